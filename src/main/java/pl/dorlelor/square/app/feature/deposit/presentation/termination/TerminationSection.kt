package pl.dorlelor.square.app.feature.deposit.presentation.termination

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.createEmptyHolder
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.domain.value
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.SelectFieldWithHeader
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.app.widget.lists.row.TwoFlagTextRow

class TerminationSection(
    private val bouncer: StateHolder<*>,
    val depositDetailsSection: List<*>,
    val transferOfFoundsSection: TransferOfFoundsSection,
    val confirmButton: TextAction,
) : ErrorSource, ErrorContainer {
    /**
     * The section is its own parent, so it is the top of its error tree.
     */
    override val parent: ErrorSource = this
    /**
     * Read anew on each access, so it follows the holders' current values. A holder without a
     * value (a field the chosen option does not show) has nothing to check.
     */
    override val children: List<ErrorSource>
        get() = listOfNotNull(
            transferOfFoundsSection.productPickerModel.value as ErrorSource?,
            transferOfFoundsSection.accountNumber.value as ErrorSource?,
            transferOfFoundsSection.agreement.value as ErrorSource?
        )

    data class TransferOfFoundsSection(
        val typeHeaderModel: ButtonHeader,
        val typeDescriptionModel: SecondaryTextRow,
        val typeRadioHeader: TwoFlagTextRow,
        val typeRadioButtonModel: SelectFieldWithHeader,
        val limitsInfotip: StateHolder<Any?>,
        val currencyInfotip: StateHolder<Any?>,
        val productPickerModel: StateHolder<Any?>,
        val accountNumber: StateHolder<Any?>,
        val agreement: StateHolder<Any?>,
        val createAccountButton: StateHolder<Any?>
    ) {
        /**
         * The amount and the proposal picked in the offer flow: the form clears both when the money-back account or the
         * option changes, and checks the whole form against the limit while no amount is picked.
         */
        val selectedAmount: StateHolder<Any?> = FlowFactory.createValue(null)
        val selectedProposal: StateHolder<Any?> = FlowFactory.createValue(null)

        /**
         * The section as the termination view mapper builds it: the header, information and option header rows, the
         * options' select field, the warning (the limits infotip) and the administration warning (the currency
         * infotip), the selected option's agreement, the select-account label's account number field, the account
         * picker and the terminate button (the create-account button).
         */
        companion object {
            @Suppress("UNCHECKED_CAST")
            operator fun invoke(
                transferOfFoundsHeader: ButtonHeader,
                informationText: SecondaryTextRow,
                optionHeader: TwoFlagTextRow,
                options: SelectFieldWithHeader,
                selectedOption: StateHolder<*>,
                warningMessage: StateHolder<*>,
                administrationWarningMessage: StateHolder<*>,
                selectAccountLabel: StateHolder<*>,
                accountPicker: StateHolder<*>,
                terminateButtonModel: StateHolder<*>,
            ) = TransferOfFoundsSection(
                typeHeaderModel = transferOfFoundsHeader,
                typeDescriptionModel = informationText,
                typeRadioHeader = optionHeader,
                typeRadioButtonModel = options,
                limitsInfotip = warningMessage as StateHolder<Any?>,
                currencyInfotip = administrationWarningMessage as StateHolder<Any?>,
                productPickerModel = accountPicker as StateHolder<Any?>,
                accountNumber = selectAccountLabel as StateHolder<Any?>,
                agreement = selectedOption as StateHolder<Any?>,
                createAccountButton = terminateButtonModel as StateHolder<Any?>,
            )
        }
    }

    override val details: ReadOnlyStateHolder<String?> = createEmptyHolder()
}
