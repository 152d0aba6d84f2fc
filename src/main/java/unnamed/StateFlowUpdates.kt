package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The value writes of MutableStateFlow in the forms R8 left them: `setValue(v)` is the `value`
 * setter, and `updateState(expected, v)` is StateFlowImpl's own update (private there): a null
 * expected value sets the value, any other is a compare-and-set against it.
 */
fun <T> MutableStateFlow<T>.setValue(newValue: T) {
    value = newValue
}

@Suppress("UNCHECKED_CAST")
fun <T> MutableStateFlow<T>.updateState(expectedState: Any?, newState: T): Boolean {
    if (expectedState == null) {
        value = newState
        return true
    }
    return compareAndSet(expectedState as T, newState)
}

/** The same writes under their obfuscated names: `i` compareAndSet, `j` the value setter, `k` updateState. */
fun <T> MutableStateFlow<T>.i(expect: T, update: T): Boolean = compareAndSet(expect, update)

fun <T> MutableStateFlow<T>.j(newValue: T) = setValue(newValue)

fun <T> MutableStateFlow<T>.k(expectedState: Any?, newState: T) = updateState(expectedState, newState)
