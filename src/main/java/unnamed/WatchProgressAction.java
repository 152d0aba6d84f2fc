/*
 * Two-argument Compose callback that renders one watch-progress entry in one of four layouts. It
 * takes the composer as the first argument and passes the stored progress and callback through.
 * Kinds 0 and 1 call item and card functions on StateFactory, kind 2 calls a row function on
 * StreamingUiHelpers, and kind 3 or any other calls a tile function there.
 */
package unnamed;

import flix.gratis.data.watchprogress.WatchProgress;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class WatchProgressAction implements Function2 {
    public final int kind;
    public final Function0 callback;
    public final WatchProgress progress;

    public WatchProgressAction(WatchProgress watchProgress, Function0 function0, int i, int kind) {
        this.kind = kind;
        this.progress = watchProgress;
        this.callback = function0;
    }

    /**
     * The first argument must be a RouteComposer, and the second an Integer.
     */
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        RouteComposer composer = (RouteComposer) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0: {
                // Every branch computes the changed flags the same way, with
                // updateChangedFlags(1), and passes them with the progress and callback to its
                // layout function.
                int changed = ComposeSupport.updateChangedFlags(1);
                StateFactory.WatchProgressItem(this.progress, this.callback, composer, changed);
                return Unit.INSTANCE;
            }
            case 1: {
                int changed = ComposeSupport.updateChangedFlags(1);
                StateFactory.WatchProgressCard(this.progress, this.callback, composer, changed);
                return Unit.INSTANCE;
            }
            case 2: {
                int changed = ComposeSupport.updateChangedFlags(1);
                StreamingUiHelpers.WatchProgressRow(this.progress, this.callback, composer, changed);
                return Unit.INSTANCE;
            }
            // Kind 3 and any unlisted kind both render the tile layout.
            default: {
                int changed = ComposeSupport.updateChangedFlags(1);
                StreamingUiHelpers.WatchProgressTile(this.progress, this.callback, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
