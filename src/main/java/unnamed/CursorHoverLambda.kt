package unnamed

class CursorHoverLambda(
    private val selectionManager: wg4,
    private val fieldState: c12,
    private val showHandles: Boolean,
    private val readOnly: Boolean,
    private val measureCallback: (Boolean) -> Unit,
    private val measureState: dh4,
    private val measureInput: bu2,
    private val measureScope: um0,
    private val measureFlags: Int,
) : Function2<v70, Int, Unit> {
    override fun invoke(composer: v70, changed: Int) {
        // When the low two bits of changed equal 2 and C() is true, P() runs instead of the body.
        if ((changed and 3) == 2 && (composer as a80).C()) {
            (composer as a80).P()
        } else {
            val measurePolicy = pd0(fieldState, measureCallback, measureState, measureInput, measureScope, measureFlags)
            val layoutComposer = composer as a80
            val compositeKey = layoutComposer.P
            val localMap = layoutComposer.m()
            val modifier = ih6.u(composer, rg2.c)
            val factory = q70.b
            // Emit the layout node, then set its measure policy, locals, key and modifier
            layoutComposer.Z()
            // When O is true, a new node is created through the factory. Otherwise h0() is called
            // instead.
            if (layoutComposer.O) {
                layoutComposer.l(factory)
            } else {
                layoutComposer.h0()
            }
            i23.x(composer, measurePolicy, q70.e)
            i23.x(composer, localMap, q70.d)
            val setCompositeKey = q70.f
            // The composite key is written only for a newly created node or when L() differs from
            // it.
            if (layoutComposer.O || layoutComposer.L() != compositeKey) {
                ia2.u(compositeKey, layoutComposer, compositeKey, setCompositeKey)
            }
            i23.x(composer, modifier, q70.c)
            // This closes the node opened at Z(), before the cursor and handle children.
            layoutComposer.p(true)
            // c() is checked for null before the !! dereference. The cursor shows only if all four
            // conditions hold.
            val showCursor = fieldState.a() != gb1.None && fieldState.c() != null && fieldState.c()!!.j() && showHandles
            co5.o(selectionManager, showCursor, composer, 0)
            // Handles appear only in Cursor state, when editable and with showHandles. Each branch
            // opens its own V group and closes it with p(false).
            if (fieldState.a() == gb1.Cursor && !readOnly && showHandles) {
                layoutComposer.V(-2032274)
                co5.k(selectionManager, composer, 0)
                layoutComposer.p(false)
            } else {
                layoutComposer.V(-1955394)
                layoutComposer.p(false)
            }
        }
    }
}
