/*
 * Singleton exposing one fixed history item height, built by h.n from 58 when the class
 * initializes.
 */
package pl.dorlelor.square.ui.widget.history;

import androidx.compose.ui.unit.h;

final class HistoryItemSizes {
    public static final HistoryItemSizes INSTANCE = new HistoryItemSizes();

    private static final float historyItemHeight = h.n(58);

    public final float getHistoryItemHeight() {
        return historyItemHeight;
    }

    private HistoryItemSizes() {
    }
}
