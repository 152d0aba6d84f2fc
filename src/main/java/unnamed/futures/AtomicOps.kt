package unnamed.futures

/**
 * Guava's AbstractFuture internals (private to the library) as its atomic helpers see them: a
 * future's waiter stack (WaiterNode), listener stack (ChildNode) and value, held by NodeState and
 * ValueState, and the operations a helper does on them (AtomicOps: AbstractFuture.AtomicHelper).
 */
abstract class AtomicOps {
    abstract fun setNextWaiter(node: WaiterNode, next: WaiterNode?)
    abstract fun compareAndSetWaiter(lock: ValueState, expectedWaiter: WaiterNode?, newWaiter: WaiterNode?): Boolean
    abstract fun compareAndSetChild(parent: NodeState, expectedChild: ChildNode?, newChild: ChildNode?): Boolean
    abstract fun getAndClearWaiter(node: NodeState): WaiterNode?
    abstract fun getAndClearChild(parent: NodeState): ChildNode?
    abstract fun compareAndSetValue(lock: ValueState, expectedValue: Any?, newValue: Any?): Boolean
    abstract fun setThread(node: WaiterNode, thread: Thread?)
}

/** A thread waiting on a future (AbstractFuture.Waiter); EMPTY marks a stack no longer taking waiters. */
class WaiterNode {
    @JvmField var next: WaiterNode? = null
    @JvmField var thread: Thread? = null

    companion object {
        @JvmField val EMPTY = WaiterNode()
    }
}

/** A listener to run when a future completes (AbstractFuture.Listener); EMPTY marks a completed future. */
class ChildNode {
    companion object {
        @JvmField val EMPTY = ChildNode()
    }
}

/** A future's waiter and listener stacks. */
open class NodeState {
    @JvmField var waiter: WaiterNode? = null
    @JvmField var child: ChildNode? = null
}

/** A future's waiters and value. */
open class ValueState : NodeState() {
    @JvmField var value: Any? = null
}
