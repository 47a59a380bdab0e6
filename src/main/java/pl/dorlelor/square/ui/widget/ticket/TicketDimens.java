/*
 * Singleton that holds two fixed ticket sizes, a corner radius and a card height, each computed
 * once from h.n when the class loads.
 */
package pl.dorlelor.square.ui.widget.ticket;

import androidx.compose.ui.unit.h;

final class TicketDimens {
    public static final TicketDimens INSTANCE = new TicketDimens();
    private static final float CornerRadius = h.n(35);
    private static final float CardHeight = h.n(120);

    public final float getCardHeight() {
        return CardHeight;
    }

    public final float getCornerRadius() {
        return CornerRadius;
    }

    private TicketDimens() {
    }
}
