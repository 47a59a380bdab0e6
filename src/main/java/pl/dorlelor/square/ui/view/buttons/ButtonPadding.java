package pl.dorlelor.square.ui.view.buttons;

import androidx.compose.ui.unit.h;

/**
 * Definicja marginesów zawartości przycisku.
 *
 * <p>Ten obiekt grupuje konfiguracje odstępów wewnętrznych przycisków (View Padding),
 * które decydują o tym, jak daleko zawartość (np. tekst i ikona) są od krawędzi przycisku.
 * </p>
 *
 */
public final class ButtonPadding {
    public final static ButtonPadding INSTANCE = new ButtonPadding();
    /**
     * Margines horyzontalny zawartości przycisku.
     */
    private final static float HORIZONTAL_PADDING = h.n(12.5f);

    /**
     * The value is fractional. Applied to both sides, 12.5 takes 25 from the width left for
     * content.
     */
    public float getHorizontalPadding() {
        return HORIZONTAL_PADDING;
    }

    private ButtonPadding() {
    }
}
