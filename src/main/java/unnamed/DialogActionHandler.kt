/*
 * Provides one callable that does two jobs depending on action. Code 0 acts as a DisposableEffect
 * body: it shows the dialog and returns DialogDismissListener(dialog, 2) as the dispose handler.
 * Any other code handles a back press, dismissing the dialog only when it is dismissible.
 */
package unnamed

import kotlin.Unit
import androidx.compose.runtime.DisposableEffectScope
import androidx.activity.OnBackPressedCallback

class DialogActionHandler(
    val dialog: DialogHost,
    private val action: Int
) : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        return when (action) {
            0 -> {
                p0 as DisposableEffectScope
                dialog.show()
                DialogDismissListener(dialog, 2)
            }
            else -> {
                p0 as OnBackPressedCallback
                if (dialog.options.dismissible) {
                    dialog.onDismiss.invoke()
                }
                Unit
            }
        }
    }
}
