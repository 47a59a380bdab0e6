/*
 * Fetches the blockades for a card or for any other titled product from the transaction history
 * repository by turning the caller's TitledValue into a BlockadesQuery; execute only delegates to
 * fetchBlockades.
 */
package pl.dorlelor.square.app.feature.payments.transfers.usecase.transaction.blockades

import pl.dorlelor.square.app.common.domain.TitledValue
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.history.Transaction
import pl.dorlelor.square.app.feature.history.repository.TransactionHistoryRepository
import pl.dorlelor.square.app.feature.payments.transfers.BlockadesQuery

class TransactionBlockadesUseCase(
    private val repository: TransactionHistoryRepository
) : ParamSuspendUseCase<TitledValue, List<Transaction.HistoryItem>> {

    override suspend fun execute(param: TitledValue): List<Transaction.HistoryItem> =
        fetchBlockades(param)

    suspend fun fetchBlockades(value: TitledValue): List<Transaction.HistoryItem> = with(repository) {
        // The with block makes the repository the nearest receiver, so these calls go to its
        // fetchBlockades with a query; a Card fills idCard and anything else fills idProduct.
        when (value) {
            is Card -> fetchBlockades(
                BlockadesQuery(
                    idCard = value.code
                )
            )
            else -> fetchBlockades(
                BlockadesQuery(
                    idProduct = value.code
                )
            )
        }
    }
}
