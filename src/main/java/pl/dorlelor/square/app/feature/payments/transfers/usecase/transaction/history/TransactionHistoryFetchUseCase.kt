/*
 * Loads transaction history for whichever product a HistoryFilter names by mapping each filter
 * kind onto the repository's getHistory, with no product key, a card code or an account code, plus
 * the filter's type. The result is typed Any, so callers receive whatever the repository yields
 * unchanged. Besides the filter, the only state read is the current user Context, consulted for
 * VAT accounts.
 */
package pl.dorlelor.square.app.feature.payments.transfers.usecase.transaction.history

import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.account.domain.Account
import pl.dorlelor.square.app.feature.history.repository.TransactionHistoryRepository
import pl.dorlelor.square.app.feature.payments.transfers.usecase.transaction.history.HistoryFilter.AccountFilter
import pl.dorlelor.square.app.feature.payments.transfers.usecase.transaction.history.HistoryFilter.CardFilter
import pl.dorlelor.square.app.feature.payments.transfers.usecase.transaction.history.HistoryFilter.CreditCardFilter
import pl.dorlelor.square.app.feature.payments.transfers.usecase.transaction.history.HistoryFilter.CreditFilter
import pl.dorlelor.square.app.feature.payments.transfers.usecase.transaction.history.HistoryFilter.DefaultFilter
import pl.dorlelor.square.app.feature.payments.transfers.usecase.transaction.history.HistoryFilter.InstallmentFilter
import pl.dorlelor.square.app.feature.user.profile.domain.Context

class TransactionHistoryFetchUseCase(
    private val transactionsRepository: TransactionHistoryRepository,
    private val currentContext: Context
) : ParamSuspendUseCase<HistoryFilter, Any> {

    override suspend fun execute(param: HistoryFilter): Any =
        fetchHistory(param)

    /**
     * As an expression, this when must be exhaustive over the sealed HistoryFilter, so adding a
     * subclass without a branch stops compilation.
     */
    suspend fun fetchHistory(filter: HistoryFilter): Any = when (filter) {
        is DefaultFilter -> transactionsRepository.getHistory(
            type = filter.type
        )
        is AccountFilter -> when {
            // A VAT account gives no history in a company context
            filter.account.type == Account.Type.ROR_VAT && currentContext.isCompany -> emptyList<Any>()
            else -> transactionsRepository.getHistory(
                accountCode = filter.account.code,
                type = filter.type
            )
        }
        is CardFilter -> transactionsRepository.getHistory(
            cardCode = filter.card.code,
            type = filter.type
        )
        is CreditCardFilter -> transactionsRepository.getHistory(
            accountCode = filter.contract.code,
            type = filter.type
        )
        is CreditFilter -> transactionsRepository.getHistory(
            accountCode = filter.credit.code,
            type = filter.type
        )
        is InstallmentFilter -> transactionsRepository.getHistory(
            accountCode = filter.installmentDetails.idProduct,
            type = filter.type
        )
    }
}
