package unnamed

import androidx.compose.runtime.Composer

/** Updater.set(value, block): applies a node setter when the value is new (on insertion or change). */
object NodeUpdater {
    @JvmStatic
    fun <V> update(composer: Composer, value: V, block: Any.(V) -> Unit) {
        if (composer.inserting || composer.rememberedValue() != value) {
            composer.updateRememberedValue(value)
            composer.apply(value, block)
        }
    }

    @JvmStatic
    fun <V> set(composer: Composer, value: V, block: Any.(V) -> Unit) = update(composer, value, block)
}
