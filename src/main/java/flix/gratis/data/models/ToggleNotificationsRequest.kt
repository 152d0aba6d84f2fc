/*
 * Holds a series id under the "series_id" key plus an optional enabled flag.
 */
package flix.gratis.data.models

import unnamed.JsonField

/**
 * enabled defaults to null, so a request can be built from the series id alone.
 */
data class ToggleNotificationsRequest(
    @JsonField("series_id") val seriesId: String,
    val enabled: Boolean? = null
)
