/*
 * Builds the repayment screen's AutomaticRepaymentModel from a RepaymentForm in one of two forms.
 * The manual form turns the form's anyAmountBridge checkboxes into CheckboxRows with amount labels
 * and watches anyAmountChanges. The automatic form wraps the optionBridge checkboxes in a
 * SelectFieldWithHeader and watches firstOptionChanges. It adds a resignation section only when
 * the form already holds an automatic repayment option. Both forms end with a proceed button that
 * sends CloseAction, and a missing bridge or due date makes requireNotNull throw
 * IllegalArgumentException instead of producing a partial screen.
 */
package pl.dorlelor.square.app.feature.card.presentation.repayment

import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.time.formatDayMonthYear
import pl.dorlelor.square.app.feature.card.domain.CreditCardRepaymentOption
import pl.dorlelor.square.app.feature.card.domain.RepaymentOption
import pl.dorlelor.square.app.feature.card.presentation.repayment.automatic.AutomaticRepaymentAction
import pl.dorlelor.square.app.feature.card.presentation.repayment.automatic.AutomaticRepaymentModel
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.SelectFieldWithHeader
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.ToggleSwitchItem
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.selection.CheckboxRow
import pl.dorlelor.square.lib.translations.Translations

object RepaymentOptionsMapper {
    fun createManualState(bridge: RepaymentForm): AutomaticRepaymentModel {
        return AutomaticRepaymentModel(
            summary = bridge.summary,
            optionsContent = AutomaticRepaymentModel.RepaymentOptionContent.ListOptions(
                options = bridge.mapToListItems(),
                options_header = ButtonHeader(
                    Translations.Card.repaymentAmount.radioGroup.header, tooltip = ClickableMessageModel(
                        Translations.Card.repaymentAmount.radioGroup.tooltip.title,
                        Translations.Card.repaymentAmount.radioGroup.tooltip.messageRich()
                    )
                ),
                observer = bridge.anyAmountChanges
            ),
            confirmationContent = null,
            confirmButtonModel = TextAction(
                text = Translations.Card.repaymentAmount.proceedButton,
                action = AutomaticRepaymentAction.CloseAction
            )
        )
    }

    private fun RepaymentForm.mapToListItems(
    ): List<CheckboxRow> {
        // Both the checkbox bridge and the due date must be present, because every row needs an
        // option and the minimal row formats the due date.
        val options = requireNotNull(anyAmountBridge) { "API internal error. Missing repayment options" }.checkboxBridges
        val dueDate = requireNotNull(dueDate) { "API internal error. Missing repayment options" }

        // Each checkbox bridge becomes one row, in the same order. Each item's value must be a
        // CreditCardRepaymentOption and its model a ToggleSwitchItem, or the casts throw
        // ClassCastException.
        return options.map { item ->
            val repaymentOption = item.value as CreditCardRepaymentOption
            val radioGroup = Translations.Card.repaymentAmount.radioGroup
            // The option's string form picks the header text. The header's raw text is then reused
            // as the row tag, so rows are told apart by their header.
            val header = radioGroup.text(repaymentOption.option.toString())
            // A null amount leaves the value label empty instead of printing a zero.
            CheckboxRow(
                item.model as ToggleSwitchItem, MultiTextItem(
                    null,
                    header = header,
                    value = repaymentOption.amount?.let { MoneyOptionsMapper.toLabel(it) },
                    // Only the minimal repayment shows the next repayment date
                    subText = (repaymentOption.option == RepaymentOption.MINIMAL).takeIf { it }?.let { radioGroup.nextRepaymentDate(dueDate.formatDayMonthYear()) },
                    tag = header.rawText
                )
            )
        }
    }

    /**
     * The resignation section appears only when automaticRepaymentOption is non-null, which means
     * an automatic repayment is already set. Its button sends RetryAction, which
     * RepaymentPresenter2 answers with the resign confirmation dialog.
     */
    fun createAutomaticState(
        bridge: RepaymentForm
    ): AutomaticRepaymentModel {
        // Every checkbox from optionBridge is cast to ToggleItem for the radio selection. A
        // checkbox of another type throws ClassCastException.
        return AutomaticRepaymentModel(
            summary = bridge.summary,
            optionsContent = AutomaticRepaymentModel.RepaymentOptionContent.RadioOptions(
                options = SelectFieldWithHeader(requireNotNull(bridge.optionBridge) { "API internal error. Missing repayment options" }.checkboxes.map { it as ToggleItem }),
                options_header = ButtonHeader(Translations.Card.automaticRepayment.repaymentOptions.header, tooltip = ClickableMessageModel(Translations.Card.automaticRepayment.repaymentOptions.tooltip.title, Translations.Card.automaticRepayment.repaymentOptions.tooltip.messageRich())),
                observer = bridge.firstOptionChanges
            ),
            confirmationContent = bridge.automaticRepaymentOption?.let { _ ->
                AutomaticRepaymentModel.ConfirmationSection(
                    confirmation_header = ButtonHeader(Translations.Card.automaticRepayment.resignationBox.title),
                    confirmation_message = Translations.Card.automaticRepayment.resignationBox.message,
                    confirmation_button = TextAction(
                        text = Translations.Card.automaticRepayment.resignationBox.button,
                        action = AutomaticRepaymentAction.RetryAction
                    )
                )
            },
            confirmButtonModel = TextAction(
                text = Translations.Card.automaticRepayment.proceed,
                action = AutomaticRepaymentAction.CloseAction
            )
        )
    }
}

/** The repayment screen models' factory under the name RepaymentPresenter calls it by. */
typealias RepaymentModelFactory = RepaymentOptionsMapper
