/*
 * Renders the episode at a given index of a lazy list. It first works out which inputs changed so
 * it can skip work when nothing did. The episode is flagged as current when its id equals
 * selectedId. The click handler is remembered across recompositions and rebuilt only when onClick
 * or the episode changes.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.MutableIntState
import flix.gratis.data.models.Episode
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda

/**
 * Conteúdo de um item da lista de episódios; marca o episódio atual.
 */
class EpisodeListItemLambda(
    val episodes: List<Episode>,
    val selectedId: Int,
    val onClick: Function2<*, *, *>,
    val targetFocus: MutableIntState
) : Lambda<Unit>(4), Function4<LazyItemScope, Int, UiComposer, Int, Unit> {

    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: UiComposer,
        changed: Int
    ) {
        var dirty = changed
        // Bits 6 describe the scope and bits 0x30 the index. When the caller left them unknown,
        // they are filled with 4 or 32 if changed, or 2 or 16 if not.
        if ((changed and 6) == 0) {
            dirty = changed or if ((composer as UiComposerImpl).checkChanged(scope)
            ) 4
            else
                2
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or if ((composer as UiComposerImpl).checkChangedInt(index
                )
            ) 32
            else 16
        }
        // Skipping needs both inputs unchanged (2 and 16), bit 128 set and bit 1 clear. For
        // example, changed 0 with nothing new gives dirty 18, which does not skip.
        if ((dirty and 147) == 146 && (composer as UiComposerImpl).isSkipping()) {
            composer.skipToGroupEnd()
            return
        }
        val episode = episodes[index]
        val impl = composer as UiComposerImpl
        impl.startGroup(165425937)

        val c = episode.id == selectedId
        val n = onClick
        val p = impl.checkChanged(n) or impl.checkChangedInstance(episode)
        var clickHandler = impl.rememberedValue()
        // The sentinel means nothing has been remembered yet, so the first composition always
        // creates the handler.
        if (p || clickHandler === ComposerSentinel.empty) {
            clickHandler =
                EpisodeClickAction(
                    1,
                    targetFocus,
                    n,
                    episode
                )

            impl.updateRememberedValue(clickHandler)
        }
        EpisodeComposables.episodeItem(
            episode,
            c, clickHandler as Function0<*>, impl, 0)
        impl.endGroup(false)
    }
}
