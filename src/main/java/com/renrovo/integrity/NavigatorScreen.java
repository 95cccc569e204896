/*
 * Composable body nested under the navigator provider: it remembers a navigation controller,
 * stores it on the activity's navigator, then renders the app's nav host with the same controller
 * and navigator.
 */
package com.renrovo.integrity;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.navigation.NavHostController;
import androidx.navigation.Navigator;
import androidx.navigation.compose.NavHostControllerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import screens.AppNavHostKt;

final class NavigatorScreen extends Lambda implements Function2 {

    /**
     * Kept so the navigator is read at render time; getNavigator throws if the activity's field is
     * still unset.
     */
    final MainActivity activity;

    public final void renderContent(Composer composer, int changed) {
        if ((((changed & 11) != 2) || !composer.getSkipping())) {
            if (ComposerKt.isTraceInProgress())
                ComposerKt.traceEventStart(1170211248, changed, -1, "com.renrovo.integrity.MainActivity.onCreate.<anonymous>.<anonymous> (MainActivity.kt:29)");
            NavHostController navController = NavHostControllerKt.rememberNavController(new Navigator[0], composer, 8);
            // Reassigned on each composition that is not skipped; because the controller is
            // remembered, the navigator normally receives the same instance again.
            this.activity.getNavigator().setNavController(navController);
            AppNavHostKt.AppNavHost(navController, this.activity.getNavigator(), composer, 72);
            if (ComposerKt.isTraceInProgress())
                ComposerKt.traceEventEnd();
        }
        else {
            composer.skipToGroupEnd();
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        this.renderContent(((Composer) composer), ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    NavigatorScreen(MainActivity activity) {
        // Arity 2 matches Function2, whose invoke unpacks the composer and the flags.
        super(2);
        this.activity = activity;
    }
}
