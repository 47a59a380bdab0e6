/*
 * Validates the account picker of a termination form. Submitting succeeds with the selected item's
 * account when it is one of four known account kinds. Otherwise it shows errorMessage on the
 * picker and fails. Whenever the scope provider hands over a coroutine scope, a collector is
 * launched there that clears the error on each selection change. An error therefore lasts only
 * until the user picks again.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.termination

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.presentation.uitl.form.FormSubmitter
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.AbstractPickerBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.feature.deposit.presentation.edit.renewaloption.form.DepositRenewalOptionForm
import pl.dorlelor.square.app.feature.deposit.presentation.edit.selectaccount.bridge.DepositAccountSelectionBridge
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

/**
 * The default errorMessage is evaluated once per validator, when it is constructed.
 */
class TerminationValidator(
    scopeProvider: ChangeNotifier,
    private val pickerBridge: AbstractPickerBridge,
    private val errorMessage: RichText = Translations.TransferTranslations.accountPicker().error()
) : FormSubmitter {

    init {
        // attach runs for each scope the notifier reports. Its collector stops when that scope is
        // cancelled.
        scopeProvider.addOnChangeListener(::attach)
    }

    // Clears the picker error whenever the selection changes
    private fun attach(scope: CoroutineScope) {
        pickerBridge
            .selectionChanges()
            .changes()
            .onEach { pickerBridge.showError(null) }
            .launchIn(scope)
    }

    /**
     * The first matching branch wins. A BaseProduct yields its accountNumber, the other kinds
     * their account, and null or any other value is invalid.
     */
    override suspend fun validate(): ValidationResult<Any?> =
        when (val selected = pickerBridge.selectedValue()) {
            is BaseProduct -> ValidationResult.Valid(selected.accountNumber)
            is DepositRenewalOptionForm.AccountOption -> ValidationResult.Valid(selected.account)
            is DepositTerminationPresenter.ExternalAccount -> ValidationResult.Valid(selected.account)
            is DepositAccountSelectionBridge.ExternalBankAccount -> ValidationResult.Valid(selected.account)
            else -> {
                // Shown before failing, and cleared by the collector started in attach on the next
                // selection change.
                pickerBridge.showError(errorMessage)
                ValidationResult.Invalid()
            }
        }
}

/** The picker's selection changes. */
private fun AbstractPickerBridge.selectionChanges() = selection()

/** Shows [text] on the picker (null clears it). */
private fun AbstractPickerBridge.showError(text: RichText?) = register(text)

/** The account picker's required-account message: the general "field_fill_required" (the message the termination bridge passes while accounts exist). */
private fun Translations.TransferTranslations.accountPicker() = AccountPickerTexts

/**
 * Each call to error looks the message up again.
 */
private object AccountPickerTexts {
    fun error() = Translations.ErrorsTranslations.general.fieldFillRequired()
}
