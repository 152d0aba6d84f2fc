package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

class ParameterizedComposableLambda(
    val title: String,
    val header: @Composable () -> Unit,
    val layoutState: LayoutState,
    val part1: (@Composable () -> Unit)?,
    val part2: (@Composable () -> Unit)?,
    val part3: (@Composable () -> Unit)?,
    val part4: (@Composable () -> Unit)?,
    val part5: (@Composable () -> Unit)?,
    val flagA: Boolean,
    val flagB: Boolean,
    val flagC: Boolean,
    val itemSource: ItemSource,
    val listController: ListController,
    val screenConfig: ScreenConfig,
    val content: ContentLambda,
    val changed: Int,
    val changed1: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, i2: Int) {
        // Replays ParameterizedComposable with the captured arguments in its exact parameter
        // order. The incoming i2 is ignored. changed has 1 ORed in, while changed1 goes through
        // updateFlags as is.
        ParameterizedComposable(title, header, layoutState, part1, part2, part3, part4, part5, flagA, flagB, flagC, itemSource, listController, screenConfig, content, composer, updateFlags(changed or 1), updateFlags(changed1))
    }
}
