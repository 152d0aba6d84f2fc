/*
 * Builds a NamedArgument by running a plain function over navArgument's builder.
 */
package unnamed

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.navArgument

object NavArguments {
    @JvmStatic
    fun argument(name: String, spec: (NavArgumentBuilder) -> Unit): NamedArgument =
        NamedArgument(navArgument(name) { spec(this) })
}
