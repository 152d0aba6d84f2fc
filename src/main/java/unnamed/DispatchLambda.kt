/*
 * Runs one of twenty behaviours chosen by variant, all behind a single one-argument function. In
 * every case, first and second are captured values cast to whatever that case needs, and arg is
 * the call's own argument. Cases that receive a ListBuilderScope add list rows to it. The other
 * cases update Compose state, navigate, start an in-app update, seek a player, open a link, copy
 * text, or register observers and listeners. Most cases return Unit. Cases 1, 6 and 14 return a
 * DisposeCallback, and case 7 returns a Boolean used as a keep/drop predicate.
 */
package unnamed

import androidx.compose.ui.text.AnnotatedString
import android.app.PendingIntent
import android.content.Context
import android.util.Log
import android.widget.Toast

import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManager

import flix.gratis.data.models.EpgItem
import flix.gratis.data.models.Episode
import flix.gratis.data.models.TrailerType

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref
import kotlin.ranges.coerceIn
import androidx.lifecycle.LifecycleOwner
import java.lang.Runnable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.geometry.Offset
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.platform.ClipboardManager
import androidx.navigation.NavController
import androidx.compose.ui.focus.FocusState

/**
 * Função de um argumento cujo comportamento é escolhido pelo [variant].
 */
