/*
 * Runs one of many no-argument UI actions chosen by switchId, so a single class serves as the
 * handler for downloads, login, payments, playback, casting, shorts, TV devices and search. Each
 * instance holds two untyped slots, state and receiver, and their meaning depends on the branch.
 * invoke casts them to the types that branch expects, so a mismatched pairing throws
 * ClassCastException when the action runs, not when it is built. Some branches only change Compose
 * state. Others launch a coroutine in a view model scope, navigate, or start an activity.
 */
package unnamed

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableFloatState
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import com.google.android.gms.cast.CastMediaControlIntent
import com.google.android.gms.cast.framework.SessionManager
import flix.gratis.data.models.MovieInfo
import flix.gratis.data.models.PaymentPlan
import flix.gratis.data.models.PixChargeData
import flix.gratis.data.models.TrailerItem
import flix.gratis.data.models.TvDevice
import java.io.File
import androidx.compose.runtime.IntState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.fragment.app.FragmentActivity
import androidx.mediarouter.app.MediaRouteChooserDialogFragment

/**
 * The fields are fixed at construction and invoke reads them on every call, so one instance can be
 * invoked repeatedly and acts again each time.
 */
class ActionLambda : Function0<Unit> {
    /**
     * Selects the branch in invoke. Values 0 through 22 have their own branches, and any other
     * value falls through to the search handler.
     */
    @JvmField
    val switchId: Int

    /**
     * Holds whatever the selected branch reads as its state. In some branches this is a
     * MutableState; in others it is a view model, Context, navigation controller, String or
     * lambda.
     */
    @JvmField
    val state: Any?

    @JvmField
    val receiver: Any?

    constructor(receiver: Any?, state: MutableState<*>, switchId: Int) {
        // This overload takes receiver first and requires a MutableState. The other takes state
        // first with no type restriction, so callers must match the argument order to the overload
        // they use.
        this.switchId = switchId
        this.receiver = receiver
        this.state = state
    }

