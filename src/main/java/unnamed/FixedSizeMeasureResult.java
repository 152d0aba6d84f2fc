/*
 * Holds a measured layout whose width, height and alignment lines are fixed at construction.
 * Placing it runs the stored placement block against the placement scope that the layout node
 * holds at that moment. It never carries parent data.
 */
package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class FixedSizeMeasureResult implements MeasuredLayout {
    public final Map alignmentLines;
    public final int height;
    public final UiLayoutNode layoutNode;
    public final Function1 placementBlock;
    public final int width;

    public FixedSizeMeasureResult(final int width, final int height, final Map alignmentLines, final Function1 placementBlock, final UiLayoutNode layoutNode) {
        this.width = width;
        this.height = height;
        this.alignmentLines = alignmentLines;
        this.placementBlock = placementBlock;
        this.layoutNode = layoutNode;
    }

    @Override
    public final int getHeight() {
        return this.height;
    }

    @Override
    public final int getWidth() {
        return this.width;
    }

    @Override
    public final Function1 getParentData() {
        return null;
    }

    @Override
    public final Map getAlignmentLines() {
        return this.alignmentLines;
    }

    @Override
    public final void place() {
        // The scope is read when place runs, not captured at construction, so a later change to
        // the node's scope is picked up.
        PlacementContext placementScope = this.layoutNode.placementScope;
        this.placementBlock.invoke(placementScope);
    }
}
