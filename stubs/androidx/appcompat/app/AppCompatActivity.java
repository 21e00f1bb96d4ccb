// Stand-in for AndroidX AppCompat (served only as AARs whose dependencies don't resolve here):
// the framework Activity does the work.
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
