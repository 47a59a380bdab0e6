/*
 * Loads currency exchange history page by page, ten items per page, through the repository. The
 * paginator that the base class passes to loadPage travels in each request together with the
 * filters fixed at construction; null filters are passed on as null.
 */
package pl.dorlelor.square.app.feature.currencyexchange.usecase

import pl.dorlelor.square.app.common.domain.Paginator
import pl.dorlelor.square.app.common.presentation.usecase.PaginatedUseCase
import pl.dorlelor.square.app.feature.currencyexchange.model.CurrencyExchangeHistory
import pl.dorlelor.square.app.feature.currencyexchange.model.CurrencyExchangeHistoryRequest
import pl.dorlelor.square.app.feature.currencyexchange.repository.CurrencyExchangeRepository

class CurrencyExchangeHistoryUseCase(
    private val currencyExchangeRepository: CurrencyExchangeRepository,
    private val filters: CurrencyExchangeHistoryRequest.Filters?,
) : PaginatedUseCase<CurrencyExchangeHistory>(
    pageSize = 10,
) {
    override suspend fun loadPage(paginator: Paginator) = currencyExchangeRepository.fetchHistory(
        CurrencyExchangeHistoryRequest(
            filter = filters,
            paginator = paginator,
        )
    )
}
