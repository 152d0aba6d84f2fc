package unnamed

import android.content.Context
import androidx.activity.ComponentDialog
import androidx.compose.runtime.DisposableEffectResult

/**
 * Compose UI's DialogWrapper (internal to the library): the platform dialog a Dialog composable
 * shows, with its properties and its dismiss request.
 */
abstract class DialogHost(context: Context) : ComponentDialog(context) {
    abstract val options: DialogOptions
    abstract val onDismiss: () -> Unit
}

/** The dialog property DialogActionHandler reads: whether back presses dismiss it. */
class DialogOptions(@JvmField val dismissible: Boolean)

/** The shown dialog's DisposableEffect result: disposing it dismisses the dialog (R8's merged-class kind is kept). */
class DialogDismissListener(private val dialog: DialogHost, private val kind: Int) : DisposableEffectResult {
    override fun dispose() {
        dialog.dismiss()
    }
}