class DispatchLambda(
    val first: Any?,
    val second: Any?,
    val variant: Int
) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? {
        when (variant) {
            0 -> {
                // Case 0 ignores arg and only removes the captured runnable from the handler
                // dialog's pending callbacks.
                val handler = first as DialogActionHandler
                val runnable = second as Runnable
                handler.dialog.removeCallbacks(runnable)
                return Unit
            }
            1 -> {
                val owner = first as LifecycleOwner
                val viewModel = second as HomeViewModel
                // The observer wraps the view model. The returned DisposeCallback keeps both the
                // owner and this observer, so the caller gets them back together.
                val observer = LifecycleObserverAdapter(viewModel, 1)
                owner.lifecycle.addObserver(observer)
                return DisposeCallback(owner, observer, 3)
            }
            2 -> {
                val controller = first as InAppUpdateController
                // Case 2 maps availability to a status: 1 becomes idle, 2 becomes ready and starts
                // an update, 3 restarts the requested type, and any other value becomes idle.
                val status = controller.status
                val s = second as String
                val info = arg as UpdateInfo
                val availability = info.availability
                val immediateIntent = info.immediateIntent
                val flexibleIntent = info.flexibleIntent
                val idle = UpdateStatusIdle
                when (availability) {
                    1 -> {
                        Log.d("InAppUpdateManager", "Nenhuma atualização disponível")
                        status.replace(null, idle)
                    }

                    2 -> {
                        LogFormatter.debugValue(
                            info.versionCode, "Atualização disponível: ", "InAppUpdateManager")
                        status.replace(null, UpdateStatusReady)
                        // 1 = imediata, 0 = flexível
                        val updateType = if (s == "immediate") 1 else 0
                        // A flexible request always takes flexibleIntent, even if it is null. An
                        // immediate request takes immediateIntent only when it is non-null. For
                        // example, s = "immediate" with no immediateIntent gives null and goes to
                        // the fallback.
                        val intent: PendingIntent? = if (updateType == 0) {
                            flexibleIntent
                        } else if (updateType == 1 && immediateIntent != null) {
                            immediateIntent
                        } else {
                            null
                        }
                        if (intent != null) {
                            controller.startUpdate(info, updateType)
                        } else {
                            // Tenta o outro tipo de atualização
                            val fallback = if (updateType != 1) 1 else 0
                            val fallbackIntent: PendingIntent? = if (fallback == 0) {
                                flexibleIntent
                            } else if (fallback == 1) {
                                immediateIntent
                            } else {
                                null
                            }
                            if (fallbackIntent != null) {
                                LogFormatter.debugValue(
                                    fallback, "Usando tipo de atualização fallback: ", "InAppUpdateManager")
                                controller.startUpdate(info, fallback)
                            } else {
                                val unsupported = UpdateUnsupportedException("Tipo de atualização não suportado")
                                status.replace(null, unsupported)
                            }
                        }
                    }

                    3 -> {
                        Log.d("InAppUpdateManager", "Atualização já em progresso")
                        // No intent is checked here; the requested type goes straight to
                        // startUpdate.
                        controller.startUpdate(info, if (s == "immediate") 1 else 0)
                    }

                    else -> {
                        Log.d("InAppUpdateManager", "Estado de atualização desconhecido")
                        status.replace(null, idle)
                    }
                }
                return Unit
            }
            3 -> {
                // Cases 3, 4 and 8 share one shape. A header is added as a single item before the
                // rows, and the row count is read from state.value when the case runs. A state
                // value that is not an ItemListUiState makes the cast throw.
                val model = first as GroupedListModel
                val state = second as ValueState
                val scope = arg as ListBuilderScope

                val header = GroupHeaderContent(model, state)
                ListBuilderScope.addItem(scope, null, PunkStubRef(691059550, header, true), 3)

                val items = (state.value as ItemListUiState<*>).items
                val keyFn = SwitchDispatchLambda.CASE_2
                val size = items.size
                val spec = ItemsSpecLambda(items, 16, keyFn)
                val content = ItemContentLambda(items, model, state, 2)
                scope.addItems(size, null, spec, PunkStubRef(-632812321, content, true))
                return Unit
            }
            4 -> {
                val model = first as SeriesListModel
                val state = second as ValueState
                val scope = arg as ListBuilderScope

                val header = ContentFactoryLambda(model, state, 7)
                ListBuilderScope.addItem(scope, null, PunkStubRef(1462034167, header, true), 3)

                val items = (state.value as ItemListUiState<*>).items
                val keyFn = SwitchDispatchLambda.CASE_9
                val size = items.size
                val spec = ItemsSpecLambda(items, 19, keyFn)
                val content = ItemContentLambda(items, model, state, 3)
                scope.addItems(size, null, spec, PunkStubRef(-632812321, content, true))
                return Unit
            }
            5 -> {
                val list = first as List<*>
                // Case 5 adds one row per list element, all built with the same EpgItem, and no
                // header.
                val item = second as EpgItem
                val scope = arg as ListBuilderScope
                val keyFn = EpgKeyFactory.EPG_KEY
                val size = list.size
                val spec = ItemsSpecLambda(list, 24, keyFn)
                val content = EpgItemLambda(list, item, 0)
                scope.addItems(size, null, spec, PunkStubRef(-632812321, content, true))
                return Unit
            }
            6 -> {
                val context = first as CastContext?
                val ok = second as MutableState<Any?>
                // With a null context no listener is registered and the state becomes false. The
                // DisposeCallback is still returned, holding the null context.
                val listener = SessionListener(ok, 12)
                if (context != null) {
                    val sessionManager: SessionManager? = context.sessionManager
                    sessionManager?.addSessionManagerListener(listener, CastSession::class.java)
                }

                var session: CastSession? = null
                if (context != null) {
                    val sessionManager: SessionManager? = context.sessionManager
                    if (sessionManager != null) {
                        session = sessionManager.currentCastSession
                    }
                }
                // The state is true only if a cast session is current at this moment. The listener
                // receives the same state object.
                ok.value = session != null
                return DisposeCallback(context, listener, 7)
            }
            7 -> {
                // Sequence.minus(element): drops the first item equal to the element only.
                val removed = first as Ref.BooleanRef
                // Example with second = a over [a, b, a]: the results are false, true, true, so
                // only the first a is dropped.
                return if (!removed.element && arg == second) { removed.element = true; false } else true
            }
            8 -> {
                val model = first as MovieListModel
                val state = second as ValueState
                val scope = arg as ListBuilderScope

                val header = ContentFactoryLambda(model, state, 11)
                ListBuilderScope.addItem(scope, null, PunkStubRef(-786098943, header, true), 3)

                val items = (state.value as ItemListUiState<*>).items
                val keyFn = MovieKeyFactory.MOVIE_KEY
                val size = items.size
                val spec = ItemsSpecLambda(
                    items, 4, keyFn)
                val content = ItemContentLambda(items, model, state, 8)
                scope.addItems(size, null, spec, PunkStubRef(-632812321, content, true))
                return Unit
            }
            9 -> {
                val selector = first as ShortsViewModel
                val ok = second as MutableState<Any?>
                val type = arg as TrailerType
                // The chosen type is stored in state before the view model is told to select it.
                ok.value = type
                selector.select(type)
                return Unit
            }
            10 -> {
                val function = first as Function1<Any?, Any?>
                val holder = second as MutableIntState
                val position = arg as Offset
                val state = holder as MutableIntState
                // The width check avoids dividing by zero. Example with width 200: x 50 gives
                // 0.25, x 260 gives 1.0, and x -10 gives 0.0.
                if (state.readInt() > 0) {
                    function.invoke(
                        (Offset.xOf(position.packedValue) / state.readInt()).coerceIn(
                            0.0f, 1.0f))
                }
                return Unit
            }
            11 -> {
                val player = first as YouTubePlayer
                val volumeCallback = second as MutableFloatState
                val floatValue = arg as Float
                val state = volumeCallback as MutableFloatState
                // The call is sent only when the stored float is positive. Example: stored 120 and
                // arg 0.25 send seekTo with 30.0.
                if (state.readFloat() > 0.0f) {
                    val args = arrayOfNulls<Any>(1)
                    val f = state.readFloat() * floatValue
                    val bridge = player as JsBridge
                    val target = bridge.target
                    args[0] = f
                    bridge.callFunction(target, "seekTo", args)
                }
                return Unit
            }
            12 -> {
                val text = first as AnnotatedString
                val uriHandler = second as UriHandler
                val intValue = arg as Int
                // This looks only for annotations tagged "URL" that cover offset intValue and
                // keeps the first one. When there is none, nothing is opened.
                val range = text.findAnnotations(intValue, intValue, "URL")
                    .firstOrNull() as AnnotatedString.Range<String>?
                if (range != null) {
                    try {
                        uriHandler.open(range.item as String)
                    } catch (e: Exception) {
                        // Any exception from opening the link is printed and swallowed, so the
                        // case still returns Unit.
                        e.printStackTrace()
                    }
                }
                return Unit
            }
            13 -> {
                val state = first as RatingUiState
                val function = second as Function1<Any?, Any?>
                val scope = arg as ListBuilderScope
                // Case 13 builds one row per rating entry with no header, and passes the same
                // function to every row.
                val entries = state.entries
                val keyFn = MovieKeyFactory.RATING_KEY
                val size = entries.size
                val spec = ItemsSpecLambda(entries, 7, keyFn)
                val content = EpisodeItemFactory(
                    entries,
                    4,
                    function
                )
                scope.addItems(size, null, spec, PunkStubRef(-632812321, content, true))
                return Unit
            }
            14 -> {
                val owner = first as LifecycleOwner
                // This works the same as case 1, but for the TV home view model.
                val viewModel = second as TvHomeViewModel
                val observer = LifecycleObserverAdapter(viewModel, 5)
                owner.lifecycle.addObserver(observer)
                return DisposeCallback(owner, observer, 15)
            }
            15 -> {
                val navigator = first as NavController
                val holder = second as MutableIntState
                val intValue = arg as Int
                (holder as MutableIntState).writeInt(intValue)
                // The state is written before navigating, so values 0 or 5 and above only change
                // the stored selection and do not navigate.
                when (intValue) {
                    1 -> NavController.navigateTo(navigator, "tv_live", null, 6)
                    2 -> NavController.navigateTo(navigator, "tv_movies", null, 6)
                    3 -> NavController.navigateTo(navigator, "tv_series", null, 6)
                    4 -> NavController.navigateTo(navigator, "tv_search", null, 6)
                }
                return Unit
            }
            16 -> {
                val list = first as List<*>
                val navigator = second as NavController
                val scope = arg as ListBuilderScope

                // At most the first 15 elements become rows: a list of 40 gives 15 rows, and a
                // list of 7 gives 7.
                val limited = list.take(15)
                val keyFn = ListTakeKeyFactory.LIMITED_KEY
                val size = limited.size

                val spec = ItemsSpecLambda(limited, 17, keyFn)
                val content = TvNavLambda(limited, navigator, 2)

                scope.addItems(size, null, spec, PunkStubRef(-632812321, content, true))
                return Unit
            }
            17 -> {
                val holder = first as ClipboardManager
                val context = second as Context
                val s = arg as String
                // Case 17 copies the string as plain annotated text. The context is used only for
                // the confirmation toast.
                val text = AnnotatedString(s, null, 6)
                (holder as ClipboardManager).copy(text)
                Toast.makeText(context, "Código copiado!", Toast.LENGTH_SHORT).show()
                return Unit
            }
            18 -> {
                val function = first as Function1<Any?, Any?>
                val ok = second as MutableState<Any?>
                val option = arg as AspectRatioOption
                Log.d("AspectRatio", "=== MENU onSelect CHAMADO! Novo ratio: " + option.ratio + " ===")
                // The callback gets the option first, and only then is the state set to false.
                function.invoke(option)
                ok.value = false
                return Unit
            }
            else -> {
                // The else branch covers variant 19 and above as well as negative values. The
                // state mirrors whether the episode row has focus.
                val episode = first as Episode
                val ok = second as MutableState<Any?>
                val focus = arg as FocusState
                ok.value = focus.hasFocus()
                Log.d("TvPlayer", "EpisodeItem [E" + episode.episodeNum + "] focus=" + focus.hasFocus())
                return Unit
            }
        }
    }
}
