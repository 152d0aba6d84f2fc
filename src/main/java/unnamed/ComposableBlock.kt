package unnamed

import androidx.compose.runtime.Composer

/** A destination's content: a Function4 (scope, entry, composer, changed) under its group key. */
class ComposableBlock(val key: Int, val block: Any, val tracked: Boolean) {
    @Suppress("UNCHECKED_CAST")
    fun invoke(scope: Any?, entry: Any?, composer: Composer) {
        (block as Function4<Any?, Any?, Any?, Any?, Any?>).invoke(scope, entry, composer, 0)
    }
}
