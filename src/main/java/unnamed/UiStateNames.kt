package unnamed

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.FloatState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import kotlinx.coroutines.CoroutineScope

typealias ObservableState = MutableState<Any?>
typealias MutableValue<T> = MutableState<T>
typealias IntState = androidx.compose.runtime.IntState

fun MutableIntState.current(): Int = intValue
fun MutableFloatState.current(): Float = floatValue

/** A composition's coroutine scope, and the snackbar host that shows a screen's messages. */

suspend fun SnackbarHostState.showMessage(message: String) {
    showSnackbar(message)
}

/** The navigation controller as the screens' click lambdas receive it (AppNavController.navigate). */

object ViewModelScopes {
    @JvmStatic
    fun scopeOf(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope
}

/** navigate(prefix + id): the detail routes that take an id (movie_detail/{movieId}). */
object DetailNavigation {
    @JvmStatic
    fun openWithId(prefix: String, id: Int, navController: NavController, options: NavOptions?, mask: Int) {
        navController.navigate(prefix + id, options)
    }
}

/** A text field's keyboard: release hides it before the field's text is submitted. */
class InputController(private val keyboard: SoftwareKeyboardController?) {
    companion object {
        @JvmStatic
        fun release(controller: InputController) {
            controller.keyboard?.hide()
        }
    }
}

fun interface TextConsumer {
    fun accept(text: String?)
}

/** Opens a link in the app that handles it (a browser, the store), from the given activity. */
class ActivityRouter(private val activity: android.app.Activity) {
    fun open(url: String) {
        activity.startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url)))
    }
}

/** Runs a merged suspend lambda (a Function2 of scope and continuation) in this coroutine, as compiled code calls it. */
suspend fun CoroutineScope.runLambda(lambda: Function2<CoroutineScope, kotlin.coroutines.Continuation<Any?>, Any?>): Any? =
    kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn { continuation -> lambda.invoke(this, continuation) }
