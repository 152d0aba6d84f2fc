/*
 * Sets an activity's Compose content by calling the ComposableContent's block with the composer
 * that is current inside setContent.
 */
package unnamed

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer

object ComposeHost {
    /** The activity's setContent, drawing [content]. */
    @JvmStatic
    fun setContent(activity: ComponentActivity, content: ComposableContent) {
        activity.setContent { content.invoke(currentComposer) }
    }
}
