/*
 * Adapts a call with nullable arguments to material3's Snackbar and emits it through the composer.
 * A null modifier or shape falls back to Modifier or SnackbarDefaults.shape, and each colour goes
 * through asColor with the matching SnackbarDefaults colour.
 */
package unnamed

import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarDefaults
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape


/** material3 Snackbar(snackbarData, ...) as compiled calls reach it, actionOnNewLine left false. */
object SnackbarComposable {
    @JvmStatic
    fun Snackbar(
        snackbarData: SnackbarData, modifier: Modifier?, shape: Shape?, containerColor: Any?, contentColor: Any?,
        actionColor: Any?, actionContentColor: Any?, dismissActionContentColor: Any?, composer: Composer, changed: Int, defaults: Int
    ) {
        composer.emit {
            // The third argument, actionOnNewLine, is passed as false, so the action stays on the
            // message's line.
            Snackbar(
                snackbarData, modifier ?: Modifier, false, shape ?: SnackbarDefaults.shape,
                containerColor.asColor(SnackbarDefaults.color), contentColor.asColor(SnackbarDefaults.contentColor),
                actionColor.asColor(SnackbarDefaults.actionColor), actionContentColor.asColor(SnackbarDefaults.actionContentColor),
                dismissActionContentColor.asColor(SnackbarDefaults.dismissActionContentColor)
            )
        }
    }
}
