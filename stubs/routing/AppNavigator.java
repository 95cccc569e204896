/* Stand-in for the integrity SDK of another maker (not served anywhere reachable): a plain class that lets the app shell run. */
package routing;

import android.util.Log;

import androidx.navigation.NavHostController;

public final class AppNavigator {

    private NavHostController navController;

    public void setNavController(NavHostController navController) {
        this.navController = navController;
        Log.i("AppNavigator", "navigates with " + navController);
    }

    @Override
    public String toString() {
        return "AppNavigator(" + navController + ")";
    }
}
