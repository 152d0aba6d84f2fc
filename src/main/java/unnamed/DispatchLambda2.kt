package unnamed

/**
 * fn picks the target call: the first public constructor sets 0 and the second sets 1. first and
 * second are cast back per branch.
 */
class DispatchLambda2 private constructor(
    private val fn: Int,
    private val value: Boolean,
    private val first: Any,
    private val second: Any,
    private val changed: Int,
) : Function2<v70, Int, Unit> {
    constructor(modifier: ug2, onClick: () -> Unit, value: Boolean, changed: Int) :
        this(0, value, modifier, onClick, changed)

    constructor(value: Boolean, mode: em3, manager: wg4, changed: Int) :
        this(1, value, mode, manager, changed)

    override fun invoke(composer: v70, flags: Int) {
        when (fn) {
            0 -> {
                val clickable = second as () -> Unit
                // The low bit of changed is always set before the value passes through f43.n.
                ih6.h(first as ug2, clickable, value, composer, f43.n(changed or 1))
            }
            else -> {
                r43.i(value, first as em3, second as wg4, composer, f43.n(changed or 1))
            }
        }
    }
}
