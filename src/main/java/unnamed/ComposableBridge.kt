package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * Runs composable content with an explicit composer, as compiled code calls a composable: the
 * content is a composable lambda, which compiles to a (Composer, Int) function. Its changed flags
 * are passed as 1, so it always runs (the caller's flags describe the called composable's own
 * parameters, not the lambda's).
 */
object ComposableBridge {
    @Suppress("UNCHECKED_CAST")
    fun run(composer: Composer, content: @Composable () -> Unit) {
        (content as (Composer, Int) -> Unit).invoke(composer, 1)
    }
}
