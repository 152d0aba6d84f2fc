package unnamed

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode as e31
import unnamed.ModifierLocalReads as NodeChainUtils

internal class AssignRefLambda(
    private val resultRef: Ref.ObjectRef<Any?>,
    private val owner: e31
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * The result reaches the caller through resultRef; invoke itself only returns Unit.
     */
    override fun invoke(): Any? {
        val result = NodeChainUtils.n(owner, w53.a)
        resultRef.element = result
        return Unit
    }
}
