/*
 * Bundles ten UI callbacks in one no-argument function, picking the body by kind and reading up to
 * three captured values from first, second and third. Each constructor fixes which captured object
 * lands in which field. Each branch of invoke casts those fields back, so a kind built with
 * mismatched arguments fails with a ClassCastException only when invoked. The branches update
 * observable states, launch coroutines through CoroutineLauncher, navigate, or forward values to
 * callbacks, and every branch returns Unit.
 */
package unnamed

import androidx.compose.runtime.State
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.FloatState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import flix.gratis.data.models.PixChargeData
import flix.gratis.data.models.SupportCategory
import flix.gratis.data.models.TrailerItem
import flix.gratis.data.models.TrailerType
import flix.gratis.data.models.UserDevice

@Suppress("UNCHECKED_CAST")
class UiActionLambda : Function0<Any?> {
    // Selects which of the merged lambda bodies this instance runs.
    @JvmField
    val kind: Int

    /**
     * The meaning of first, second and third depends on kind; the casts at the top of each branch
     * in invoke show what each one must hold.
     */
    @JvmField
    val second: Any?

    @JvmField
    val third: Any?

    @JvmField
    val first: Any?

    constructor(first: ObservableState, third: DeviceRemovalScope, second: ObservableState) {
        // Fixed to the device-removal body; note the parameters arrive in a different order from
        // the fields.
        kind = 0
        this.first = first
        this.third = third
        this.second = second
    }

    /**
     * Caller chooses kind; first must already be an ObservableState.
     */
    constructor(kind: Int, first: ObservableState, second: Any?, third: Any?) {
        this.kind = kind
        this.second = second
        this.third = third
        this.first = first
    }

    constructor(third: SupportCategory, first: ObservableState, second: ObservableState) {
        // Fixed to the support-category body.
        kind = 7
        this.third = third
        this.first = first
        this.second = second
    }

