/*
 * Identifies a device to unpair by device id or TV id, both optional.
 */
package flix.gratis.data.models

import unnamed.JsonFieldName

data class TvUnpairRequest(
    @JsonFieldName("device_id") val deviceId: String? = null,
    @JsonFieldName("tv_id")     val tvId: Int? = null
)
