package flix.gratis.data.models

/**
 * Sort order for the trailers feed.
 */
enum class TrailerSortBy {
    POPULAR
}
