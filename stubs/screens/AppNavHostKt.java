/* Stand-in for the integrity SDK of another maker (not served anywhere reachable): a plain class that lets the app shell run. */
package screens;

import android.util.Log;

import androidx.compose.runtime.Composer;
import androidx.navigation.NavHostController;

import routing.AppNavigator;

public final class AppNavHostKt {

    private AppNavHostKt() {
    }

    /** Says which controller and navigator it was given; it shows no screens. */
    public static void AppNavHost(NavHostController navController, AppNavigator navigator, Composer composer, int changed) {
        Log.i("AppNavHost", "hosts " + navController + " for " + navigator);
    }
}
