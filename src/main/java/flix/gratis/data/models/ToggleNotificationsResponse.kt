/*
 * Carries one flag, read from the "notifications_enabled" key.
 */
package flix.gratis.data.models

import unnamed.JsonField

data class ToggleNotificationsResponse(
    @JsonField("notifications_enabled") val notificationsEnabled: Boolean
)
