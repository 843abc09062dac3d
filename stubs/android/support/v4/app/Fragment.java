// Stand-in for the Android support library's Fragment, which no registry here serves: Glide 3
// refers to it, and this app never hands Glide a support fragment.
package android.support.v4.app;

/**
 * Empty here, unlike the support library's Fragment, which carries the fragment lifecycle.
 */
public class Fragment {
}
