package flix.gratis.data.models

/**
 * Generic reply wrapper. data is a plain val so callers can smart-cast it after a null check;
 * every field has a default, so Gson builds it through the no-arg constructor.
 */
data class ApiResponse<T>(
    val success: Boolean = false,
    val data: T? = null,
    val error: String? = null,
    val message: String? = null
)
