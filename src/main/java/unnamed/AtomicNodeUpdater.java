/*
 * Supplies the field operations declared by AtomicOps through synchronized blocks instead of
 * hardware compare-and-swap. Each compare-and-set and get-and-clear method locks the object whose
 * field it touches. For any other caller locking that same object, the read, the check and the
 * write therefore happen as one step. The two setters write their field directly without taking
 * any lock.
 */
package unnamed;

import unnamed.futures.AtomicOps;
import unnamed.futures.ChildNode;
import unnamed.futures.NodeState;
import unnamed.futures.ValueState;
import unnamed.futures.WaiterNode;

// Lock-based implementation of the atomic field operations.
public final class AtomicNodeUpdater extends AtomicOps {
    @Override
    public final void setNextWaiter(WaiterNode node, WaiterNode next) {
        node.next = next;
    }

    @Override
    public final boolean compareAndSetWaiter(ValueState lock, WaiterNode expectedWaiter, WaiterNode newWaiter) {
        synchronized (lock) {
            // Identity comparison: only the exact expected reference passes, so an equal but
            // distinct object makes the swap fail and return false.
            if (lock.waiter != expectedWaiter) {
                return false;
            }
            lock.waiter = newWaiter;
            return true;
        }
    }

    @Override
    public final boolean compareAndSetChild(NodeState parent, ChildNode expectedChild, ChildNode newChild) {
        synchronized (parent) {
            if (parent.child != expectedChild) {
                return false;
            }
            parent.child = newChild;
            return true;
        }
    }

    @Override
    public final WaiterNode getAndClearWaiter(NodeState node) {
        WaiterNode empty = WaiterNode.EMPTY;
        synchronized (node) {
            WaiterNode currentWaiter = node.waiter;
            // When the slot already holds EMPTY the write is skipped, and the caller still gets
            // EMPTY back, which tells it nothing was taken.
            if (currentWaiter != empty) {
                node.waiter = empty;
            }
            return currentWaiter;
        }
    }

    @Override
    public final ChildNode getAndClearChild(NodeState parent) {
        ChildNode empty = ChildNode.EMPTY;
        synchronized (parent) {
            ChildNode currentChild = parent.child;
            if (currentChild != empty) {
                parent.child = empty;
            }
            return currentChild;
        }
    }

    @Override
    public final boolean compareAndSetValue(ValueState lock, Object expectedValue, Object newValue) {
        synchronized (lock) {
            if (lock.value != expectedValue) {
                return false;
            }
            lock.value = newValue;
            return true;
        }
    }

    @Override
    public final void setThread(WaiterNode node, Thread thread) {
        node.thread = thread;
    }
}
