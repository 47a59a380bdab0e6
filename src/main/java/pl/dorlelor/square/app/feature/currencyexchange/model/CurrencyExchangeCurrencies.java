/*
 * Holds fixed currency lists in static fields, so every caller gets the same two list objects.
 */
package pl.dorlelor.square.app.feature.currencyexchange.model;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

import pl.dorlelor.square.app.common.domain.Currency;

public abstract class CurrencyExchangeCurrencies {

    private static final List<Currency> currencies = CollectionsKt.listOf(new Currency[]{
            Currency.Companion.eur(),
            Currency.Companion.chf(),
            Currency.Companion.usd(),
            Currency.Companion.gbp()
    });
    /**
     * Builds PLN followed by the four currencies above, giving five entries with PLN first; it
     * reads currencies, so that field must stay declared above this one or it would be read before
     * it is set.
     */
    private static final List<Currency> allCurrencies = CollectionsKt.plus(
            (Collection) CollectionsKt.listOf(Currency.Companion.pln()),
            (Iterable) currencies
    );

    public static final List<Currency> getAllCurrencies() {
        return allCurrencies;
    }

    public static final List<Currency> getCurrencies() {
        return currencies;
    }
}
