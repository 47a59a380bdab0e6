/*
 * Turns history filters into a PaginatedUseCase of CurrencyExchangeHistory entries; the filters
 * type is nested in CurrencyExchangeHistoryRequest, which the repository's fetchHistory takes
 * whole.
 */
package pl.dorlelor.square.app.feature.currencyexchange.usecase;

import pl.dorlelor.square.app.common.presentation.usecase.PaginatedUseCase;
import pl.dorlelor.square.app.feature.currencyexchange.model.CurrencyExchangeHistory;
import pl.dorlelor.square.app.feature.currencyexchange.model.CurrencyExchangeHistoryRequest;

public interface CurrencyExchangeHistoryUseCase2 {

    PaginatedUseCase<CurrencyExchangeHistory> createHistoryFlow(CurrencyExchangeHistoryRequest.Filters filters);
}
