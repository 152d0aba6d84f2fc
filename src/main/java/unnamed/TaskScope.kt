/*
 * Lets code name kotlinx's CoroutineScope as TaskScope; both are one type.
 */
package unnamed

typealias TaskScope = kotlinx.coroutines.CoroutineScope
