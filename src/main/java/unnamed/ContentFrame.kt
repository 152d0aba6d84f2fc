package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable

/** The frame ComposableWrapper puts its content in when its kind is not 0. */
@Composable
fun ContentFrame(content: @Composable () -> Unit) {
    Box { content() }
}
