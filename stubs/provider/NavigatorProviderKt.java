/* Stand-in for the integrity SDK of another maker (not served anywhere reachable): a plain class that lets the app shell run. */
package provider;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;
import routing.AppNavigator;

public final class NavigatorProviderKt {

    private NavigatorProviderKt() {
    }

    /** Composes its content. */
    public static void NavigatorProvider(AppNavigator navigator, Function2<? super Composer, ? super Integer, ?> content,
            Composer composer, int changed) {
        content.invoke(composer, 0);
    }
}
