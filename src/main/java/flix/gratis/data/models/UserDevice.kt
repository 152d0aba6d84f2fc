package flix.gratis.data.models

/**
 * One device linked to the account; id is what RemoveDeviceRequest sends.
 */
data class UserDevice(
    val id: Int = 0
)
