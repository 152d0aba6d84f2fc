/*
 * Carries following, notification and VIP flags plus a follow count; unlike Season, no field has a
 * default value.
 */
package flix.gratis.data.models

import unnamed.JsonField

data class SeriesFollowStatusResponse(
    val following: Boolean,
    @JsonField("notifications_enabled") val notificationsEnabled: Boolean,
    @JsonField("follow_count") val followCount: Int,
    @JsonField("is_vip") val isVip: Boolean
)
