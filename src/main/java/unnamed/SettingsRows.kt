/*
 * Lets Java-shaped UI code drive Compose. Colours travel as packed Longs, and lambda bodies travel
 * as Any, which runGroup casts and runs. Compose types such as shapes, button colours, modifiers,
 * states and icons travel inside small holder classes. The static wrappers turn these back into
 * material3 Button, Icon and Text, with 0L meaning a default colour. settingsSection and
 * settingsItem draw the TV settings list, and a kind 2 ClickAction emits on
 * TvSettingsEvents.logoutRequests for the settings screen to collect.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material.icons.filled.Devices
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.SystemUpdate
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.flow.MutableSharedFlow
import unnamed.composer.SolidBrush
import unnamed.composer.StateHolder
import unnamed.composer.UiComposerImpl
import unnamed.composer.UiModifier

/** A packed colour (Color.value) as a Color, and back. */
internal fun colorOf(value: Long): Color = Color(value.toULong())
/**
 * Color.value is a ULong and toLong keeps its bits, so colorOf(c.packed()) gives back c.
 * Color.Transparent packs to 0L, which the wrappers below read as no colour given.
 */
internal fun Color.packed(): Long = value.toLong()

/** Runs a Java lambda group (scope, composer, changed) in place, with the composer it casts to. */
@Suppress("UNCHECKED_CAST")
@Composable
internal fun runGroup(content: Any, scope: Any?) {
    (content as Function3<Any?, Any?, Any?, Any?>).invoke(scope, UiComposerImpl.of(currentComposer), 0)
}

/** The TV settings' section (a title over its rows) and row (icon, title, value). */
object SettingsRows {
    /**
     * The title is drawn bold in ColorPaletteExtra.primary, then content runs with the Column as
     * its scope, so title and rows are 4dp apart and the section has 8dp above and below.
     */
    @JvmStatic
    @Composable
    fun settingsSection(title: String, content: Any) {
        Column(Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(title, color = colorOf(ColorPaletteExtra.primary), fontWeight = FontWeight.Bold)
            runGroup(content, this)
        }
    }

    @JvmStatic
    @Composable
    fun settingsItem(icon: VectorIcon, title: String, subtitle: String) {
        // Each row fills the width on a fixed dark background with 12dp padding. The icon has no
        // content description, so only the title and subtitle are read out.
        Row(Modifier.fillMaxWidth().background(Color(0xFF1F1F2E)).padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(icon.vector, null, tint = Color.White)
            Column(Modifier.padding(start = 12.dp)) {
                Text(title, color = Color.White)
                Text(subtitle, color = Color.Gray, fontSize = 12.sp)
            }
        }
    }
}

/** The TV settings' contents: the lambda group's bodies for the sections and the logout label. */
object TextComponentsKt {
    /**
     * Typed Any so Java can pass them as the content of settingsSection or button. runGroup casts
     * each one to a three-argument function, so a value of any other type throws
     * ClassCastException there.
     */
    @JvmField val accountSectionContent: Any = SettingsContentLambda(16)
    @JvmField val playbackSectionContent: Any = SettingsContentLambda(1)
    @JvmField val aboutSectionContent: Any = SettingsContentLambda(3)
    @JvmField val logoutButtonContent: Any = SettingsContentLambda(5)
}

/**
 * Wraps an ImageVector as a plain class that the Java getters and the icon caches pass around.
 */
class VectorIcon(@JvmField val vector: ImageVector)

object HighQualityIconCache {
    /**
     * Null until assigned.
     */
    @JvmField var highQuality: VectorIcon? = null
}

object SubtitlesIconCache {
    @JvmField var subtitles: VectorIcon? = null
}

object VectorDefaults {
    @JvmField val emptyPath: List<PathNode> = emptyList()
}

/** ImageVector.Builder as the Java icon getters use it (their path nodes may be PathMove etc.). */
class VectorIconBuilder(
    name: String, defaultWidth: Float, defaultHeight: Float, viewportWidth: Float, viewportHeight: Float,
    tintColor: Long, tintBlendMode: Int, autoMirror: Boolean, defaults: Int
) {
    /**
     * The size is given in dp and the viewport in path units, so a 24 by 24 icon on a 24 by 24
     * viewport maps one path unit to one dp.
     */
    private val builder = ImageVector.Builder(name, defaultWidth.dp, defaultHeight.dp, viewportWidth, viewportHeight, autoMirror = autoMirror)

    /**
     * ImageVector.Builder builds only once, so build is to be called once per VectorIconBuilder.
     */
    fun build(): VectorIcon = VectorIcon(builder.build())

    companion object {
        @JvmStatic
        fun addPath(builder: VectorIconBuilder, nodes: List<*>, fill: SolidBrush) {
            // The list may mix PathPart wrappers and bare PathNode values: wrappers are unwrapped,
            // and anything else fails the cast. The fill's packed colour becomes a SolidColor.
            builder.builder.addPath(nodes.map { (it as? PathPart)?.node ?: it as PathNode }, fill = SolidColor(colorOf(fill.value)))
        }
    }
}

