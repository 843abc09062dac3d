/*
 * Holds one logcat tag, given directly or taken from a class's canonical name, and writes through
 * android.util.Log at the matching level. Each varargs overload formats with String.format, then
 * calls the plain overload.
 */
package com.valvonia.abst;

import android.util.Log;

import com.valvonia.etc;

/**
 * 日志辅助：用于android
 */
public class Logger {
	private final String tag;

	public Logger(String value) { tag = value; }
	public Logger(Class<?> klass) { tag = klass.getCanonicalName(); }

	public void debug(String f) {
		// Unlike verb, debug also passes the text to etc.Toast, which shows it only when toasts
		// are enabled.
		Log.v(tag, f);
		etc.Toast(f);
	}
	public void debug(String f, Object... params) {
		debug(String.format(f, params));
	}
	public void verb(String f) {
		Log.v(tag, f);
	}
	public void verb(String f, Object... params) {
		verb(String.format(f, params));
	}
	public void info(String f) {
		Log.i(tag, f);
	}
	public void info(String f, Object... params) {
		info(String.format(f, params));
	}
	public void warn(String f) {
		Log.w(tag, f);
	}
	public void warn(String f, Object... params) {
		warn(String.format(f, params));
	}
	public void err(String f) {
		Log.e(tag, f);
	}
	public void err(String f, Object... params) {
		err(String.format(f, params));
	}
}
