/*
 * Supplies three fixed measurements through one shared instance: top padding 48, image height 190
 * and button spacing 32.
 */
package pl.dorlelor.square.app.screen.banking.unavailable;

import androidx.compose.ui.unit.Dp;

final class UnavailableSizes {

    public static final UnavailableSizes INSTANCE = new UnavailableSizes();

    /**
     * These are plain float literals with no Dp conversion applied, unlike the DpKt-built sizes in
     * other files.
     */
    private static final float topPadding = 48f;

    private static final float imageHeight = 190f;

    private static final float buttonSpacing = 32f;

    private UnavailableSizes() {
    }

    public float getTopPadding() {
        return topPadding;
    }

    public float getImageHeight() {
        return imageHeight;
    }

    public float getButtonSpacing() {
        return buttonSpacing;
    }
}