/** The path builder of the Java icon getters: absolute and relative commands into [nodes]. */
class VectorPathBuilder(capacity: Int) {
    /**
     * Commands are appended in call order, and that order is the path. The capacity only presizes
     * the list.
     */
    @JvmField val nodes = ArrayList<PathNode>(capacity)
    fun moveTo(x: Float, y: Float) { nodes.add(PathNode.MoveTo(x, y)) }
    fun lineTo(x: Float, y: Float) { nodes.add(PathNode.LineTo(x, y)) }
    fun lineToRelative(dx: Float, dy: Float) { nodes.add(PathNode.RelativeLineTo(dx, dy)) }
    fun verticalLineTo(y: Float) { nodes.add(PathNode.VerticalTo(y)) }
    fun verticalLineToRelative(dy: Float) { nodes.add(PathNode.RelativeVerticalTo(dy)) }
    fun horizontalLineToRelative(dx: Float) { nodes.add(PathNode.RelativeHorizontalTo(dx)) }
    fun curveTo(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) { nodes.add(PathNode.CurveTo(x1, y1, x2, y2, x3, y3)) }
    fun curveToRelative(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float) { nodes.add(PathNode.RelativeCurveTo(dx1, dy1, dx2, dy2, dx3, dy3)) }
    fun close() { nodes.add(PathNode.Close) }
}

/**
 * startPath(2f, 3f, 10f, 3f) gives MoveTo(2, 3) then LineTo(10, 3) in a builder presized for 12
 * nodes; further commands still fit.
 */
object PathBuilders {
    /** A path that starts at (x, y) with a line to (x2, y2). */
    @JvmStatic
    fun startPath(x: Float, y: Float, x2: Float, y2: Float): VectorPathBuilder =
        VectorPathBuilder(12).apply { moveTo(x, y); lineTo(x2, y2) }
}

/** Path nodes the Java getters add to their lists directly. */
open class PathPart(@JvmField val node: PathNode)
/**
 * Each subclass builds its PathNode at construction, and VectorIconBuilder.addPath takes it out
 * through node.
 */
class PathMove(x: Float, y: Float) : PathPart(PathNode.MoveTo(x, y))
class PathRelativeOffset(dx: Float, dy: Float) : PathPart(PathNode.RelativeMoveTo(dx, dy))
class PathRelativeArc(horizontalRadius: Float, verticalRadius: Float, theta: Float, isMoreThanHalf: Boolean, isPositiveArc: Boolean, dx: Float, dy: Float) :
    PathPart(PathNode.RelativeArcTo(horizontalRadius, verticalRadius, theta, isMoreThanHalf, isPositiveArc, dx, dy))

object ColorValues {
    /**
     * Packed values for the Java code: black, transparent (which packs to 0L) and white.
     */
    @JvmField val iconFill: Long = Color.Black.packed()
    @JvmField val unfocusedBorder: Long = Color.Transparent.packed()
    @JvmField val contentColor: Long = Color.White.packed()

    /**
     * Unpacks the colour, replaces only the alpha and packs it again: withAlpha(contentColor,
     * 0.5f) is white at half opacity.
     */
    @JvmStatic
    fun withAlpha(color: Long, alpha: Float): Long = colorOf(color).copy(alpha = alpha).packed()
}

object ColorPaletteExtra {
    @JvmField val primary: Long = Color(0xFFE50914).packed()
    @JvmField val focusBorder: Long = Color.White.packed()
}

object BaseModifier {
    @JvmField val instance: Modifier = Modifier
}

object TextStyleDefaults {
    @JvmField val emphasized: FontWeight = FontWeight.SemiBold
    @JvmField val subdued: FontWeight = FontWeight.Normal
    @JvmField val regular: FontWeight = FontWeight.Medium
}

object RememberDefaults {
    /**
     * Composer.Empty is the slot value Compose reports when nothing has been remembered yet, so
     * Java remember code compares against it to know it must compute.
     */
    @JvmField val empty: Any = androidx.compose.runtime.Composer.Empty
}

object EqualityPolicies {
    /**
     * Structural equality: writing a value equal to the current one into a state made with this
     * policy does not count as a change.
     */
    @JvmField val defaultPolicy: SnapshotMutationPolicy<Any?> = structuralEqualityPolicy()
}

/**
 * stateOf hands the MutableState out as Any inside a StateHolder, the same holder type
 * StateCallback writes into.
 */
object DialogComponentsKt {
    /** mutableStateOf(value, policy), held in a StateHolder. */
    @JvmStatic
    fun stateOf(value: Any?, policy: SnapshotMutationPolicy<Any?>): Any = StateHolder(mutableStateOf(value, policy))
}

class CornerShape(@JvmField val shape: Shape)

object CornerShapes {
    @JvmStatic
    fun rounded(radius: Float): CornerShape = CornerShape(RoundedCornerShape(radius.dp))
}

