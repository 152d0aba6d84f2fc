package unnamed

import kotlin.jvm.internal.Lambda

class ValueCheckLambda(
    @JvmField val pair: TextHighlighter?,
    @JvmField val kind: Int,
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Kinds 0 and 1 both give false when there is no highlighter and otherwise delegate to kind 2.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val pair = pair
            if (pair != null) (ValueCheckLambda(pair, 2).invoke() as Boolean) else false
        }

        1 -> {
            val probe = pair
            if (probe != null) (ValueCheckLambda(probe, 2).invoke() as Boolean) else false
        }

        else -> pair!!.highlightedText == (pair.selection.value as SelectionInfo?)?.start?.text
    }
}
