package unnamed

/** Where a notification tap leads: type "movie" or "series" and the content id. */
data class NavigationTarget(val type: String, val id: String)