object BorderModifiers {
    /**
     * Returns a new modifier with the border added after those already on modifier; width is in
     * dp.
     */
    @JvmStatic
    fun border(modifier: Modifier, width: Float, color: Long, shape: CornerShape): UiModifier =
        UiModifier(modifier.border(BorderStroke(width.dp, colorOf(color)), shape.shape))
}

/** Focus callbacks of the Java groups: kind 3 keeps whether the element has focus. */
class StateCallback(private val kind: Int, private val state: StateHolder) : (FocusState) -> Unit {
    /**
     * On each focus change the holder gets focus.isFocused, so composables reading it recompose
     * when focus enters or leaves.
     */
    override fun invoke(focus: FocusState) {
        state.value = focus.isFocused
    }
}

class ButtonStyleHolder

class ButtonColorSet(@JvmField val colors: ButtonColors)

/**
 * buttonColors reads the theme, so colors must run inside a composition.
 */
object ButtonStyles {
    @JvmField val defaults = ButtonStyleHolder()

    /** ButtonDefaults.buttonColors(containerColor) (a content colour of 0 keeps the default). */
    @JvmStatic
    @Composable
    fun colors(containerColor: Long, contentColor: Long): ButtonColorSet =
        ButtonColorSet(ButtonDefaults.buttonColors(containerColor = colorOf(containerColor)))
}

/**
 * A null modifier, shape or colors falls back to Modifier, ButtonDefaults.shape and
 * ButtonDefaults.buttonColors().
 */
object NodeChainUtils {
    /** material3 Button with the Java group's content (a RowScope body). */
    @JvmStatic
    @Composable
    fun button(
        onClick: () -> Unit, modifier: Modifier? = null, enabled: Boolean = true, shape: CornerShape? = null,
        colors: ButtonColorSet? = null, elevation: Any? = null, border: Any? = null, contentPadding: Any? = null, content: Any
    ) {
        // content runs inside Button's RowScope, so its children are laid out in a row.
        Button(onClick, modifier ?: Modifier, enabled, shape?.shape ?: ButtonDefaults.shape, colors?.colors ?: ButtonDefaults.buttonColors()) {
            runGroup(content, this)
        }
    }
}

object IconComponent {
    @JvmStatic
    @Composable
    fun icon(icon: VectorIcon, contentDescription: String?, modifier: Modifier? = null, tint: Long = 0L) {
        // A tint of 0L draws white. Since Color.Transparent packs to 0L, a transparent tint also
        // comes out white.
        Icon(icon.vector, contentDescription, modifier ?: Modifier, if (tint == 0L) Color.White else colorOf(tint))
    }
}

object TextComponent {
    /** material3 Text with the Java groups' arguments: colour, weight, the rest left to the style. */
    @JvmStatic
    @Composable
    fun text(
        text: String, modifier: Modifier? = null, color: Long = 0L, fontSize: Long = 0L, fontStyle: Any? = null,
        fontWeight: FontWeight? = null, letterSpacing: Long = 0L, decoration: Any? = null, align: Any? = null,
        lineHeight: Long = 0L, overflow: Int = 0, softWrap: Boolean = true, maxLines: Int = 0, minLines: Int = 0, onTextLayout: Any? = null
    ) {
        // Same colour rule as icon: 0L, transparent included, gives white text.
        Text(text, modifier ?: Modifier, if (color == 0L) Color.White else colorOf(color), fontWeight = fontWeight)
    }
}

object SpacerUtils {
    @JvmField var policyIcon: VectorIcon? = null

    @JvmStatic
    fun spacer(composer: Composer, modifier: Modifier) = ComposableCalls.spacer(composer, modifier)
}

object SizeCalculator {
    @JvmStatic fun profileIcon(): VectorIcon = VectorIcon(Icons.Filled.Person)
}

object SettingsIcons {
    @JvmStatic fun infoIcon(): VectorIcon = VectorIcon(Icons.Filled.Info)
    @JvmStatic fun backIcon(): VectorIcon = VectorIcon(Icons.AutoMirrored.Filled.ArrowBack)
    @JvmStatic fun devicesIcon(): VectorIcon = VectorIcon(Icons.Filled.Devices)
    @JvmStatic fun logoutIcon(): VectorIcon = VectorIcon(Icons.AutoMirrored.Filled.Logout)
    @JvmStatic fun playIcon(): VectorIcon = VectorIcon(Icons.Filled.PlayArrow)
    @JvmStatic fun updateIcon(): VectorIcon = VectorIcon(Icons.Filled.SystemUpdate)
}

/** The TV settings' logout requests (the button's click, kind 2); the settings screen signs out. */
object TvSettingsEvents {
    /**
     * Without a collector, tryEmit drops the event. With a collector, one event waits in the
     * buffer, and a further click before it is collected is dropped because tryEmit returns false.
     */
    @JvmField val logoutRequests = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
}

/** Click actions of the Java groups: kind 2 asks the TV settings screen to sign out. */
class ClickAction(private val kind: Int) : () -> Unit {
    override fun invoke() {
        // Other kinds do nothing on click.
        if (kind == 2) TvSettingsEvents.logoutRequests.tryEmit(Unit)
    }
}
