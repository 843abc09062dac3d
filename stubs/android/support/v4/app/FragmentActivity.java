// Stand-in for the Android support library's FragmentActivity, which no registry here serves:
// Glide 3 tests activities against it, and this app's activity is a plain Activity.
package android.support.v4.app;

/**
 * Adds nothing to Activity, unlike the support library's FragmentActivity, which adds
 * getSupportFragmentManager.
 */
public class FragmentActivity extends android.app.Activity {
}
