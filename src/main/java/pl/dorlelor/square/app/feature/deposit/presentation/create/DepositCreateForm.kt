/*
 * Holds the models for a deposit-creation form: headers, pickers, inputs, interest and funds
 * sections, renewal toggles, agreements and actions. The form is both an error container and its
 * own error source. Its children are rebuilt on every read: the amount input, the frequency
 * picker, the fee field, the return product picker's current value, then each agreement checkbox.
 * Several fields are StateHolders of nullable items, so an infotip or picker can be absent at one
 * moment and present at another.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.create

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.widget.AccordionInfoBoxModel
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextInputItem
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.AbstractTextRow
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow

/**
 * Nullable fields may be missing from a given form; for example, funds is null when
 * DepositCreateMapper.map finds no new-funds amount, start date or check time on the offer.
 */
class DepositCreateForm(
    val funds: FundsModel?,
    val formHeader: RichText,
    val customName: TextInputModel,
    val accountPicker: PickerWidget?,
    val durationPicker: PickerWidget?,
    val currencyInfotip: StateHolder<BorderedTextItem?>,
    val amount: TextInputItem,
    val frequencyPicker: PickerWidget?,
    val feeField: TextInputModel?,
    val percentage: TextInputModel,
    val interestAmount: TextInputItem?,
    val deductionField: TextInputModel?,
    val interest: InterestModel?,
    val renewableHeader: RichText,
    val renewableOptions: RenewableOptionsModel,
    val returnProduct: StateHolder<PickerWidget?>,
    val returnCurrencyInfotip: StateHolder<BorderedTextItem?>,
    val agreements: AgreementsModel,
    val presentation: DialogPresentation?,
    val confirm: TextAction,
    val secondaryButton: TextAction?,
    val payLaterInfotip: StateHolder<BorderedTextItem?>,
    val wrongAccountRelationInfotip: StateHolder<BorderedTextItem?>,
) : ErrorContainer,
    ErrorSource {

    /**
     * Pointing parent at the form itself makes the form the root of its own error tree.
     */
    override val parent: ErrorSource
        get() = this

    /**
     * Each form builds its own holder at construction through FlowFactory.createEmptyHolder, so no
     * two forms share one.
     */
    override val details: ReadOnlyStateHolder<String?> = FlowFactory.createEmptyHolder()

    // Fields checked for errors, followed by every agreement checkbox
    override val children: List<Any?>
        get() = listOf(
            amount.inputModel(),
            frequencyPicker,
            feeField,
            returnProduct.current
        ) + agreements.agreements.map { it.checkboxModel }

    /**
     * The internal constructor limits construction to this module. Only the per-agreement
     * checkboxes, not checkboxCheckAllModel, are listed among the form's error children.
     */
    class AgreementsModel internal constructor(
        val header: RichText,
        val requiredInfoText: RichText,
        val checkboxCheckAllModel: ToggleItem,
        val agreements: List<AgreementItem>,
    ) {
        /**
         * Pairs one agreement checkbox with the documents shown for it.
         */
        class AgreementItem(
            val checkboxModel: ToggleItem,
            val documents: List<TextAction>,
        )
    }

    /**
     * Unlike the frequency and payout account pickers, the payout day picker sits in a holder of a
     * nullable value, so it may be absent.
     */
    class InterestModel(
        val header: ButtonHeader,
        val interestInfo: AbstractTextRow,
        val interestFrequencyPicker: PickerWidget,
        val interestDayPayoutPicker: StateHolder<PickerWidget?>,
        val interestPayoutAccountPicker: PickerWidget,
        val currencyInfotip: StateHolder<BorderedTextItem?>,
    )

    /**
     * DepositCreateMapper.map builds this section. fundsOnDay and fundsTimeUpdate both come from
     * the same check time, one as a date and one as hour and minute, while newFundsInfo embeds the
     * start date.
     */
    class FundsModel(
        val header: ButtonHeader,
        val amount: MultiTitleRow,
        val fundsOnDay: MultiTitleRow,
        val fundsTimeUpdate: MultiTitleRow,
        val newFundsInfo: SecondaryTextRow,
        val moreFundsInfo: AccordionInfoBoxModel,
    )

    /**
     * Each instance gets its own empty error holder by default, which the field extension exposes.
     */
    class RenewableOptionsModel(
        val isRenewableCheckbox: ToggleItem,
        val isNotRenewableCheckbox: ToggleItem,
        override val details: ReadOnlyStateHolder<String?> = FlowFactory.createEmptyHolder(),
    ) : ErrorSource
}

/** The renewal choices under the names the toggle binder resets them by: yes renews the deposit, no does not. */
internal val DepositCreateForm.RenewableOptionsModel.yes: ToggleItem get() = isRenewableCheckbox
/**
 * These names return the same toggle objects, so a change made through yes or no is a change to
 * the checkbox itself.
 */
internal val DepositCreateForm.RenewableOptionsModel.no: ToggleItem get() = isNotRenewableCheckbox

/** The renewal choice's error holder, under the name the screen keys its error focus to. */
internal val DepositCreateForm.RenewableOptionsModel.field: ReadOnlyStateHolder<String?> get() = details

/** The amount's input model, which the form lists among the fields checked for errors. */
private fun TextInputItem.inputModel(): TextInputModel = input
