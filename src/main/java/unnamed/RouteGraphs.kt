package unnamed

import androidx.compose.runtime.currentComposer
import androidx.navigation.compose.composable

/** Adds a destination to the graph: composable(route, arguments) drawing its ComposableBlock. */
object RouteGraphs {
    @JvmStatic
    fun addScreen(builder: RouteGraphBuilder, route: String, arguments: List<NamedArgument>?, content: ComposableBlock, mask: Int) {
        builder.composable(route, arguments.orEmpty().map { it.argument }) { entry ->
            content.invoke(this, RouteEntry(entry), RouteComposerImpl(currentComposer))
        }
    }
}
