package unnamed.composer

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

/** A remembered MutableState under the name the Java groups cast it to. */
class StateHolder(state: MutableState<Any?>) : MutableState<Any?> by state

/** A Modifier under the name the Java groups hold it by. */
class UiModifier(modifier: Modifier) : Modifier by modifier

/** SolidColor(color) as the Java icon getters build it, from the colour's packed value. */
class SolidBrush(@JvmField val value: Long)