    constructor(state: Any?, receiver: Any?, switchId: Int) {
        this.switchId = switchId
        this.state = state
        this.receiver = receiver
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (switchId) {
            0 -> {
                // Deletes the downloaded file, drops it from the repository list and persists. The
                // state is cleared to null even when no item was selected.
                val state = this.state as MutableState<DownloadItem?>
                val holder = receiver as DownloadsViewModel
                val item = state.value
                if (item != null) {
                    val repo = holder.repository
                    // A failed file deletion is ignored, so the entry is still removed from the
                    // list and persisted.
                    try {
                        File(item.path).delete()
                    } catch (e: Exception) {
                    }
                    val items = repo.items
                    // Keep every download except the deleted one
                    val remaining = ArrayList<Any?>()
                    // Filtering is by id, so every entry sharing the deleted id is removed. For
                    // example, ids [1, 2, 2, 3] with item id 2 leave [1, 3].
                    for (entry in items.value as Iterable<*>) {
                        if ((entry as DownloadItem).id != item.id) {
                            remaining.add(entry)
                        }
                    }
                    // The filtered list replaces the old one before persist is called.
                    items.update(null, remaining)
                    repo.persist()
                }
                state.value = null
            }

            1 -> {
                val vm = receiver as LoginViewModel
                // The pin is cast to a non-null String, so a null value in the state throws before
                // any coroutine starts.
                val pin = (this.state as MutableState<*>).value as String
                Coroutines.launch(
                    ViewModels.scope(vm),
                    null,
                    null,
                    DevicesLoaderContinuation(vm, pin, null, 9),
                    3
                )
            }

            // The query text must be a non-null String held in the state.
            2 -> (receiver as QueryHandler).submit((this.state as MutableState<*>).value as String)
            3 -> {
                val navController = this.state as AppNavController
                val stateCell = receiver as State<HomeUiState>
                // featured must be non-null here. A featured item of type "movie" goes through the
                // movie_detail/ prefixed route; any other type uses the route built by
                // RouteFormatter.detailRoute.
                if (stateCell.value.featured!!.type == "movie") {
                    NavRoutes.navigatePrefixed("movie_detail/", stateCell.value.featured!!.id, navController, null, 6)
                } else {
                    val id = stateCell.value.featured!!.id
                    AppNavController.navigate(navController, RouteFormatter.detailRoute(id), null, 6)
                }
            }

            4 -> {
                // A null receiver clears the selected plan.
                val plan = receiver as PaymentPlan?
                (this.state as MutableState<PaymentPlan?>).value = plan
            }
            5 -> {
                val state = this.state as MutableState<PaymentPlan?>
                val callback = receiver as (PaymentPlan) -> Unit
                val value = state.value
                // The callback only runs when a plan is selected, so confirming with nothing
                // chosen does nothing.
                if (value != null) {
                    callback.invoke(value)
                }
            }

            6 -> {
                val vm = receiver as PaymentStatusChecker
                // Requires charge to be present in the payment UI state. Its transaction id is
                // handed to the status-checking task.
                val charge: PixChargeData = ((this.state as MutableState<*>).value as PaymentUiState).charge!!
                val transactionId = charge.transactionId
                Coroutines.launch(
                    ViewModels.scope(vm),
                    null,
                    null,
                    SuspendTaskLambda(vm, transactionId, null, 1),
                    3
                )
            }

            7 -> {
                val playback = this.state as IntState
                val position = receiver as PlaybackPosition
                val mutablePlayback = playback as MutableIntState
                // The int state and the position are both reset to zero together.
                mutablePlayback.setPosition(0)
                position.setPosition(0L)
            }

            8 -> {
                val holder = receiver as StreamRecorder
                (this.state as MutableState<Boolean?>).value = false
                // The flag is set false before uiState returns to RecordingIdle.
                val stateFlow = holder.uiState
                val value = RecordingIdle.INSTANCE
                stateFlow.update(null, value)
            }

            9 -> {
                val vm = this.state as CastPlayerViewModel
                val position = receiver as PlaybackPosition
                // The position is reset before the try block, so it stays at zero even when ending
                // the Cast session throws.
                position.setPosition(0L)
                val castManager = vm.castController
                try {
                    val sessionManager: SessionManager? = castManager.sessionManager
                    if (sessionManager != null) {
                        // endCurrentSession(true) also stops casting on the receiver. If anything
                        // in this block throws, the later steps are skipped and only the error is
                        // logged.
                        sessionManager.endCurrentSession(true)
                    }
                    castManager.currentSession = null
                    val castState = castManager.castState
                    // A freshly constructed CastState is published as the disconnected value.
                    val disconnected = CastState()
                    castState.update(null, disconnected)
                } catch (e: Exception) {
                    Log.e("CastManager", "Failed to disconnect", e)
                }
            }

            10 -> {
                val activity = this.state as FragmentActivity?
                val context = receiver as Context
                // With no activity there is no fragment manager to show the dialog on, so the
                // action does nothing.
                if (activity != null) {
                    try {
                        // The control category is derived from the Cast app id string resource. A
                        // null category becomes an exception, which the catch below reports.
                        val category = CastMediaControlIntent.categoryForCast(
                            context.getString(flix.gratis.tv.R.string.cast_app_id)
                        )
                        if (category == null) {
                            throw IllegalArgumentException("category must not be null")
                        }
                        val categories = ArrayList<String>()
                        if (!categories.contains(category)) {
                            categories.add(category)
                        }
                        // The categories are stored under the controlCategories key and passed
                        // along with the bundle to build the selector given to the chooser dialog.
                        val arguments = Bundle()
                        arguments.putStringArrayList(
                            "controlCategories",
                            categories
                        )
                        val selector = MediaRouteSelectorHolder(
                            arguments,
                            categories
                        )
                        val dialog = MediaRouteChooserDialogFragment()
                        dialog.setSelector(selector)
                        dialog.show(
                            activity.getSupportFragmentManager(),
                            "MediaRouteChooserDialogFragment"
                        )
                    } catch (e: Exception) {
                        // Any failure while building or showing the chooser is logged and then
                        // shown to the user as a toast.
                        LogUtils.logError(
                            "Erro ao abrir seletor Chromecast: ",
                            e.message,
                            "PlayerScreen"
                        )
                        Toast.makeText(
                            context,
                            "Erro ao buscar dispositivos Chromecast",
                            0
                        ).show()
                    }
                }
            }

            11 -> {
                val vm = this.state as LoginViewModel
                val context = receiver as Context
                // The logout coroutine is launched first, and nothing here waits on it before the
                // relaunch below.
                Coroutines.launch(
                    ViewModels.scope(vm),
                    null,
                    null,
                    LogoutRoutine(vm, null, 5),
                    3
                )
                Log.d(
                    "ProfileScreen",
                    "Restarting Activity after logout"
                )
                // Relaunches this app's own launch activity. When the package manager returns no
                // launch intent, the activity is only finished.
                val intent: Intent? = context.getPackageManager()
                    .getLaunchIntentForPackage(context.getPackageName())
                if (intent != null) {
                    intent.addFlags(67108864 or 268435456)
                    context.startActivity(intent)
                }
                // finish only applies when the context is an Activity; other contexts are left as
                // they are.
                val activity = context as? Activity
                if (activity != null) {
                    activity.finish()
                }
            }

            12 -> {
                val volumeState = receiver as MutableFloatState
                val positionState = this.state as MutableState<Offset?>
                // Restores the volume to 1.0f and resets the stored offset to Offset(0L).
                volumeState.setVolume(1.0f)
                positionState.value = Offset(0L)
            }

            13 -> {
                val name = this.state as String?
                val action = receiver as () -> Unit
                // The name is only logged; the action runs whatever the name is.
                Log.d("ShortsScreen", "ActionButton clicked: $name")
                action.invoke()
            }

            14 -> {
                val vm = this.state as ShortsViewModel
                val item = receiver as TrailerItem
                Log.e("ShortsViewModel", "##########################################")
                Log.e("ShortsViewModel", "### toggleLike CHAMADO ###")
                Log.e("ShortsViewModel", "### Trailer: ${item.name} (ID: ${item.id}) ###")
                Log.e("ShortsViewModel", "### isLiked atual: ${item.isLiked}, likes: ${item.totalLikes} ###")
                Log.e("ShortsViewModel", "##########################################")
                // The like toggle itself happens in the coroutine. This branch only logs the
                // trailer's current like state first.
                Coroutines.launch(
                    ViewModels.scope(vm),
                    null,
                    null,
                    ShortsLikeRoutine(vm, item, null),
                    3
                )
            }

            15 -> {
                val context = this.state as Context
                val item = receiver as TrailerItem
                // The store link is built from the running package's name.
                val appUrl =
                    "https://play.google.com/store/apps/details?id=" + context.getPackageName()
                var shareText = "🎬 Confira o trailer de ${item.displayTitle}!"
                val shareText2 = shareText + "\n\nBaixe o app e assista mais trailers:\n" + appUrl
                // Sends the text through a system chooser. The text is the trailer title line
                // followed by the store link.
                val intent = Intent("android.intent.action.SEND")
                intent.setType("text/plain")
                intent.putExtra("android.intent.extra.TEXT", shareText2)
                context.startActivity(
                    Intent.createChooser(intent, "Compartilhar via")
                )
            }

            16 -> {
                val vm = this.state as ShortsViewModel
                val navController = receiver as AppNavController
                // requireLogin is called before navigating to the login route.
                vm.requireLogin()
                AppNavController.navigate(navController, "login", null, 6)
            }

            17 -> {
                val requester = receiver as ManagedActivityResultLauncher<String, Boolean>
                (this.state as MutableState<Boolean?>).value = false
                if (Build.VERSION.SDK_INT >= 33) {
                    requester.request("android.permission.POST_NOTIFICATIONS")
                }
            }

            18 -> {
                val onSnapshot = this.state as (Any?) -> Unit
                // Passes the int state's snapshot to the callback rather than the state object
                // itself.
                onSnapshot.invoke((receiver as MutableIntState).snapshot())
            }

            19 -> {
                val selectedDevice = this.state as MutableState<TvDevice?>
                val repo = receiver as DeviceRepository
                val value = selectedDevice.value
                // The command coroutine starts only when a device is selected. The selection is
                // cleared to null in both cases.
                if (value != null) {
                    Coroutines.launch(
                        ViewModels.scope(repo),
                        null,
                        null,
                        MediaCommand(repo, value, null, 11),
                        3
                    )
                }
                selectedDevice.value = null
            }

            20 -> {
                val onFetchCancel = this.state as (TvDevice?) -> Unit
                // Hands the device wrapped in the DeviceInfo receiver to the callback.
                onFetchCancel.invoke((receiver as DeviceInfo).device)
            }

            21 -> {
                val onClick = this.state as (String?) -> Unit
                onClick.invoke(receiver as String?)
            }

            22 -> {
                val navController = this.state as AppNavController
                val movie = receiver as MovieInfo
                // Opens the player with the kind fixed to "movie" and the movie's id and name. The
                // remaining route arguments are left null.
                AppNavController.navigate(
                    navController,
                    TvRoutes.playerRoute("movie", movie.id, movie.name, null, null, null, null, 248),
                    null,
                    6
                )
            }

            else -> {
                // Every switchId outside 0 to 22 lands here, so receiver must be a non-null String
                // passed to the search handler.
                val handler = this.state as SearchHandler
                handler.onSelected(receiver as String)
            }
        }
    }
}
