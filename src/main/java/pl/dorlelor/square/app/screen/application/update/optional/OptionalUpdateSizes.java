/*
 * Holds a fixed height of 140 dp, made with DpKt.getDp at class load and shared through INSTANCE.
 */
package pl.dorlelor.square.app.screen.application.update.optional;

import androidx.compose.ui.unit.DpKt;

final class OptionalUpdateSizes {

    public static final OptionalUpdateSizes INSTANCE = new OptionalUpdateSizes();

    private static final float height = DpKt.getDp(140);

    private OptionalUpdateSizes() {
    }

    public float getHeight() {
        return height;
    }
}
