/*
 * Holds fixed dp sizes for the echo panel, read through getters on one shared INSTANCE. The sizes
 * are a height range, padding at the edges and bottom, and a top offset.
 */
package pl.dorlelor.square.ui.view.echo;

import androidx.compose.ui.unit.h;

public final class EchoDimens {
    public final static EchoDimens INSTANCE = new EchoDimens();

    private EchoDimens() {}

    /**
     * The height range runs from 625 dp up to the 750 dp maxHeight.
     */
    private final static float                 minHeight= h.n(625);

    private final static float                 maxHeight= h.n(750);

    private final static float                 edgePadding = h.n(40);

    private final static float                  topOffset = h.n(75);

    private final static float                  bottomPadding = h.n(60);

    public float  getTopOffset() {
        return topOffset;
    }

    public float getEdgePadding() {
        return edgePadding;
    }

    public float getBottomPadding() {
        return bottomPadding;
    }

    public float getMinHeight() {
        return minHeight;
    }

    public float getMaxHeight() {
        return maxHeight;
    }
}
