package unnamed

import kotlin.jvm.internal.Lambda

/**
 * Calls e10.b again with the same captured arguments and the composer it is given.
 */
internal class ComposableUpdateLambda(
    private val selected: Boolean,
    private val scope: ContainerScope,
    private val onClick: () -> Unit,
    private val enabled: Boolean,
    private val content: ComposableContent,
    private val state: gi4,
    private val config: wy3,
    private val primary: eu3,
    private val secondary: fu3,
    private val style: st,
    private val options: lz2,
    private val changedFlags: Int,
    private val changedFlags1: Int
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as v70
        (p2 as Number).toInt()
        // Bit 0 is forced on in the first flags word only; the second word is passed to
        // ChangedBitsKt.n unchanged.
        val changed = ChangedBitsKt.n(changedFlags or 1)
        val changed1 = ChangedBitsKt.n(changedFlags1)
        e10.b(selected, scope, onClick, enabled, content, state, config, primary, secondary, style, options, composer, changed, changed1)
        return Unit
    }
}
