/*
 * Assembles the pay-interest account selection screen model from fixed translated texts and the
 * shared account selection bridge.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.edit.payinterestaccount.mapper

import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.feature.deposit.presentation.edit.selectaccount.SelectAccountState
import pl.dorlelor.square.app.feature.deposit.presentation.edit.selectaccount.bridge.DepositAccountSelectionBridge
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.lib.translations.Translations

internal class PayInterestAccountMapper(
    private val bridge: DepositAccountSelectionBridge
) {
    /**
     * This is a getter, so each read builds a fresh list: a button header followed by a secondary
     * description row, both from the pay-interest translations.
     */
    private val items: List<Any>
        get() = mutableListOf<Any>().apply {
            add(ButtonHeader(Translations.DepositTranslations.payInterestAccount().header()))
            add(SecondaryTextRow(Translations.DepositTranslations.payInterestAccount().description()))
        }

    /**
     * Passes the bridge's account state and the picker's widget straight into the model, so it
     * uses the same bridge the form reads. The last slot is a confirm action.
     */
    fun buildModel(): SelectAccountState {
        return SelectAccountState(
            items,
            bridge.accountState,
            bridge.picker.toPickerModel(),
            null,
            TextAction(Translations.DepositTranslations.actions().confirm())
        )
    }
}

/** The picker's widget, what the account selection state shows. */
private fun PickerBridge.toPickerModel() = uiModel
