package flix.gratis.data.models

/**
 * data of tv.php?action=devices.
 */
data class TvDevicesData(
    val devices: List<TvDevice> = emptyList()
)
