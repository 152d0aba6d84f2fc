package unnamed

import android.content.Context
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.DialogNavigator

/**
 * The app's navigation controller: a NavHostController with the Compose navigators, as
 * rememberNavController would build it. [navigate] is navigate(route) in the form the app calls it.
 */
open class AppNavController(context: Context) : NavHostController(context) {
    init {
        navigatorProvider.addNavigator(ComposeNavigator())
        navigatorProvider.addNavigator(DialogNavigator())
    }

    companion object {
        @JvmStatic
        fun navigate(navController: NavController, route: String, options: NavOptions?, mask: Int) {
            navController.navigate(route, options)
        }
    }
}
