package unnamed

import androidx.activity.compose.ManagedActivityResultLauncher

/**
 * A screen's permission launcher (rememberLauncherForActivityResult with RequestPermission);
 * `request(permission)` launches it, as ActionLambda does for POST_NOTIFICATIONS.
 */

fun ManagedActivityResultLauncher<String, Boolean>.request(permission: String) {
    launch(permission)
}
