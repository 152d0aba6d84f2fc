/*
 * Bridges for code that holds an explicit Composer: runComposable invokes a composable lambda as a
 * (Composer, Int) function with changed 0, and most objects here wrap a library composable or
 * measure policy in it. The others expose Modifier, the alignments, the arrangements,
 * ComposeUiNode's factory and setters, and RouteComposerImpl's node calls. With these a layout
 * node is built in order: startReusableNode, then createNode or useNode, then the Updater setters,
 * then endNode. TextCalls maps plain ints and Any values onto Text's typed parameters.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ReportProblem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Runs a composable call at [composer]'s place, as compiled code does with its explicit composer. */
@Suppress("UNCHECKED_CAST")
fun runComposable(composer: Composer, content: @Composable () -> Unit) = (content as (Composer, Int) -> Unit)(composer, 0)

/** Modifier (its companion). */
object rg2 {
    // Modifier's companion, the empty modifier that every chain starts from.
    @JvmField val c: Modifier = Modifier
}

object CenterAlignments {
    /**
     * CenterHorizontally is for columns and CenterVertically for rows.
     */
    @JvmField val x: Alignment.Horizontal = Alignment.CenterHorizontally
    @JvmField val v: Alignment.Vertical = Alignment.CenterVertically
}

object DefaultArrangements {
    /**
     * Top and Start are the default arrangements of Column and Row.
     */
    @JvmField val c: Arrangement.Vertical = Arrangement.Top
    @JvmField val a: Arrangement.Horizontal = Arrangement.Start
}

/** Column's measure policy. */
object ColumnPolicies {
    fun a(arrangement: Arrangement.Vertical, alignment: Alignment.Horizontal, composer: Composer, changed: Int): MeasurePolicy {
        // The policy is read back out of the block. runComposable runs it at once, so policy is
        // set before the !! unless the block throws; the inner call gets changed 0, not the
        // caller's flags.
        var policy: MeasurePolicy? = null
        runComposable(composer) { policy = columnMeasurePolicy(arrangement, alignment) }
        return policy!!
    }
}

/** Row's measure policy. */
object RowPolicies {
    /**
     * Works the same way as ColumnPolicies.a, with Row's arrangement and alignment.
     */
    fun a(arrangement: Arrangement.Horizontal, alignment: Alignment.Vertical, composer: Composer, changed: Int): MeasurePolicy {
        var policy: MeasurePolicy? = null
        runComposable(composer) { policy = rowMeasurePolicy(arrangement, alignment) }
        return policy!!
    }
}

/** The modifier of a node, materialized in the composition. */
object ModifierMaterializer {
    /**
     * Turns the composed parts of the chain into concrete modifiers for this composition before
     * the node receives it.
     */
    fun u(composer: Composer, modifier: Modifier): Modifier = composer.materialize(modifier)
}

/** ComposeUiNode's constructor and setters (the node type is the library's own). */
@Suppress("UNCHECKED_CAST")
object ComposeUiNodeSetters {
    /**
     * The library's setters are cast to functions with an Any receiver, so Updater.x can apply
     * them without naming the node type.
     */
    @JvmField val b: () -> Any = ComposeUiNode.Constructor
    @JvmField val e = ComposeUiNode.SetMeasurePolicy as Any.(MeasurePolicy) -> Unit
    @JvmField val d = ComposeUiNode.SetResolvedCompositionLocals as Any.(CompositionLocalMap) -> Unit
    @JvmField val f = ComposeUiNode.SetCompositeKeyHash as Any.(Int) -> Unit
    @JvmField val c = ComposeUiNode.SetModifier as Any.(Modifier) -> Unit
}

/** Updater.set: applies [value] to the node when it is new or changed. */
object Updater {
    /**
     * Applies the block when the node is being inserted or the remembered value differs. For
     * example, the same MeasurePolicy on a recomposition is skipped, while a new one is remembered
     * and then applied through composer.apply.
     */
    fun <T> x(composer: Composer, value: T, block: Any.(T) -> Unit) {
        if (composer.inserting || composer.rememberedValue() != value) {
            composer.updateRememberedValue(value)
            composer.apply(value, block)
        }
    }
}

/**
 * Unlike Updater.x, this remembers and applies the hash with no comparison first.
 */
object ComposeNodeOutlines {
    /** The key-hash setter of a node (as ComposeHelpers.updateCompositeKeyHash). */
    fun applyKeyHash(hash: Int, composer: Composer, value: Int, block: Any.(Int) -> Unit) =
        ComposeHelpers.updateCompositeKeyHash(hash, composer, value, block)
}

