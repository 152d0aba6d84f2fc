package unnamed

import androidx.compose.runtime.Composable

/**
 * Tipo 0 compõe o conteúdo opcional e depois o principal;
 * os demais tipos compõem o mesmo dentro de ContentFrame.
 */
class ComposableWrapper(
    val kind: Int,
    val f1: (@Composable () -> Unit)?,
    val f2: (@Composable () -> Unit))
{
    @Composable
    fun Render() {
        when (kind) {
            0 -> {
                f1?.invoke()
                f2.invoke()
            }
            else -> {
                // Any non-zero kind wraps a kind-0 copy, so the content is framed once and the
                // recursion stops after one level.
                ContentFrame {
                    ComposableWrapper(
                        kind = 0,
                        f1 = f1,
                        f2 = f2)
                        .Render()
                }
            }
        }
    }
}
