package unnamed

/** The home's featured item: a movie or a series ("movie"/"series"). */
data class FeaturedItemUi(val id: Int, val name: String, val poster: String, val type: String)
