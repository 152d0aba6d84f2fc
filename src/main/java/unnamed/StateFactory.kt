package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/** MutableStateFlow(value), as the app's view models create their states. */
object StateFactory {
    @JvmStatic
    fun <T> create(value: T): MutableStateFlow<T> = MutableStateFlow(value)
}
