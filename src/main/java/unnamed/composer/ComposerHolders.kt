package unnamed.composer

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

class StateHolder(state: MutableState<Any?>) : MutableState<Any?> by state

class UiModifier(modifier: Modifier) : Modifier by modifier

/** SolidColor(color) as the Java icon getters build it, from the colour's packed value. */
class SolidBrush(@JvmField val value: Long)
