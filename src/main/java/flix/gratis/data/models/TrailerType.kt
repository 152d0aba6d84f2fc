package flix.gratis.data.models

/**
 * Kind of a trailer in the shorts feed; callers use exhaustive whens over these three.
 */
enum class TrailerType {
    MOVIE,
    SERIES,
    REELS
}
