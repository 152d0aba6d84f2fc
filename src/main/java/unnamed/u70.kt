package unnamed

import androidx.compose.runtime.Composer

object u70 {
    /** The composer's empty marker: no value remembered yet. */
    @JvmField
    val a: Any = Composer.Empty
}
