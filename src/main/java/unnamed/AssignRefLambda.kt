/*
 * Zero-argument lambda that, when invoked, stores into the shared resultRef what
 * ModifierLocalReads.n returns for owner and LocalPinnableContainer, then returns Unit.
 */
package unnamed

import androidx.compose.ui.layout.LocalPinnableContainer
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode

internal class AssignRefLambda(
    private val resultRef: Ref.ObjectRef<Any?>,
    private val owner: CompositionLocalConsumerModifierNode
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        val result = ModifierLocalReads.n(owner, LocalPinnableContainer)
        resultRef.element = result
        return Unit
    }
}
