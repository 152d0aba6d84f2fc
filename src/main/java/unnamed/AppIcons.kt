/*
 * Groups Material icon getters into small objects named for the screens that call them. Each
 * returns a fixed ImageVector from material-icons, except playIcon, which forwards to
 * SettingsIcons and returns its VectorIcon type.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Build
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Share
import androidx.compose.ui.graphics.vector.ImageVector

/** material-icons getters. */
object ShareIcons {
    @JvmStatic fun share(): ImageVector = Icons.Filled.Share
}

object AppIcons {
    @JvmStatic fun downloadIcon(): ImageVector = Icons.Filled.Download
}

object PlayIcons {
    @JvmStatic fun play(): ImageVector = Icons.Filled.PlayArrow
}

object FilterIcons {
    /**
     * This is the same PlayArrow icon that PlayIcons.play returns.
     */
    @JvmStatic fun watch(): ImageVector = Icons.Filled.PlayArrow
    @JvmStatic fun playIcon(): VectorIcon = SettingsIcons.playIcon()
}

object ErrorIcons {
    /**
     * Send and ArrowForward come from the AutoMirrored set, so they flip in right-to-left layouts.
     */
    @JvmStatic fun send(): ImageVector = Icons.AutoMirrored.Filled.Send
    @JvmStatic fun refresh(): ImageVector = Icons.Filled.Refresh
}

object ArrowForwardIcons {
    @JvmStatic fun arrowForward(): ImageVector = Icons.AutoMirrored.Filled.ArrowForward
}

object OilIcons {
    @JvmStatic fun notifications(): ImageVector = Icons.Filled.Notifications
}

/** The large status icon of the maintenance and update screens (a wrench). */
object ButtonComponentsKt {
    @JvmStatic fun statusIcon(): ImageVector = Icons.Filled.Build
}
