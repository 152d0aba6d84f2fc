package unnamed

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.dp

/**
 * ImageVector.Builder as the inlined icon getters build their vectors: [defaults] is the
 * constructor's default mask (96: tint colour and blend mode left at their defaults).
 */
class ImageVectorBuilder(
    name: String, defaultWidth: Float, defaultHeight: Float, viewportWidth: Float, viewportHeight: Float,
    tintColor: Long, tintBlendMode: Int, autoMirror: Boolean, defaults: Int
) {
    private val builder = ImageVector.Builder(name, defaultWidth.dp, defaultHeight.dp, viewportWidth, viewportHeight, autoMirror = autoMirror)

    fun build(): ImageVector = builder.build()

    companion object {
        /** Builder.addPath(pathData, fill = fill), the other path parameters at their defaults. */
        @JvmStatic
        fun addPath(builder: ImageVectorBuilder, nodes: List<PathNode>, fill: Brush) {
            builder.builder.addPath(nodes, fill = fill)
        }
    }
}

/** PathBuilder(), with the initial capacity R8 passed (the public builder takes none). */
fun PathBuilder(capacity: Int): PathBuilder = PathBuilder()

/** The vector defaults the inlined icon getters read. */
object PathDefaults {
    @JvmField val emptyPath: List<PathNode> = emptyList()
}

typealias SolidBrush = SolidColor

/** The cached vectors of the icons whose getters R8 inlined (material-icons' backing fields). */
object FilledIconCache {
    @JvmField var lightbulb: ImageVector? = null
    @JvmStatic fun logoutIcon(): VectorIcon = SettingsIcons.logoutIcon()
}

object AutoMirroredIconCache {
    @JvmField var openInNew: ImageVector? = null
}
