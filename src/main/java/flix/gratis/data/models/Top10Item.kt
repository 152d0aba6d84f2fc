/*
 * One ranked entry: its ranking, numeric id, name, poster and view count.
 */
package flix.gratis.data.models

data class Top10Item(
    val ranking: Int,
    val id: Int,
    val name: String,
    val poster: String,
    val views: Int
)
