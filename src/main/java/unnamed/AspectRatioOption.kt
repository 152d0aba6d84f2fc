package unnamed

/** One choice of the player's aspect-ratio menu: its label and the ratio applied (null: the video's own). */
data class AspectRatioOption(val label: String, val ratio: Float?)
