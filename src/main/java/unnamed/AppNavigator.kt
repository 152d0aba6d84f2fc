package unnamed

import android.content.Context

/** The navigation controller that the NavHost's route table (NavGraphRoutes) is built for. */
class AppNavigator(context: Context) : ScreenNavController(context)
