package unnamed

/** kotlinx.coroutines' CoroutineScope, as the compiled suspend lambdas name it. */
typealias TaskScope = kotlinx.coroutines.CoroutineScope
