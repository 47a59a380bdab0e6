/*
 * Singleton holding three padding values, computed once at class initialization by passing 16, 24
 * and 32 to h.n. The getters return these stored values without recomputing them.
 */
package pl.dorlelor.square.ui;

import androidx.compose.ui.unit.h;

public final class PaddingTokens {
    public static final PaddingTokens instance;
    private static final float paddingMedium;
    private static final float paddingLarge;
    private static final float paddingXLarge;
    public final float getPaddingMedium() {
        return paddingMedium;
    }
    public final float getPaddingLarge() {
        return paddingLarge;
    }
    public final float getPaddingXLarge() {
        return paddingXLarge;
    }
    static {
        PaddingTokens paddingTokens = new PaddingTokens();
        instance = paddingTokens;

        // The inputs rise in steps of 8 from medium to x-large, so a new step in between would fit
        // at 20 or 28.
        paddingMedium = h.n(16);

        paddingLarge = h.n(24);

        paddingXLarge = h.n(32);
    }
    private PaddingTokens() {
    }
}
