/* Stand-in for the integrity SDK of another maker (not served anywhere reachable): a plain class that lets the app shell run. */
package sdk;

import android.content.Context;
import android.util.Log;

public final class IntegritySdk {

    public static final IntegritySdk INSTANCE = new IntegritySdk();

    private IntegritySdk() {
    }

    /** Says what it was configured with; it contacts nothing. */
    public void initialize(Context context, IntegrityConfig config) {
        Log.i("IntegritySdk", "initialized for " + config.environment + " at " + config.endpoint.baseUrl + config.endpoint.path);
    }
}
