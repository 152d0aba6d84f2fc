package unnamed

import android.content.Context
import android.view.View

class LayoutNodeSupplier(
    val context: Context,
    val factory: Function1<Context, View?>?,
    val layoutParams: ViewLayoutParams?,
    val parentComposition: ParentComposition?,
    val depth: Int,
    val view: View,
) : () -> Any {

    /**
     * A new holder is built on every call and only its layoutNode is returned; view must be a
     * ComposeHostView.
     */
    override fun invoke(): Any {
        val layoutNode = InteropViewHolder(
            context, factory, layoutParams, parentComposition, depth, view as ComposeHostView,
        ).layoutNode
        return layoutNode
    }
}
