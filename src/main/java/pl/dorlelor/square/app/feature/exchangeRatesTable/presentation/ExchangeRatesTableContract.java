/*
 * Types the exchange rates table contract as a common item, adding no members.
 */
package pl.dorlelor.square.app.feature.exchangeRatesTable.presentation;

import pl.dorlelor.square.app.common.domain.CommonItem;

public interface ExchangeRatesTableContract extends CommonItem {
}
