package unnamed

import androidx.navigation.NamedNavArgument

/** A route argument as NavGraphRoutes lists them. */
class NamedArgument(val argument: NamedNavArgument)
