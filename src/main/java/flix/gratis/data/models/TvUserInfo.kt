/*
 * User account details, where plan name and avatar URL may be null.
 */
package flix.gratis.data.models

import unnamed.JsonFieldName

data class TvUserInfo(
    val username: String,
    val email: String,
    @JsonFieldName("plan_name")  val planName: String?,
    @JsonFieldName("avatar_url") val avatarUrl: String?
)
