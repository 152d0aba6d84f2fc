@file:OptIn(ExperimentalForInheritanceCoroutinesApi::class)

package unnamed

import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import flix.gratis.data.watchprogress.WatchProgress
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

abstract class BaseViewModel : ViewModel()

/**
 * A MutableStateFlow; updateState(expect, value) sets its value (the StateFlow's private update that
 * R8 inlined from setValue).
 */
class MutableStateHolder<T>(private val flow: MutableStateFlow<T>) : MutableStateFlow<T> by flow {
    fun updateState(expect: Any?, value: T) {
        flow.value = value
    }
}

/** A read-only view of a state flow (kotlinx's private ReadonlyStateFlow). */
class ReadOnlyUiState<T>(flow: StateFlow<T>) : StateFlow<T> by flow

object StateFactory {
    /** MutableStateFlow(value). */
    @JvmStatic
    fun <T> create(value: T): MutableStateHolder<T> = MutableStateHolder(MutableStateFlow(value))

    /** A movie of the home's continue watching. */
    @JvmStatic
    @androidx.compose.runtime.Composable
    fun WatchProgressItem(progress: WatchProgress, onClick: () -> Unit) = ProgressCard(progress, onClick, 150.dp)

    /** An episode of the home's continue watching. */
    @JvmStatic
    @androidx.compose.runtime.Composable
    fun WatchProgressCard(progress: WatchProgress, onClick: () -> Unit) = ProgressCard(progress, onClick, 180.dp)
}
