/*
 * Holds the renewal options screen model: a description section, the options section with its
 * pickers and inputs, and a confirm button. The screen also acts as its own error source. It
 * reports as children whatever non-null values the product picker and account number holders
 * currently hold.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.edit.renewaloption

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.error.AppError
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.widget.SelectFieldWithHeader
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.row.TwoFlagTextRow

class RenewalOptionsScreen(
    val descriptionSection: List<Any>,
    val optionsSection: RenewalOptionsSection,
    val confirmButton: TextAction
) : ErrorContainer, ErrorSource {
    data class RenewalOptionsSection(
        val optionsHeader: TwoFlagTextRow,
        val optionsRadioButtonModel: SelectFieldWithHeader,
        val currencyInfotip: StateHolder<*>,
        val productPickerModel: StateHolder<*>,
        val accountNumber: StateHolder<*>
    ) {
        /**
         * The section under the argument names the renewal option builder passes: its header row, the renewal choice's
         * radio group (which it names productPickerModel), the account picker's slot (expressionId), the typed account
         * number's slot and the currency infotip's.
         */
        companion object {
            operator fun invoke(
                headerRow: TwoFlagTextRow,
                productPickerModel: SelectFieldWithHeader,
                expressionId: StateHolder<*>,
                accountNumber: StateHolder<*>,
                currencyInfotip: StateHolder<*>,
            ) = RenewalOptionsSection(headerRow, productPickerModel, currencyInfotip, expressionId, accountNumber)
        }
    }

    /**
     * The screen has no detail data of its own, so an empty holder fills the ErrorContainer slot.
     */
    override val details: ReadOnlyStateHolder<*> = FlowFactory.createEmptyHolder<Unit>()

    override val parent: ErrorSource = this

    /**
     * Recomputed on each read. A null current value is dropped, and any non-null value must be an
     * AppError or the cast throws ClassCastException. For example, a picker holding an error and a
     * null account number give a one-item list.
     */
    override val children: List<AppError>
        get() = listOfNotNull(
            optionsSection.productPickerModel.current as AppError?,
            optionsSection.accountNumber.current as AppError?,
        )
}
