// Stand-in for the maker's consent service: nothing to ask for here, so init only logs.
package shared.core.consent;

import android.content.Context;
import android.util.Log;

public class ConsentManager {
    public static void init(Context context, String apiKey) {
        Log.i("ConsentManager", "init " + apiKey);
    }
}
