package flix.gratis.data.models

import com.google.gson.annotations.SerializedName

/**
 * Account returned by login, register and profile. copy(isDemo = false) is used to drop the demo
 * flag when no DNS comes with it.
 */
data class User(
    val id: Int = 0,
    val username: String = "",
    val name: String? = null,
    val email: String? = null,
    @SerializedName("plan_id")
    val planId: Int? = null,
    @SerializedName("has_active_subscription")
    val hasActiveSubscription: Boolean = false,
    @SerializedName("subscription_end_date")
    val subscriptionEndDate: String? = null,
    @SerializedName("is_demo")
    val isDemo: Boolean = false,
    @SerializedName("plan_name")
    val planName: String? = null,
    @SerializedName("avatar_url")
    val avatarUrl: String? = null
) {
    val subscriptionEnd: String? get() = subscriptionEndDate
}
