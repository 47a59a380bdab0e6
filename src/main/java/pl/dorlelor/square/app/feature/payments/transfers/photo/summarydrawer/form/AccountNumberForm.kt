/*
 * Fills in the bank name on the drawer's account-number row. The form registers attach with the
 * scope notifier at construction. Each scope it receives launches one lookup of the account number
 * in the transfer-info repository, then writes a new row from the factory into the shared state
 * holder. Lookup errors become a null name, but cancellation is rethrown so the coroutine stops
 * with its scope.
 */
package pl.dorlelor.square.app.feature.payments.transfers.photo.summarydrawer.form

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.payments.transfers.info.BankInfo
import pl.dorlelor.square.app.feature.payments.transfers.repository.TransferInfoRepository2
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow

class AccountNumberForm(
    scopeProvider: ChangeNotifier,
    private val transferInfoRepository: TransferInfoRepository2,
    private val accountNumberUiModel: StateHolder<*>,
    private val accountNumber: AccountNumber,
    private val accountNumberUiModelFactory: (AccountNumber, String?) -> MultiTitleRow
) {

    init {
        scopeProvider.addOnChangeListener(::attach)
    }

    // Rebuilds the account number row with the bank name; a failed lookup leaves the label empty.
    private fun attach(scope: CoroutineScope) {
        scope.launch {
            // The name is null when the lookup failed or returned null, or when its optional holds
            // no value; the factory then builds a row without a label.
            val name = loadBankInfo()?.optional?.getOrNull()?.name
            (accountNumberUiModel as StateHolder<Any?>).writeCurrent(
                accountNumberUiModelFactory(accountNumber, name)
            )
        }
    }

    private suspend fun loadBankInfo(): BankInfo? = try {
        transferInfoRepository.checkAccountNumber(
            accountNumber = accountNumber
        )
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        null
    }
}
