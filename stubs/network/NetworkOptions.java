/* Stand-in for the integrity SDK of another maker (not served anywhere reachable): a plain class that lets the app shell run. */
package network;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NetworkOptions {

    public NetworkOptions(Object enabled, int defaults, DefaultConstructorMarker marker) {
    }
}
