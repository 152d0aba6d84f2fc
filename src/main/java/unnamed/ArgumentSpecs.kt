package unnamed

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

/**
 * Route argument types by kind, as NavRouteContent reads them: ids (getInt) are integers, the
 * payment plan id defaults to -1 (no plan chosen); the rest are optional strings.
 */
class ArgumentSpecs(private val kind: Int) : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) {
        when (kind) {
            26 -> {
                builder.type = NavType.IntType
                builder.defaultValue = -1
            }
            27, 29 -> builder.type = NavType.IntType
            else -> optionalString(builder)
        }
    }

    companion object {
        fun optionalString(builder: NavArgumentBuilder) {
            builder.type = NavType.StringType
            builder.nullable = true
            builder.defaultValue = null
        }
    }
}
