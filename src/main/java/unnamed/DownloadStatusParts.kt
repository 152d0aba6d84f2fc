/*
 * Exposes Compose and material pieces under fixed names as static members, fields and aliases, so
 * callers that pass the composer and change flags themselves can reach them directly. Each member
 * forwards straight to its target and keeps no state. The node factory and setter fields share one
 * shape: extension functions on an untyped node, applied to whatever the factory returned.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Lock
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.text.font.FontWeight

/** Modifier (its companion). */
object ModifierRoot {
    /**
     * Each read returns the Modifier companion, the empty chain that other modifiers are appended
     * to.
     */
    val INSTANCE: Modifier get() = Modifier
}

/**
 * Both aliases only rename existing types; either name may be used interchangeably.
 */
typealias TextWeights = TextStyleDefaults
typealias Spacers = SpacerUtils

/** The node's materialized modifier and the status icons (premium: a lock; downloaded: a check). */
object UiHelpers {
    /**
     * Forwards the current composer and the modifier unchanged, so modifiers built with composed
     * are expanded before a node receives them.
     */
    @JvmStatic fun materializeModifier(composer: Composer, modifier: Modifier): Modifier = ComposedModifiers.materialize(composer, modifier)
    @JvmStatic fun premiumIcon(): ImageVector = Icons.Filled.Lock
    @JvmStatic fun downloadedIcon(): ImageVector = Icons.Filled.CheckCircle
}

/** ComposeUiNode's constructor and setters (ComposeUiNodeSetters). */
object NodeSetters {
    /**
     * The receivers are typed as Any, so callers must pass the node this factory produced; the
     * compiler will not check it.
     */
    @JvmField val nodeFactory: () -> Any = ComposeUiNodeSetters.b
    @JvmField val setMeasurePolicy: Any.(MeasurePolicy) -> Unit = ComposeUiNodeSetters.e
    @JvmField val setLocalMap: Any.(CompositionLocalMap) -> Unit = ComposeUiNodeSetters.d
    /**
     * Has the same type as the block CompositeKeys.update takes, so it can be passed there
     * directly.
     */
    @JvmField val setCompositeKeyHash: Any.(Int) -> Unit = ComposeUiNodeSetters.f
    @JvmField val setModifier: Any.(Modifier) -> Unit = ComposeUiNodeSetters.c
}

/** The key-hash setter's body (ComposeHelpers.updateCompositeKeyHash). */
object CompositeKeys {
    /**
     * Passes all four arguments through unchanged and returns whatever the helper returns.
     */
    @JvmStatic fun update(hash: Int, composer: Composer, value: Int, block: Any.(Int) -> Unit) =
        ComposeHelpers.updateCompositeKeyHash(hash, composer, value, block)
}

/** material3 Text in its compiled call form (TextComposable.Text). */
object TextViews {
    /**
     * fontStyle, decoration and onTextLayout are accepted but passed on as null, so values given
     * for them have no effect; the other arguments keep their order.
     */
    @JvmStatic
    fun text(
        text: String, modifier: Modifier?, color: Any?, fontSize: Any?, fontStyle: Any?, fontWeight: FontWeight?, letterSpacing: Any?,
        decoration: Any?, textAlign: Any?, lineHeight: Any?, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
        onTextLayout: Any?, composer: Composer, changed: Int, changed1: Int, defaults: Int
    ) = TextComposable.Text(
        text, modifier, color, fontSize, null, fontWeight, letterSpacing, null, textAlign, lineHeight, overflow, softWrap,
        maxLines, minLines, null, composer, changed, changed1, defaults
    )
}

/** material3 CircularProgressIndicator in its compiled call form. */
object ProgressViews {
    /**
     * Forwards every argument in order, including the changed and defaults bitmasks.
     */
    @JvmStatic
    fun circularProgress(modifier: Modifier?, color: Any?, strokeWidth: Float, trackColor: Any?, strokeCap: Int, composer: Composer, changed: Int, defaults: Int) =
        ProgressIndicatorComposable.CircularProgressIndicator(modifier, color, strokeWidth, trackColor, strokeCap, composer, changed, defaults)
}

/** The current composition locals (Composer.currentCompositionLocalMap). */
fun UiComposer.currentLocalMap(): CompositionLocalMap = currentCompositionLocalMap
