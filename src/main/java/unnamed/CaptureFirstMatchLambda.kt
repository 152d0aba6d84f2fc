/*
 * Keeps in the shared ref the first HoverNode found hovering, never overwriting it, and returns
 * true on every call.
 */
package unnamed

import kotlin.jvm.internal.Ref

class CaptureFirstMatchLambda(val result: Ref.ObjectRef<HoverNode?>) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val node = p1 as HoverNode
        val result = this.result
        if (result.element == null && node.hovering) {
            result.element = node
        }
        return true
    }
}
