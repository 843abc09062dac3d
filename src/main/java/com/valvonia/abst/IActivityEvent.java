/*
 * Declares callbacks that receive the Activity for each lifecycle step, plus new-intent delivery
 * and activity results with their request code, result code and data Intent.
 */
package com.valvonia.abst;

import android.app.Activity;
import android.content.Intent;

public interface IActivityEvent {
	void onActivityCreate(Activity activity);
	void onActivityRestart(Activity activity);
	void onActivityStart(Activity activity);
	void onActivityStop(Activity activity);
	void onActivityResume(Activity activity);
	void onActivityPause(Activity activity);
	void onActivityDestroy(Activity activity);
	void onActivityNewIntent(Activity activity, Intent newIntent);
	void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
