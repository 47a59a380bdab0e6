/*
 * Merges the form's validated fields into one TransferTransmittableData state that others read
 * through transferDataSource. Until the change notifier delivers a scope, the state holds the
 * empty record. After that, every change of any field rebuilds the whole record. Title and address
 * are optional inputs and stay null when their source is absent.
 */
package pl.dorlelor.square.app.feature.payments.transfers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidatorSource
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.createStateFlow
import pl.dorlelor.square.app.feature.account.domain.AccountNumber

class TransferFormViewModel(
    scopeProvider: ChangeNotifier,
    private val recipientNameValidation: FormValidatorSource,
    private val accountNumberValidation: FormValidatorSource,
    private val amountValidation: FormValidatorSource,
    private val transferTitleValidation: FormValidatorSource? = null,
    private val addressSource: ValidationStateSource? = null
) {

    private val transferData = createStateFlow(TransferTransmittableData())
    val transferDataSource: ValidationStateSource = ValidationStateSource { transferData }

    init {
        scopeProvider.addOnChangeListener(::attach)
    }

    // Keeps transferData in sync with the combined form inputs.
    private fun attach(scope: CoroutineScope) {
        // mapLatest cancels handling of an older record once a newer one arrives. The Boolean
        // returned by tryEmit is ignored.
        combineFormInputs().mapLatest { transferData.tryEmit(it) }.launchIn(scope)
    }

    private fun combineFormInputs(): Flow<TransferTransmittableData> {
        val recipientNames = recipientNameValidation.validationStateSource.getValidationState()
        val accountNumbers = accountNumberValidation.validationStateSource.getValidationState()
        val amounts = amountValidation.validationStateSource.getValidationState()
        // An absent title validator or address source becomes a flow of one null, so combine still
        // gets five inputs and that field stays null.
        val transferTitles = transferTitleValidation?.validationStateSource?.getValidationState()
            ?: flowOf(null)
        val addresses = addressSource?.getValidationState() ?: flowOf(null)
        // combine emits nothing until every flow has produced a value, then emits on each later
        // change. The casts assume each source emits the matching type or null.
        return combine(
            recipientNames,
            accountNumbers,
            amounts,
            transferTitles,
            addresses
        ) { recipientName, accountNumber, amount, transferTitle, address ->
            TransferTransmittableData(recipientName as String?, accountNumber as AccountNumber?, amount as Amount?, transferTitle as String?, address as String?)
        }
    }
}
