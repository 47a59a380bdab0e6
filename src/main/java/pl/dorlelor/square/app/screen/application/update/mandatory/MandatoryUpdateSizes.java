/*
 * Holds a fixed height of 300 dp, made with DpKt.getDp at class load and shared through INSTANCE.
 */
package pl.dorlelor.square.app.screen.application.update.mandatory;

import androidx.compose.ui.unit.DpKt;

final class MandatoryUpdateSizes {

    public static final MandatoryUpdateSizes INSTANCE = new MandatoryUpdateSizes();

    private static final float height = DpKt.getDp(300);

    private MandatoryUpdateSizes() {
    }

    public float getHeight() {
        return height;
    }
}
