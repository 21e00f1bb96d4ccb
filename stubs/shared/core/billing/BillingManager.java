// Stand-in for the maker's store billing service. It answers unpaid; only a test's own call to
// setResultForTests may make it answer SUCCESS.
package shared.core.billing;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BillingManager {
    public enum Result { SUCCESS, UNPAID }

    public interface ResultListener {
        void onResult(Result result);
    }

    /** Told the number of owned products whenever a purchase changes them. */
    public interface OwnedListener {
        void onOwnedChanged(int ownedCount);
    }

    public static class Listeners {
        private final List<OwnedListener> list = new ArrayList<>();

        public synchronized void add(OwnedListener listener, boolean notifyNow) {
            list.add(listener);
            if (notifyNow)
                listener.onOwnedChanged(owned.size());
        }

        public synchronized void remove(OwnedListener listener) {
            list.remove(listener);
        }

        synchronized void notifyAll(int ownedCount) {
            for (OwnedListener listener : new ArrayList<>(list))
                listener.onOwnedChanged(ownedCount);
        }
    }

    public static final Listeners listeners = new Listeners();
    private static final Set<String> owned = new HashSet<>();
    private static Result answer = Result.UNPAID;

    public static void setResultForTests(Result result) {
        answer = result;
    }

    public static void purchase(Activity activity, Product product, ResultListener listener) {
        Log.i("BillingManager", "purchase " + product.sku + ": " + answer);
        if (answer == Result.SUCCESS && owned.add(product.sku))
            listeners.notifyAll(owned.size());
        listener.onResult(answer);
    }
}
