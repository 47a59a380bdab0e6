package pl.dorlelor.square.app.feature.deposit.presentation.termination

import pl.dorlelor.square.app.common.domain.current
import pl.dorlelor.square.app.common.presentation.uitl.form.FormSubmitter
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.feature.deposit.domain.DepositCheckResponse
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.lib.translations.Translations

/**
 * Validates the termination against the limit from the deposit check. Only a null limit lets the
 * form pass.
 */
class TerminationForm(
    private val limit: DepositCheckResponse.Limit?,
    private val transferOfFoundsSection: TerminationSection.TransferOfFoundsSection,
    private val agreementOfIgnoreLimits: CheckboxBridge,
    private val accountsPickerBridge: PickerBridge,
    private val savingAccountPickerBridge: PickerBridge,
    private val accountNumberValidation: FormFieldValidator,
    private val focusTarget: DepositTerminationPresenter.AccountInputType?
) : FormSubmitter {

    /**
     * Sends the message to the input named by focusTarget. A null target, or any other type, shows
     * nothing.
     */
    private fun showErrorOn(message: RichText) {
        focusTarget?.let {
            when (it) {
                DepositTerminationPresenter.AccountInputType.ACCOUNT_NUMBER -> {
                    accountNumberValidation.register(message)
                }
                DepositTerminationPresenter.AccountInputType.ACCOUNT_PICKER -> {
                    accountsPickerBridge.register(message)
                }
                DepositTerminationPresenter.AccountInputType.SAVING_ACCOUNT_PICKER -> {
                    savingAccountPickerBridge.register(message)
                }
                else -> {
                }
            }
        }
    }

    // An exceeded limit shows its message and makes the form invalid.
    override suspend fun validate(): ValidationResult<Unit> {
        // Every non-null limit returns Invalid, including GLOBAL and any value that reaches else.
        limit?.let {
            when (limit) {
                DepositCheckResponse.Limit.GLOBAL -> {
                    // GLOBAL is not tied to one field. It shows an infotip and puts the
                    // ignore-limits agreement into the section instead.
                    transferOfFoundsSection.limitsInfotip.current = BorderedTextItem(
                        IconStyle.OrangeIcon(Translations.Provider.current.deposit.limits.globalLimitInfo)
                    )
                    // The agreement holder is one of the section's error children, so this
                    // checkbox takes part in error propagation.
                    transferOfFoundsSection.agreement.current = agreementOfIgnoreLimits.getModel()
                }
                DepositCheckResponse.Limit.DAILY -> {
                    // DAILY and SINGLE_TRANSACTION errors appear only on the focused input.
                    showErrorOn(Translations.Provider.current.deposit.limits.dailyLimitExceeded)
                }
                DepositCheckResponse.Limit.SINGLE_TRANSACTION -> {
                    showErrorOn(Translations.Provider.current.deposit.limits.singleTransactionLimitExceeded)
                }
                else -> {
                }
            }
            return ValidationResult.Invalid()
        }
        return ValidationResult.Valid(Unit)
    }
}

// The limit check's messages and the agreement's row under the names this form reads them by.

/**
 * The texts the limit check shows: the termination's goalkeeper messages (error_messages.goalkeeper), reached as
 * Translations.Provider.current.deposit.limits.
 */
private val Translations.Provider.current get() = LimitTexts

private object LimitTexts {
    val deposit get() = DepositLimitTexts
}

private object DepositLimitTexts {
    val limits get() = Translations.DepositTranslations.termination.errorMessages.goalkeeper
}

private typealias Goalkeeper = pl.dorlelor.square.lib.translations.deposit.DepositTerminationTranslations.ErrorMessages.Goalkeeper

/** GLOBAL: the infotip that asks to accept the contract change lifting the limits ("amount_higher_then_daily_limit"). */
private val Goalkeeper.globalLimitInfo get() = amountHigherThenDailyLimit

/** DAILY: the amount exceeds the daily limit of electronic banking ("amount_lower_then_daily_limit"). */
private val Goalkeeper.dailyLimitExceeded get() = amountLowerThenDailyLimit

/** SINGLE_TRANSACTION: the amount exceeds the single transaction limit ("amount_higher_then_single_transaction"). */
private val Goalkeeper.singleTransactionLimitExceeded get() = amountHigherThenSingleTransaction

/** The agreement's checkbox row, which the section shows under the limits infotip. */
private fun CheckboxBridge.getModel() = model
