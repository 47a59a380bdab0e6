/*
 * Singleton returning a fixed chevron width through a getter that takes $composer: it calls
 * $composer.e first and $composer.O last around h.n(34), using one key for both $composer.e and
 * n.P.
 */
package pl.dorlelor.square.ui.widget.exchange;

import androidx.compose.runtime.l;
import androidx.compose.runtime.n;
import androidx.compose.ui.unit.h;

final class ExchangeValue {
    public static final ExchangeValue INSTANCE = new ExchangeValue();

    public final float getChevronWidth(l $composer, int $changed) {
        $composer.e(-1649740300);
        if (n.D()) {
            n.P(-1649740300, $changed, -1, "pl.dorlelor.square.ui.widget.exchange.Value.<get-CHEVRON_WIDTH> (currencies_rates_section.kt:42)");
        }

        float chevronWidth = h.n(34);
        if (n.D()) {
            n.O();
        }

        $composer.O();
        return chevronWidth;
    }

    private ExchangeValue() {
    }
}
