/*
 * Wraps one integer count of unread items, sent as unread_count.
 */
package flix.gratis.data.models

import unnamed.JsonFieldName

data class UnreadCountData(
    @JsonFieldName("unread_count") val unreadCount: Int
)
