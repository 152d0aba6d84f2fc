package flix.gratis.data.api

import com.google.gson.annotations.SerializedName

/** A programme of a channel's guide (epg.php): its title and its times in Unix seconds. */
data class TvProgram(
    @SerializedName("title") val programTitle: String = "",
    @SerializedName("start_timestamp") val startTimestamp: Long = 0L,
    @SerializedName("stop_timestamp") val stopTimestamp: Long = 0L,
    val id: String = ""
) {
    private fun now(): Long = System.currentTimeMillis() / 1000

    /** On air now. */
    fun is_live(): Boolean = now() in startTimestamp until stopTimestamp

    /** Still to come (a reminder can be set). */
    fun is_future(): Boolean = now() < startTimestamp
}
