package unnamed

import kotlin.jvm.internal.Lambda

class RowContentLambda(
    @JvmField val text: String,
    @JvmField val scope: ContainerScope,
    @JvmField val params: ParamsHolder,
    @JvmField val count: Int,
    @JvmField val enabled: Boolean,
    @JvmField val limit: Int,
    @JvmField val padding: Int,
    @JvmField val changed: Int,
    @JvmField val defaults: Int
) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {
    // Re-runs the row content when its recompose scope is invalidated
    override fun invoke(composerArg: Any?, changedArg: Any?) {
        val composer = composerArg as Composer
        (changedArg as Number).toInt()
        // The incoming flags are ignored. The captured changed value with bit 0 set forces the row
        // to recompose rather than skip.
        val flags = RecomposeFlags.updateChangedFlags(changed or 1)
        ContentRows.ContentRow(text, scope, params, count, enabled, limit, padding, composer, flags, defaults)
    }
}
