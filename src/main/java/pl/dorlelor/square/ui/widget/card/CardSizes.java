/*
 * Singleton holding four fixed card measurements, padding, spacing, image height and overall
 * height, each built once by h.n at class initialization and returned unchanged by its getter.
 */
package pl.dorlelor.square.ui.widget.card;

import androidx.compose.ui.unit.h;

public final class CardSizes {
    public static final CardSizes INSTANCE = new CardSizes();

    private static final float cardPadding = h.n(25);
    private static final float cardSpacing = h.n(10);

    private static final float cardImageHeight = h.n(39);

    private static final float cardHeight = h.n(61);

    public final float getCardPadding() {
        return cardPadding;
    }

    public final float getCardSpacing() {
        return cardSpacing;
    }

    public final float getCardImageHeight() {
        return cardImageHeight;
    }

    public final float getCardHeight() {
        return cardHeight;
    }

    /**
     * Only INSTANCE exists, and the getters read static finals, so the values never change at
     * runtime.
     */
    private CardSizes() {
    }
}
