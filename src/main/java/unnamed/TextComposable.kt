package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow

/**
 * material3 Text as compiled calls reach it, without fontFamily and style (the app leaves both at
 * their defaults). [defaults] is the call's default mask over Text's 17 parameters, fontFamily at
 * 6 and style at 16; colours and text units come boxed, or as 0L where left at their default.
 */
object TextComposable {
    @JvmStatic
    fun Text(
        text: String, modifier: Modifier?, color: Any?, fontSize: Any?, fontStyle: FontStyle?, fontWeight: FontWeight?,
        letterSpacing: Any?, textDecoration: TextDecoration?, textAlign: Any?, lineHeight: Any?, overflow: Int,
        softWrap: Boolean, maxLines: Int, minLines: Int, onTextLayout: ((TextLayoutResult) -> Unit)?,
        composer: Composer, changed: Int, changed1: Int, defaults: Int
    ) {
        composer.emit {
            Text(
                text, modifier ?: Modifier, color.asColor(Color.Unspecified), fontSize.asTextUnit(), fontStyle, fontWeight,
                null, letterSpacing.asTextUnit(), textDecoration, textAlign as? TextAlign, lineHeight.asTextUnit(),
                if (defaults.isDefault(11)) TextOverflow.Clip else when (overflow) { 2 -> TextOverflow.Ellipsis; 3 -> TextOverflow.Visible; else -> TextOverflow.Clip },
                if (defaults.isDefault(12)) true else softWrap,
                if (defaults.isDefault(13)) Int.MAX_VALUE else maxLines,
                if (defaults.isDefault(14)) 1 else minLines,
                onTextLayout
            )
        }
    }
}
