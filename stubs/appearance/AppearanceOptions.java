/* Stand-in for the integrity SDK of another maker (not served anywhere reachable): a plain class that lets the app shell run. */
package appearance;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AppearanceOptions {

    public AppearanceOptions(Object a, Object b, Object c, Object d, Object e, Object f, Object g, int defaults,
            DefaultConstructorMarker marker) {
    }
}
