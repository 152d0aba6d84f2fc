package unnamed

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class RenderLambda(
    val target: ContainerScope,
    val content: Function2<*, *, *>,
    val changedFlags: Int,
    val extraFlags: Int
) : Lambda<Unit>(2), Function2<UiComposer, Int, Unit> {
    override fun invoke(
        composer: UiComposer,
        changed: Int
    ) {
        val v = composer
        // The low bit of changedFlags is forced on before it goes through ChangedFlags.update.
        // extraFlags passes through as is.
        val n = ChangedFlags.update(changedFlags or 1)
        val m = extraFlags
        CoroutineLauncher.renderContent(target, content, v, n, m)
    }
}
