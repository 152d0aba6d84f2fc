package unnamed

/**
 * kotlinx.coroutines' internal flow markers (NullSurrogate.kt): NULL, the stand-in for a null value
 * inside flow operators; DONE, what a debounce holder is reset to after a close.
 */
object NullSurrogate {
    @JvmField
    val NULL: Any = Any()

    @JvmField
    val DONE: Any = Any()
}
