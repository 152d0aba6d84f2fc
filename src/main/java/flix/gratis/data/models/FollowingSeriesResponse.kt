/*
 * Pairs one page of followed series with its pagination details.
 */
package flix.gratis.data.models

data class FollowingSeriesResponse(
    val series: List<FollowedSeries>,
    val pagination: PaginationInfo
)
