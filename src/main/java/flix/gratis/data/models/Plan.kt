package flix.gratis.data.models

/**
 * Plan listed by plans.php.
 */
data class Plan(
    val id: Int = 0,
    val name: String = ""
)
