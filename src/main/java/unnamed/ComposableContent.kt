package unnamed

import androidx.compose.runtime.Composer

/** Root content for ComposeHost.setContent: a Function2 (composer, changed) under its group key. */
class ComposableContent(val key: Int, val block: Any, val tracked: Boolean) {
    @Suppress("UNCHECKED_CAST")
    fun invoke(composer: Composer) {
        (block as Function2<Any?, Any?, Any?>).invoke(composer, 0)
    }
}
