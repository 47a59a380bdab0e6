/*
 * Models the recipient editing form in three shapes, domestic, foreign and tax. Each shape hands
 * the base class the fields whose errors it reports, plus the shared transfer switch, amount and
 * currency. The base is both error container and error source: it names itself as parent, builds
 * its children by keeping only the AppError instances in the given list, and offers an empty
 * holder as details. Each subclass fixes the order of errors when it is built.
 */
package pl.dorlelor.square.app.feature.recipients.presentation

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.error.AppError
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.widget.CaptionedField
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.lists.input.InputWithIconButton

/**
 * Subclasses redeclare the transfer switch, amount and currency as public properties; the base
 * copies stay private, so the names do not clash.
 */
sealed class RecipientForm(
    // Fields whose errors are reported by this form, in display order.
    private val errorMessages: List<Any?>,
    private val transferDetailsSwitch: ToggleItem,
    private val transferAmount: TextInputModel,
    private val transferCurrency: StateHolder<*>,
    val extraItems: ReadOnlyStateHolder<Any?> = FlowFactory.createEmptyHolder()
) : ErrorContainer, ErrorSource {

    /**
     * Created empty for each instance and served as details; unlike extraItems, a caller cannot
     * supply it.
     */
    private val defaultItems = FlowFactory.createEmptyHolder<Any?>()

    /**
     * The form is the root of its own error tree.
     */
    override val parent: ErrorSource = this

    /**
     * Refiltered on every read, in list order, dropping nulls and anything that is not an
     * AppError. Example: of the six Domestic entries, if only the account number and amount were
     * AppError instances, children would be those two, account number first.
     */
    override val children get() = errorMessages.filterIsInstance<AppError>()
    override val details get() = defaultItems

    /**
     * Reports errors for six fields, leaving out the display name, in an order that differs from
     * the parameter order: name, account, title, amount, phone, address.
     */
    data class Domestic(
        val recipientName: TextInputModel,
        val recipientDisplayName: TextInputModel,
        val recipientAddress: TextInputModel,
        val recipientAccountNumber: TextInputModel,
        val recipientPhoneNumber: TextInputModel,
        val transferTitle: TextInputModel,
        val transferDetailsSwitch: ToggleItem,
        val transferAmount: TextInputModel,
        val transferCurrency: StateHolder<*>
    ) : RecipientForm(
        errorMessages = listOf(
            recipientName,
            recipientAccountNumber,
            transferTitle,
            transferAmount,
            recipientPhoneNumber,
            recipientAddress
        ),
        transferDetailsSwitch = transferDetailsSwitch,
        transferAmount = transferAmount,
        transferCurrency = transferCurrency,
    )
    {
        /**
         * The form under the argument names the domestic recipient presenter passes, slot by slot: the first name is the
         * recipient's name, the last name the display name, the street the address, the amount's visibility the details
         * switch and the amount field the amount.
         */
        companion object {
            /**
             * The parameters match the primary constructor in type and position, so positional
             * calls build the same form either way; only calls that use these argument names
             * depend on this function.
             */
            operator fun invoke(
                firstName: TextInputModel,
                lastName: TextInputModel,
                street: TextInputModel,
                accountNumber: TextInputModel,
                phoneStreamable: TextInputModel,
                titleStreamable: TextInputModel,
                amountVisibility: ToggleItem,
                transferTypeList: TextInputModel,
                currencyActionButton: StateHolder<*>,
            ) = Domestic(
                recipientName = firstName, recipientDisplayName = lastName, recipientAddress = street,
                recipientAccountNumber = accountNumber, recipientPhoneNumber = phoneStreamable, transferTitle = titleStreamable,
                transferDetailsSwitch = amountVisibility, transferAmount = transferTypeList, transferCurrency = currencyActionButton,
            )
        }
    }

    /**
     * Nine fields report errors; the display name is left out, and the bank name contributes its
     * input rather than the whole widget.
     */
    data class Foreign(
        val recipientName: TextInputModel,
        val recipientDisplayName: TextInputModel,
        val recipientAccountNumber: TextInputModel,
        val recipientCountryPicker: CaptionedField,
        val recipientAddress: TextInputModel,
        val recipientBicOrSwift: TextInputModel,
        val recipientBankName: InputWithIconButton,
        val recipientBankAddress: TextInputModel,
        val transferTitle: TextInputModel,
        val transferDetailsSwitch: ToggleItem,
        val transferAmount: TextInputModel,
        val transferCurrency: StateHolder<*>
    ) : RecipientForm(
        errorMessages = listOf(
            recipientName,
            recipientAccountNumber,
            recipientCountryPicker,
            recipientAddress,
            recipientBicOrSwift,
            recipientBankAddress,
            recipientBankName.input,
            transferTitle,
            transferAmount
        ),
        transferDetailsSwitch = transferDetailsSwitch,
        transferAmount = transferAmount,
        transferCurrency = transferCurrency,
    )

    /**
     * A plain class, so two forms compare by identity. Its error list is built once: nine entries
     * are the current values of state holders read at construction, so later changes to those
     * holders never reach children, and listOfNotNull skips nulls. Example: with periodDay and
     * periodDecade holding null, twelve of the fourteen candidates remain. The tax office picker,
     * micro account info and amount report no errors.
     */
    class TaxForm(
        val formTypePicker: CaptionedField,

        val taxOfficeName: StateHolder<*>,
        val taxOfficePicker: StateHolder<*>,
        val accountNumber: StateHolder<*>,
        val microAccountInfo: StateHolder<*>,

        val emitterName: TextInputModel,
        val emitterAddress: TextInputModel,

        val emitterIdentifierPicker: PickerWidget,
        val emitterIdentifierInput: StateHolder<*>,

        val transferDetailsSwitch: ToggleItem,
        val transferAmount: TextInputModel,
        val transferCurrency: StateHolder<*>,

        val periodType: PickerWidget,
        val periodDay: StateHolder<*>,
        val periodMonth: StateHolder<*>,
        val periodHalfYear: StateHolder<*>,
        val periodYear: StateHolder<*>,
        val periodQuarter: StateHolder<*>,
        val periodDecade: StateHolder<*>,

        val obligationIdentifier: TextInputModel,
    ) : RecipientForm(
        errorMessages = listOfNotNull(
            accountNumber.current,
            formTypePicker,
            taxOfficeName.current,
            emitterIdentifierPicker,
            emitterIdentifierInput.current,
            emitterName,
            emitterAddress,
            periodYear.current,
            periodMonth.current,
            periodDay.current,
            periodQuarter.current,
            periodHalfYear.current,
            periodDecade.current,
            obligationIdentifier
        ),
        transferDetailsSwitch = transferDetailsSwitch,
        transferAmount = transferAmount,
        transferCurrency = transferCurrency,
    )

}

/** The tax office form, under the top-level name the tax recipient view model imports it by. */
typealias TaxForm = RecipientForm.TaxForm
