/*
 * Carries the pairing code plus identifying details of the TV device and app, all as strings, in
 * one request body.
 */
package flix.gratis.data.models

import unnamed.JsonFieldName

data class TvPairRequest(
    val code: String,
    @JsonFieldName("device_id")    val deviceId: String,
    @JsonFieldName("device_name")  val deviceName: String,
    @JsonFieldName("device_model") val deviceModel: String,
    @JsonFieldName("android_version") val androidVersion: String,
    @JsonFieldName("app_version")  val appVersion: String
)
