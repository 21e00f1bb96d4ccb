// Stand-in for AndroidX Fragment's FragmentActivity: a plain framework Activity, whose
// getFragmentManager() hosts the fragments.
package androidx.fragment.app;

import android.app.Activity;

/**
 * Extends the plain Activity, unlike AndroidX, which builds on ComponentActivity.
 */
public class FragmentActivity extends Activity {
}
