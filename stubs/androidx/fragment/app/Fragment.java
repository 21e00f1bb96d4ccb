// Stand-in for AndroidX Fragment: the framework Fragment does the work.
package androidx.fragment.app;

/**
 * Extends the framework Fragment; AndroidX's Fragment does not.
 */
public class Fragment extends android.app.Fragment {
}
