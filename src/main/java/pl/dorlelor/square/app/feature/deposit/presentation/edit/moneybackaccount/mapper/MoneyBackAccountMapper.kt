package pl.dorlelor.square.app.feature.deposit.presentation.edit.moneybackaccount.mapper

import pl.dorlelor.square.app.feature.deposit.presentation.edit.selectaccount.SelectAccountState
import pl.dorlelor.square.app.feature.deposit.presentation.edit.selectaccount.bridge.DepositAccountSelectionBridge
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.lib.translations.Translations

/**
 * Builds the view state for the money-back screen: two fixed info rows plus either a picker or an
 * input field.
 */
class MoneyBackAccountMapper(
    private val bridge: DepositAccountSelectionBridge,
    private val showAccountSelector: Boolean
) {

    private fun buildListItems() = mutableListOf<Any>().apply {
        add(ButtonHeader(Translations.DepositTranslations.moneyBackAccount().info()))
        add(SecondaryTextRow(Translations.DepositTranslations.moneyBackAccount().description()))
    }

    fun createViewState(): SelectAccountState {
        val items = buildListItems()
        // The picker and the account input are exclusive. When showAccountSelector is true only
        // the input is shown, otherwise only the picker. The termination action is always present.
        val picker = if(showAccountSelector) null else bridge.picker.asListItem()
        val validation = if (showAccountSelector) bridge.validation.availAccount.getOrCreateTextBehaviour() else null
        val termination = TextAction(Translations.DepositTranslations.moneyBackAccount().terminationInfo())

        return SelectAccountState(
            items = items,
            header = bridge.accountState,
            picker = picker,
            validation = validation,
            termination = termination
        )

    }
}

/** The state in the argument names the mapper passes: the rows, the bridge's account state, the picker, the typed account, the button. */
private fun SelectAccountState(
    items: List<Any>,
    header: pl.dorlelor.square.app.common.domain.StateHolder<*>,
    picker: pl.dorlelor.square.app.widget.PickerWidget?,
    validation: pl.dorlelor.square.app.widget.TextInputModel?,
    termination: TextAction,
) = SelectAccountState(items, header, picker, validation, termination)

/** The picker's widget, what the account selection state shows (as the pay-interest account mapper takes it). */
private fun pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge.asListItem() = uiModel

/** The typed account field's bridge. */
private val pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator.availAccount get() = bridge

/** The screen's button text: its confirm text (the only button text the money-back account screen has). */
private fun pl.dorlelor.square.lib.translations.deposit.DepositEditMoneyBackAccountTranslations.terminationInfo() = confirm
