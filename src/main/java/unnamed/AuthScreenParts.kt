/*
 * Shared layout pieces of the account screens. A screen calls AccountScreen, which lays out the
 * app name and a title in a scrolling column, and places fields, a message and a main button
 * inside it. The button swaps itself for the loader while a request runs. Button labels and the
 * loader are prebuilt content values from screenBody. After the session changes, restartApp
 * relaunches the app.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** ScreenContentLambda2's bodies that the account screens pass to buttons. */
internal val fazerLoginLabel: @Composable RowScope.() -> Unit = screenBody(-1026443510, 0)
/**
 * Each value is built once, when the file is loaded, and is shared by every screen that passes it.
 */
internal val entrarLink: @Composable RowScope.() -> Unit = screenBody(-1026443511, 1)
internal val fazerLoginLink: @Composable RowScope.() -> Unit = screenBody(-1026443512, 4)
internal val fazerLoginAfterRegister: @Composable RowScope.() -> Unit = screenBody(-1026443513, 20)
internal val accountLoader: @Composable BoxScope.() -> Unit = screenBody(-1026443514, 15)

/** An account screen: the app's name, a title and its content, scrollable, on the app's background. */
@Composable
internal fun AccountScreen(modifier: Modifier?, title: String, content: @Composable ColumnScope.() -> Unit) {
    // A null modifier falls back to a plain Modifier. The background comes before the padding, so
    // it fills the whole screen. The padding comes after verticalScroll, so it scrolls along with
    // the content.
    Column(
        (modifier ?: Modifier).fillMaxSize().background(ColorPalette.background).verticalScroll(rememberScrollState()).padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // The app name is fixed text shown above every account screen's title.
        Text("TelaMax", color = ColorPalette.primary, fontSize = 32.sp, fontWeight = FontWeight.Bold)
        Text(title, color = ColorPalette.textPrimary, fontSize = 22.sp, fontWeight = FontWeight.Bold)
        content()
    }
}

/**
 * One single-line text field in the account colours; with password set to true, the typed
 * characters are masked.
 */
@Composable
internal fun AccountField(value: String, onValueChange: (String) -> Unit, label: String, password: Boolean = false) {
    OutlinedTextField(
        value, onValueChange, Modifier.fillMaxWidth(), label = { Text(label) }, singleLine = true,
        visualTransformation = if (password) PasswordVisualTransformation() else androidx.compose.ui.text.input.VisualTransformation.None,
        colors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = ColorPalette.textPrimary, unfocusedTextColor = ColorPalette.textPrimary,
            focusedBorderColor = ColorPalette.primary, focusedLabelColor = ColorPalette.primary,
            unfocusedLabelColor = ColorPalette.textSecondary
        )
    )
}

/** The screen's message: an error in red, else a notice. */
@Composable
internal fun AccountMessage(error: String?, notice: String? = null) {
    // An error wins over a notice when both are given; when both are null, nothing is drawn.
    when {
        error != null -> Text(error, color = ColorPalette.primary, textAlign = TextAlign.Center)
        notice != null -> Text(notice, color = ColorPalette.textPrimary, textAlign = TextAlign.Center)
    }
}

/** The screen's main button, or the loader while its request runs. */
@Composable
internal fun AccountButton(loading: Boolean, onClick: () -> Unit, content: @Composable RowScope.() -> Unit) {
    // While loading, the loader takes the button's place, so the button cannot be pressed again
    // during the request.
    if (loading) {
        Box(Modifier.padding(8.dp), content = accountLoader)
    } else {
        Button(
            onClick, Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(containerColor = ColorPalette.primary, contentColor = ColorPalette.textPrimary),
            content = content
        )
    }
}

/** Starts the app again from its launch activity, so every screen loads for the new session. */
internal fun restartApp(context: Context) {
    // Returns without doing anything when the package has no launch intent.
    val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
    // NEW_TASK lets the intent start from a context that is not an activity. CLEAR_TOP removes any
    // activities above an existing launch activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
    // Only an Activity context is finished; with any other context, the app is relaunched and
    // nothing is closed.
    context.startActivity(intent)
    (context as? Activity)?.finish()
}