    /**
     * Fully general form with kind last, unlike the other kind-taking constructor whose kind comes
     * first.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    constructor(second: Function1<*, *>, first: ObservableState, third: FloatState) {
        // Fixed to the quick-controls body.
        kind = 6
        this.second = second
        this.first = first
        this.third = third
    }

    /**
     * Any kind above 8 runs the aspect-ratio body in the final branch.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val selectedDevice = first as ObservableState
                val showRemovalDialog = second as ObservableState
                val deviceRemovalState = third as DeviceRemovalScope
                val dev = selectedDevice.value as UserDevice?
                if (dev != null) {
                    // The id is read before the selection is cleared below, so clearing
                    // selectedDevice doesn't change what the launched task receives.
                    val id = dev.id
                    CoroutineLauncher.launch(
                        ViewModelScopes.scopeOf(deviceRemovalState),
                        null,
                        null,
                        SuspendTaskLambda(deviceRemovalState, id, null, 0),
                        3
                    )
                }
                // The dialog closes and the selection clears even when no device was selected and
                // nothing was launched.
                showRemovalDialog.value = false
                selectedDevice.value = null
                Unit
            }
            1 -> {
                val controller = second as InputController
                val textConsumer = third as TextConsumer
                val singleValue: State<Any?> = first as ObservableState
                // The controller is released before the text, possibly null, is handed to
                // textConsumer.
                InputController.release(controller)
                textConsumer.accept(singleValue.value as String?)
                Unit
            }
            2 -> {
                val scope = second as CoroutineScope
                val historyState = third as SnackbarHostState
                val homeViewModel = first as HomeViewModel
                Log.d("HomeScreen", "ContinueWatching - clearing history")
                // History is cleared and a refresh requested before the snackbar task is launched
                // in the given scope.
                homeViewModel.watchProgressManager.clearAllProgress()
                homeViewModel.refreshContinueWatching()
                CoroutineLauncher.launch(scope, null, null, MultiTaskSuspendLambda(historyState, null, 3), 3)
                Unit
            }
            3 -> {
                val onSelect = second as (Any?) -> Any?
                val pixData = third as PixChargeData
                val showQrCode = first as ObservableState
                // The pix code reaches onSelect before the QR flag is set.
                onSelect.invoke(pixData.pixCode)
                showQrCode.value = true
                Unit
            }
            4 -> {
                val minutesState = second as IntState
                val secondsState = third as IntState
                val onPlaybackStateChange = first as (Any?) -> Any?
                val minutes = (minutesState as MutableIntState).current()
                val seconds = (secondsState as MutableIntState).current()
                // For example 2 hours and 30 minutes gives 150 minutes; a total of zero or less never
                // reaches the callback.
                val rem = (minutes * 60 + seconds)
                // rem counts seconds: 2 minutes and 5 seconds give 125, which is passed on.
                if (rem > 0) {
                    onPlaybackStateChange.invoke(rem)
                }
                Unit
            }
            5 -> {
                val item = first as TrailerItem
                val context = second as Context
                val navController = third as AppNavController
                // An external URL takes priority and the content id is then ignored; a flagged
                // item with a null URL does nothing.
                if (item.hasExternalUrl) {
                    val url = item.externalUrl
                    if (url != null) {
                        // Any exception from startActivity is logged and not rethrown.
                        try {
                            context.startActivity(
                                Intent("android.intent.action.VIEW", Uri.parse(url))
                            )
                        } catch (e: Exception) {
                            Log.e("ShortsScreen", "Erro ao abrir URL externa: $url", e)
                        }
                    }
                } else {
                    val contentId = item.contentId
                    // With no content id nothing happens for any type.
                    if (contentId != null) {
                        when (item.type) {
                            TrailerType.MOVIE -> {
                                // A non-numeric content id such as "abc" falls back to id 0 via
                                // toIntOrNull.
                                DetailNavigation.openWithId(
                                    "movie_detail/",
                                    contentId.toIntOrNull() ?: 0,
                                    navController,
                                    null,
                                    6
                                )
                            }
                            TrailerType.SERIES -> {
                                AppNavController.navigate(
                                    navController,
                                    Routes.seriesDetail(contentId.toIntOrNull() ?: 0),
                                    null,
                                    6
                                )
                            }
                            TrailerType.REELS -> {
                                // Reels não tem navegação para detalhes
                            }
                        }
                    }
                }
                Unit
            }
            6 -> {
                val showQuickControls = first as ObservableState
                val volControl = second as (Any?) -> Any?
                val volCallback = third as FloatState
                // The controls are hidden first, then volControl receives the float state's
                // current value.
                showQuickControls.value = false
                volControl.invoke((volCallback as MutableFloatState).current())
                Unit
            }
            7 -> {
                val category = third as SupportCategory
                val showCreateTicket = first as ObservableState
                val view = second as ObservableState
                // The category id is stored in showCreateTicket while view is switched off.
                showCreateTicket.value = category.id
                view.value = false
                Unit
            }
            8 -> {
                val currentView = first as ObservableState
                val viewModel = second as SupportViewModel
                val onNavigateBack = third as () -> Any?
                val view = currentView.value as String?
                if (view == "create" || view == "detail") {
                    currentView.value = "list"
                    val uiState = viewModel.uiState
                    // uiState is replaced with a copy of its current value before reload runs.
                    uiState.updateState(
                        null,
                        SupportUiState.copyOf(
                            uiState.value as SupportUiState, false, null, null, null, null, 0, null,
                            emptyList(), null, false, false, null, null, 7999
                        )
                    )
                    viewModel.reload()
                } else {
                    onNavigateBack.invoke()
                }
                Unit
            }
            else -> {
                val selectedIndex = first as ObservableState
                val options = second as List<*>
                val onSelect = third as (Any?) -> Any?
                val option = options[(selectedIndex.value as Number).toInt()] as AspectRatioOption
                Log.d("AspectRatio", "SELECIONANDO: ${option.label}")
                onSelect.invoke(option)
                Unit
            }
        }
    }
}
