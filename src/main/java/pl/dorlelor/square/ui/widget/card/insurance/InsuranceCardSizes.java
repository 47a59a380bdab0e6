/*
 * Singleton giving a fixed icon size, text size and spacing for the insurance card, built by h.n
 * from 30, 24 and 4; the text size is a plain float from h.n like the other two.
 */
package pl.dorlelor.square.ui.widget.card.insurance;

import androidx.compose.ui.unit.h;

public final class InsuranceCardSizes {
    public static final InsuranceCardSizes INSTANCE = new InsuranceCardSizes();

    private static final float insuranceIconSize = h.n(30);

    private static final float insuranceTextSize = h.n(24);

    private static final float insuranceSpacing = h.n(4);

    public final float getInsuranceIconSize() {
        return insuranceIconSize;
    }

    public final float getInsuranceTextSize() {
        return insuranceTextSize;
    }

    public final float getInsuranceSpacing() {
        return insuranceSpacing;
    }

    private InsuranceCardSizes() {
    }
}
