package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CardElevation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

/** material3 Card(modifier, shape, colors, elevation, border, content) as compiled calls reach it. */
object CardComposable {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun Card(modifier: Modifier, shape: Shape, colors: CardColors, elevation: CardElevation?, border: BorderStroke?, content: Any, composer: Composer, changed: Int, defaults: Int) {
        // A plain cast: Kotlin's cast to a function type rejects a composable lambda, which has every arity.
        val body: @Composable ColumnScope.() -> Unit = unchecked(content)
        composer.emit { Card(modifier, shape, colors, elevation ?: CardDefaults.cardElevation(), border, body) }
    }
}

@Suppress("UNCHECKED_CAST")
private fun <T> unchecked(value: Any): T = value as T

/** CardDefaults.cardColors(containerColor) as compiled calls reach it. */
object CardColorDefaults {
    @JvmStatic
    fun cardColors(containerColor: androidx.compose.ui.graphics.Color, composer: Composer, changed: Int): CardColors =
        composer.compute { CardDefaults.cardColors(containerColor = containerColor) }
}
