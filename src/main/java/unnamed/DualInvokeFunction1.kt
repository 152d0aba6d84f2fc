/*
 * Holds two functions and, depending on kind, either creates a ScopedEffect with a new sequential
 * id or calls both functions in order on the same argument and returns Unit.
 */
package unnamed

class DualInvokeFunction1(
    val first: Function1<Any?, Any?>,
    val second: Function1<Any?, Any?>,
    val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(scopeHolder: Any?): Any? {
        return when (this.kind) {
            0 -> {
                val holder = scopeHolder as ScopeHolder
                // The next id is taken under the shared lock
                val id = synchronized(ScopeIdCounter.lock) { ScopeIdCounter.counter++ }

                ScopedEffect(id, holder, this.first, this.second)
            }
            else -> {
                this.first.invoke(scopeHolder)
                this.second.invoke(scopeHolder)
                Unit
            }
        }
    }
}
