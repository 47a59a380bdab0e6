/*
 * Stateless singleton holding two fixed float sizes, iconSize and buttonHeight, built once through
 * h.n from 40 and 50 when the class loads and read only through the getters.
 */
package pl.dorlelor.square.ui.instantonboarding;

import androidx.compose.ui.unit.h;

final class OnboardingDimens {
    public static final OnboardingDimens instance = new OnboardingDimens();
    private static final float iconSize = h.n(40);
    private static final float buttonHeight = h.n(50);

    private OnboardingDimens() {
    }

    public final float getButtonHeight() {
        return buttonHeight;
    }

    public final float getIconSize() {
        return iconSize;
    }
}
