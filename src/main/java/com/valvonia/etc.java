/*
 * Static helpers shared across the program, none of which needs an instance. The static
 * initializer fills a set of mi__ and td__ strings, and UseTestingParameters can later overwrite
 * some of them. The class also holds a shared Handler, toast and test-view switches, locale
 * lookup, asset reading, conversion of JSONObject to a Map or a Bundle, and logging under one
 * fixed tag. All state is static, so a switch such as EnableToast affects every caller. UI calls
 * get their Activity from Pure.getActivity().
 */
package com.valvonia;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.valvonia.abst.Logger;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * 日志辅助：用于android
 */
public class etc {
	public static Activity getActivity() { return Pure.getActivity(); }
	/**
	 * Set only by UseTestingParameters; nothing here sets it back to false.
	 */
	public static boolean TestParameters = false;
	public static String  mi__app_id;
	public static String  mi__app_key;
	public static String  mi__app_secret;
	public static String  mi__banner_id1;
	public static String  mi__banner_id2;
	public static String  mi__interstitial_id1;
	public static String  mi__interstitial_id2;
	public static String  mi__custom_id1;
	public static String  mi__custom_id2;
	public static String  mi__native_id1;
	public static String  mi__native_id2;
	public static String  mi__rewarded_video_id1;
	public static String  mi__rewarded_video_id2;
	public static String  td__app_id;
	public static String  td__chn_id;
	static {
		// Runs once, when the class is loaded, before any static method here can read these
		// fields.
		mi__app_id = "YOUR_MI_APP_ID";
		mi__app_key = "YOUR_MI_APP_KEY";
		mi__app_secret = "YOUR_MI_APP_SECRET";
		mi__banner_id1         = "YOUR_MI_BANNER_ID1";
		mi__banner_id2         = "YOUR_MI_BANNER_ID2";
		mi__interstitial_id1   = "YOUR_MI_INTERSTITIAL_ID1";
		mi__interstitial_id2   = "YOUR_MI_INTERSTITIAL_ID2";
		mi__custom_id1         = "YOUR_MI_CUSTOM_ID1";
		mi__custom_id2         = "YOUR_MI_CUSTOM_ID2";
		mi__native_id1         = "YOUR_MI_NATIVE_ID1";
		mi__native_id2         = "YOUR_MI_NATIVE_ID2";
		mi__rewarded_video_id1 = "YOUR_MI_REWARDED_VIDEO_ID1";
		mi__rewarded_video_id2 = "YOUR_MI_REWARDED_VIDEO_ID2";

		td__app_id = "YOUR_TD_APP_ID";
		td__chn_id = "MX";
	}
	/**
	 * Replaces mi__app_id and every mi__ unit id, but leaves mi__app_key, mi__app_secret and both
	 * td__ fields as the static initializer set them. Code that read a field before this call
	 * keeps the old value.
	 */
	public static void UseTestingParameters() {
		TestParameters = true;

		mi__app_id             = "YOUR_MI_TEST_APP_ID";
		mi__banner_id1         = "YOUR_MI_TEST_BANNER_ID";
		mi__banner_id2         = "YOUR_MI_TEST_BANNER_ID";
		mi__interstitial_id1   = "YOUR_MI_TEST_INTERSTITIAL_ID";
		mi__interstitial_id2   = "YOUR_MI_TEST_INTERSTITIAL_ID";
		mi__custom_id1         = "YOUR_MI_TEST_CUSTOM_ID";
		mi__custom_id2         = "YOUR_MI_TEST_CUSTOM_ID";
		mi__native_id1         = "YOUR_MI_TEST_NATIVE_ID";
		mi__native_id2         = "YOUR_MI_TEST_NATIVE_ID";
		mi__rewarded_video_id1 = "YOUR_MI_TEST_REWARDED_VIDEO_ID";
		mi__rewarded_video_id2 = "YOUR_MI_TEST_REWARDED_VIDEO_ID";
	}

	/**
	 * new Handler() binds to the Looper of the thread that first loads this class, so delayed
	 * posts such as Advert0.DelayLoad run on that thread. Loading the class on a thread without a
	 * Looper throws here.
	 */
	public static Handler handler_ = new Handler();

	private static String tag_ = "zhaobutong";
	public  final static int UNDEFINE_ERROR = -10;

	/**
	 * Both switches start off, so toasts and the test view stay disabled until they are enabled.
	 */
	private static boolean toast_      = false;
	private static boolean testView_   = false;
	public  static void EnableTestView(boolean value)  { testView_  = value; }
	public  static void EnableToast(boolean value)  { toast_  = value; }

