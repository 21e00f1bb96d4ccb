// Stand-in for the maker's first-launch hooks (rating and news prompts of a store): nothing runs.
package launch.hooks.startup;

import android.app.Activity;
import android.util.Log;

public class StartupHooks {
    public static void onFirstLaunch(Activity activity) {
        Log.i("StartupHooks", "first launch of " + activity.getClass().getSimpleName());
    }
}
