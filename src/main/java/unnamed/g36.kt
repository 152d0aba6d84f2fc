package unnamed

/**
 * kotlinx.coroutines' internal flow markers (NullSurrogate.kt): E is NULL, the stand-in for a null
 * value inside flow operators; F is DONE, what a debounce holder is reset to after a close.
 */
object g36 {
    @JvmField
    val E: Any = Any()

    @JvmField
    val F: Any = Any()
}
