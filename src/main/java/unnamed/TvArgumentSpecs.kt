package unnamed

import androidx.navigation.NavArgumentBuilder

/** The TV routes' optional string arguments (season, episode, position, type, episode id). */
class TvArgumentSpecs(private val kind: Int) : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) = ArgumentSpecs.optionalString(builder)
}
