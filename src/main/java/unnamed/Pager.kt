package unnamed

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.layout.Remeasurement

/**
 * Compose foundation's LazyListBeyondBoundsState (internal to the library): what a lazy list's
 * beyond-bounds layout asks of its state.
 */
interface PageSource {
    fun getCount(): Int
    fun reset()
    fun hasItems(): Boolean
    fun getStartIndex(): Int
    fun getLastIndex(): Int
}

/**
 * A LazyListState as PagerStateAdapter reads it: its layout info (getState), the remeasurement it
 * forces (pendingCancel) and its first visible index (cursor.window.getStartOffset).
 */
class Pager(private val listState: LazyListState) {
    @JvmField
    var pendingCancel: Cancellable? = null

    @JvmField
    val cursor = PagerCursor(listState)

    fun getState(): PagerLayout = PagerLayout(listState)
}

/** The list's layout info: its item count and visible items. */
class PagerLayout(listState: LazyListState) {
    private val info = listState.layoutInfo

    @JvmField
    val itemCount: Int = info.totalItemsCount

    @JvmField
    val items: List<MeasuredItem> = info.visibleItemsInfo.map { MeasuredItem(it.index) }
}

/** A visible item by its index. */
class MeasuredItem(@JvmField val index: Int)

class PagerCursor(listState: LazyListState) {
    @JvmField
    val window = PagerWindow(listState)
}

class PagerWindow(private val listState: LazyListState) {
    fun getStartOffset(): Int = listState.firstVisibleItemIndex
}

/** The list's Remeasurement. */
interface Cancellable

/** A Remeasurement whose cancel forces the list to measure again. */
class CancellableImpl(private val remeasurement: Remeasurement) : Cancellable {
    fun cancel() = remeasurement.forceRemeasure()
}
