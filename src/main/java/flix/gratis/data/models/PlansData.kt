package flix.gratis.data.models

/**
 * data of PlansResponse.
 */
data class PlansData(
    val plans: List<Plan> = emptyList()
)
