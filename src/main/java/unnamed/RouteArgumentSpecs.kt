package unnamed

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

/** Route argument types by kind: the content ids are integers, the rest optional strings. */
class RouteArgumentSpecs(private val kind: Int) : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) {
        when (kind) {
            4, 18, 25, 26 -> builder.type = NavType.IntType
            else -> ArgumentSpecs.optionalString(builder)
        }
    }
}
