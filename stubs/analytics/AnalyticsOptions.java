/* Stand-in for the integrity SDK of another maker (not served anywhere reachable): a plain class that lets the app shell run. */
package analytics;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AnalyticsOptions {

    public AnalyticsOptions(Object enabled, int defaults, DefaultConstructorMarker marker) {
    }
}
