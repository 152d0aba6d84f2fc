package unnamed

import androidx.compose.runtime.internal.composableLambdaInstance

/** The composable bodies that ScreenContentLambda2 builds on: the search tip card's content is its body 2. */
object ComposableLambdas {
    @JvmField
    val cardContent: Any = composableLambdaInstance(-1180385416, false, ScreenContentLambda2(2))
}
