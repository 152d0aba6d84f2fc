/*
 * Holds the shorts screen's accent colour and icons. The four filter icons are copies of material
 * icons made by named. named starts a builder under the new name with the source's size, viewport,
 * tint and mirroring, then replays the source's paths.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Apps
import androidx.compose.material.icons.filled.ErrorOutline
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Movie
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.Tv
import androidx.compose.material.icons.filled.VideoLibrary
import androidx.compose.material.icons.filled.VideocamOff
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.VectorPath

/** The shorts screen's accent colour. */
val PrimaryColor = Color(0xFFE50914)

val TrailerUnavailableIcon = Icons.Filled.VideocamOff
val ErrorIcon = Icons.Filled.ErrorOutline
val LikedIcon = Icons.Filled.Favorite
val LikeIcon = Icons.Filled.FavoriteBorder
val ViewsIcon = Icons.Filled.Visibility
val ShareIcon = Icons.Filled.Share

// The filter icons carry the filter's name, which their buttons give as description.
val AllTrailersIcon = named("Todos", Icons.Filled.Apps)
val MovieIcon = named("Filmes", Icons.Filled.Movie)
val SeriesIcon = named("Séries", Icons.Filled.Tv)
val ReelsIcon = named("Reels", Icons.Filled.VideoLibrary)

/** [icon] under another name. */
private fun named(name: String, icon: ImageVector): ImageVector {
    val builder = ImageVector.Builder(
        name, icon.defaultWidth, icon.defaultHeight, icon.viewportWidth, icon.viewportHeight,
        icon.tintColor, icon.tintBlendMode, icon.autoMirror
    )
    // Only paths directly under the root are copied; a group, with its paths and transforms, is
    // left out.
    for (node in icon.root) {
        if (node is VectorPath) {
            // Stroke width, caps, joins and trim take addPath's defaults rather than the source's.
            builder.addPath(node.pathData, node.pathFillType, node.name, node.fill, node.fillAlpha, node.stroke, node.strokeAlpha)
        }
    }
    // Runs once per filter icon, when the top-level values are first initialised.
    return builder.build()
}
