package unnamed

/**
 * Compose runtime's snapshot bookkeeping (internal to the library), as the nested-snapshot lambdas
 * use it: ScopeHolder is the invalid-snapshot set a new snapshot gets, ScopeIdCounter the global
 * lock and next snapshot id, ScopedEffect the mutable snapshot made from them with its read and
 * write observers.
 */
class ScopeHolder

object ScopeIdCounter {
    @JvmField
    val lock = Any()

    @JvmField
    var counter = 1
}

class ScopedEffect(
    @JvmField val id: Int,
    @JvmField val invalid: ScopeHolder,
    @JvmField val readObserver: Function1<Any?, Any?>,
    @JvmField val writeObserver: Function1<Any?, Any?>,
)