object ComposeOutlines {
    /** Ends the current node, then a spacer [height] dp high. */
    fun closeNodeWithSpacer(nodeComposer: RouteComposerImpl, end: Boolean, modifier: Modifier, height: Float, composer: Composer) {
        // endNode closes the current node before the spacer is emitted, so the spacer becomes its
        // sibling and not its child.
        nodeComposer.p(end)
        runComposable(composer) { Spacer(modifier.height(height.dp)) }
    }

    fun concat(first: String, second: String): String = first + second
}

/**
 * Short forwarders to Composer members for node-building code that holds a RouteComposerImpl.
 */
fun RouteComposerImpl.C(): Boolean = skipping
fun RouteComposerImpl.P() = skipToGroupEnd()
val RouteComposerImpl.P: Int get() = compoundKeyHash
val RouteComposerImpl.O: Boolean get() = inserting
fun RouteComposerImpl.m(): CompositionLocalMap = currentCompositionLocalMap
/**
 * Z opens the node group; then l creates the node while O is true, or h0 reuses the existing one;
 * p closes the node whatever its argument is.
 */
fun RouteComposerImpl.Z() = startReusableNode()
fun RouteComposerImpl.l(factory: () -> Any) = createNode(factory)
fun RouteComposerImpl.h0() = useNode()
fun RouteComposerImpl.p(end: Boolean) = endNode()

/** The report-problem icon. */
object ReportProblemIcon {
    fun l(): ImageVector = Icons.Filled.ReportProblem
}

object co5 {
    /**
     * The long is read as 0xAARRGGBB.
     */
    fun c(value: Long): Color = Color(value)
}

object SpUnits {
    fun n(value: Int): TextUnit = value.sp
}

/**
 * Maps a 1-based int onto TextAlign.values(), so 1 gives the list's first entry; 0, or a value
 * past the list's size, throws IndexOutOfBoundsException.
 */
fun textAlignOf(value: Int): TextAlign = TextAlign.values()[value - 1]

object LabelFontWeights {
    @JvmField val n = FontWeight.Medium
    @JvmField val o = FontWeight.SemiBold
    @JvmField val p = FontWeight.Bold
}

/** Material3 Icon. */
object IconCalls {
    /**
     * The icon is drawn with the tint given; changed and defaults do not reach Icon.
     */
    fun a(icon: ImageVector, description: String?, modifier: Modifier, tint: Color, composer: Composer, changed: Int, defaults: Int) =
        runComposable(composer) { Icon(icon, description, modifier, tint) }
}

/** Spacer. */
object SpacerCalls {
    fun a(composer: Composer, modifier: Modifier) = runComposable(composer) { Spacer(modifier) }
}

/**
 * Material3 Text, its arguments in order: a 0L size or line height is unspecified, a null modifier
 * none, 0 overflow clips and 0 lines are no limit.
 */
object TextCalls {
    /**
     * Only text, modifier, color, fontSize, fontWeight, textAlign, lineHeight, overflow and
     * maxLines reach Text, and the other arguments are dropped. Overflow 2 gives Ellipsis and any
     * other value Clip; a fontSize that is not a TextUnit becomes Unspecified; maxLines 3 stays 3
     * and 0 becomes Int.MAX_VALUE.
     */
    fun b(
        text: String, modifier: Modifier?, color: Color, fontSize: Any, fontStyle: Any?, fontWeight: FontWeight?,
        letterSpacing: Any, decoration: Any?, textAlign: TextAlign?, lineHeight: Any, overflow: Int, softWrap: Boolean,
        maxLines: Int, minLines: Int, style: Any?, composer: Composer, changed: Int, changed1: Int, defaults: Int
    ) = runComposable(composer) {
        Text(
            text, modifier ?: Modifier, color, fontSize as? TextUnit ?: TextUnit.Unspecified, fontWeight = fontWeight,
            textAlign = textAlign, lineHeight = lineHeight as? TextUnit ?: TextUnit.Unspecified,
            overflow = if (overflow == 2) TextOverflow.Ellipsis else TextOverflow.Clip,
            maxLines = if (maxLines > 0) maxLines else Int.MAX_VALUE
        )
    }
}

// The app's small text composables that ComposableTextLambda's kinds 3, 7 and the rest hand on to.

/** A text beside the account's icon. */
object AccountIcons {
    /**
     * The three text helpers differ only in colour: textPrimary here, textSecondary and labelText
     * below.
     */
    fun TextIcon(text: String, composer: Composer, changed: Int) = runComposable(composer) { Text(text, color = ColorPalette.textPrimary) }
}

/** A block of secondary text. */
object TextBlocks {
    fun TextBlock(text: String, composer: Composer, changed: Int) = runComposable(composer) { Text(text, color = ColorPalette.textSecondary) }
}

/** A label. */
object LabelViews {
    fun LabelView(text: String, composer: Composer, changed: Int) = runComposable(composer) { Text(text, color = ColorPalette.labelText) }
}
