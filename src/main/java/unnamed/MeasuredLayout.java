package unnamed;

import androidx.compose.ui.layout.MeasureResult;
import kotlin.jvm.functions.Function1;

/**
 * Compose's MeasureResult under the names the decompiled code gives its members: getParentData is
 * getRulers, place is placeChildren.
 */
public interface MeasuredLayout extends MeasureResult {
    Function1 getParentData();

    void place();

    @Override
    default Function1 getRulers() {
        return getParentData();
    }

    @Override
    default void placeChildren() {
        place();
    }
}
