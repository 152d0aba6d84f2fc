/*
 * Immutable holder for a card's image, title text color and body text color, each optional and
 * null when omitted.
 */
package unnamed

class CardStyle(private val image: String? = null, private val titleTextColor: String? = null, private val bodyTextColor: String? = null) {

    fun getBodyTextColor(): String? {
        return bodyTextColor
    }

    fun getImage(): String? {
        return image
    }

    fun getTitleTextColor(): String? {
        return titleTextColor
    }
}
