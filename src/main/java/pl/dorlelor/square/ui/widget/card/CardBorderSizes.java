/*
 * Singleton with the card corner radius and border width, built by h.n from 30 and 1 when the
 * class loads and returned unchanged by two getters.
 */
package pl.dorlelor.square.ui.widget.card;

import androidx.compose.ui.unit.h;

public final class CardBorderSizes {
    public static final CardBorderSizes INSTANCE = new CardBorderSizes();

    private static final float cardCornerRadius = h.n(30);
    private static final float cardBorderWidth = h.n(1);

    public final float getCardCornerRadius() {
        return cardCornerRadius;
    }

    public final float getCardBorderWidth() {
        return cardBorderWidth;
    }

    private CardBorderSizes() {
    }
}
