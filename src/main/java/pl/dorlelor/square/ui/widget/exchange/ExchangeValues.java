/*
 * Singleton with the fixed measurements of an exchange rate chart and one themed stroke color. The
 * six sizes are built once by h.n at class load; only getChartStrokeColor needs the caller's
 * $composer, reads the primary content color from AppTheme2 on each call, and wraps that read
 * between $composer.e and $composer.O.
 */
package pl.dorlelor.square.ui.widget.exchange;

import androidx.compose.runtime.l;
import androidx.compose.runtime.n;
import androidx.compose.ui.unit.h;

import pl.dorlelor.square.ui.AppTheme2;

final class ExchangeValues {
    public static final ExchangeValues INSTANCE = new ExchangeValues();

    private static final float chartHeight = h.n(140);

    private static final float chartTopPadding = h.n(10);

    private static final float chartLabelWidth = h.n(25);

    private static final float chartBarWidth = h.n(55);

    private static final float chartBottomPadding = h.n(10);

    /**
     * The cast passes a float to h.n, since the literal 1.5 alone is a double in Java.
     */
    private static final float chartStrokeWidth = h.n((float) 1.5);

    public final float getChartLabelWidth() {
        return chartLabelWidth;
    }

    public final float getChartBarWidth() {
        return chartBarWidth;
    }

    public final float getChartBottomPadding() {
        return chartBottomPadding;
    }

    public final long getChartStrokeColor(l $composer, int $changed) {
        // The same key goes to $composer.e and n.P, and $composer.O at the end pairs with this
        // call on the only return path.
        $composer.e(-456934096);
        if (n.D()) {
            n.P(-456934096, $changed, -1, "pl.dorlelor.square.ui.widget.exchange.Values.<get-CHART_STROKE_COLOR> (exchange_rate_chart.kt:53)");
        }

        long strokeColor = AppTheme2.INSTANCE.getColors($composer, AppTheme2.$stable).getContentColors().getPrimary();
        if (n.D()) {
            n.O();
        }

        $composer.O();
        return strokeColor;
    }

    public final float getChartStrokeWidth() {
        return chartStrokeWidth;
    }

    public final float getChartTopPadding() {
        return chartTopPadding;
    }

    public final float getChartHeight() {
        return chartHeight;
    }

    private ExchangeValues() {
    }
}
