package flix.gratis.data.models

/**
 * One TV paired with the account; id is the tvId TvUnpairRequest sends.
 */
data class TvDevice(
    val id: Int = 0,
    val active: Boolean = false
)
