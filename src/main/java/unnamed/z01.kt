package unnamed

import kotlinx.coroutines.flow.FlowCollector

/** The flow collector kotlinx.coroutines' debounce emits to. */
typealias z01 = FlowCollector<Any?>
