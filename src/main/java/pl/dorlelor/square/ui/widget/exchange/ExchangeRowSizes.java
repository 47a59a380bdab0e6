/*
 * Singleton exposing the exchange row's fixed icon size, built once by h.n from 40 at class load.
 */
package pl.dorlelor.square.ui.widget.exchange;

import androidx.compose.ui.unit.h;

final class ExchangeRowSizes {
    public static final ExchangeRowSizes INSTANCE = new ExchangeRowSizes();

    private static final float exchangeIconSize = h.n(40);

    public final float getExchangeIconSize() {
        return exchangeIconSize;
    }

    private ExchangeRowSizes() {
    }
}