	public  static void TryOpenTestView() {
		// Does nothing unless EnableTestView(true) was called.
		if (testView_) {
			Pure.ShowTestView();
		}
	}

	// >>> 系统语言
	public static String GetSystemLanguage() { return Locale.getDefault().getLanguage(); }
	public static String GetSystemCountry()  { return Locale.getDefault().getCountry(); }
	public static String GetSystemLocaleCode() {
		// Joins language and country with a hyphen, e.g. "en" and "US" give "en-US".
		return String.format("%s-%s", GetSystemLanguage(), GetSystemCountry());
	}

	// 用户隐私协议
	public static final String kUserAgreed = "user_agreed";

	// 读取assets文件
	public static String loadAsset(Context ctx, String filename) {
		// Returned unchanged if opening or reading the asset throws; the exception is only
		// printed.
		String text = "";
		try {
			// get input stream for text
			InputStream is = ctx.getResources().getAssets().open(filename);
			// check size
			int size = is.available();
			// create buffer for IO
			byte[] buffer = new byte[size];
			// get data to buffer
			is.read(buffer);
			// close stream
			is.close();

			// convert buffer to string
			text = new String(buffer, 0, size);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return text;
	}
	public static Map<String,Object> JsonToObjectMap(JSONObject json) {
		// A null argument returns null rather than an empty map.
		if (json == null) {
			return null;
		}

		Map<String, Object> map = new HashMap<>();
		Iterator<String> it = json.keys();
		while(it.hasNext()) {
			String key = it.next();
			// Keys whose opt value is null are skipped. An explicit JSON null arrives as
			// JSONObject.NULL and is kept, and nested objects stay JSONObject rather than becoming
			// maps.
			Object value = json.opt(key);
			if (value == null) {
				continue;
			}

			map.put(key, value);
		}

		return map;
	}
	public static Bundle JsonToBundle(JSONObject json) {
		// Null in gives null out, as in JsonToObjectMap.
		if (json == null) {
			return null;
		}

		Bundle bundle = new Bundle();
		Iterator<String> it = json.keys();
		while(it.hasNext()) {
			String key = it.next();
			Object value = json.opt(key);
			if (value == null) {
				continue;
			}

			// Dispatches on the simple class name. The six scalar types keep their type, and a
			// nested JSONObject becomes a nested Bundle by recursion. Anything else is stored as
			// the string of its class name, so {"a":[1,2]} gives a = "JSONArray".
			switch (value.getClass().getSimpleName()) {
				case "String":
					bundle.putString(key, (String)value);
					break;
				case "Integer":
					bundle.putInt(key, (Integer)value);
					break;
				case "Long":
					bundle.putLong(key, (Long)value);
					break;
				case "Float":
					bundle.putFloat(key, (Float)value);
					break;
				case "Double":
					bundle.putDouble(key, (Double)value);
					break;
				case "Boolean":
					bundle.putBoolean(key, (Boolean)value);
					break;
				case "JSONObject":
					bundle.putBundle(key, JsonToBundle((JSONObject)value));
					break;
				default:
					bundle.putString(key, value.getClass().getSimpleName());
					break;
			}
		}

		return bundle;
	}

	public static void LogOrnate(String text) {
		// Frames the text with two banner lines above and two below, all at info level under the
		// shared tag.
		Log.i(tag_, "**********=**********=**********=**********=**********");
		Log.i(tag_, "**********=**********=**********=**********=**********");
		Log.i(tag_, text);
		Log.i(tag_, "**********=**********=**********=**********=**********");
		Log.i(tag_, "**********=**********=**********=**********=**********");
	}
	// >>> 输出
	public static void Log(String text) {
		// Always logs at info level; the toast appears only if EnableToast(true) was called.
		Log.i(tag_, text);
		Toast(text);
	}
	public static void Log(String format, Object... params) { Log(String.format(format, params)); }
	public static void Toast(String text) { Toast(text, Toast.LENGTH_SHORT); }
	public static void Toast(String text, int duration) {
		// This check comes first, so Pure.getActivity() is not called while toasts are off.
		if (!toast_) {
			return;
		}

		Toast.makeText(Pure.getActivity(), text, duration).show();
	}
	/**
	 * LogInfo and LogError write to logcat only and never toast.
	 */
	public static void LogInfo(String text) { Log.i(tag_, text); }
	public static void LogInfo(String format, Object... params) { Log.i(tag_, String.format(format, params)); }
	public static void LogError(String text) { Log.e(tag_, text); }
	public static void LogError(String format, Object... params) { Log.e(tag_, String.format(format, params)); }
	// <<<

	public static Logger NewLogger(String name) {
		// Tags the Logger with the given name instead of a class name.
		return new Logger(name);
	}
}
