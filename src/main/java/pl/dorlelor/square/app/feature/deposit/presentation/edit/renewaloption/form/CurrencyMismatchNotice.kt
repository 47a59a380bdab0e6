package pl.dorlelor.square.app.feature.deposit.presentation.edit.renewaloption.form

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.YesNo
import pl.dorlelor.square.app.common.domain.write
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxFormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.lib.translations.Translations.DepositTranslations

class CurrencyMismatchNotice(
    accountsPickerBridge: PickerBridge,
    renewalOptionsBridge: CheckboxFormBridge,
    private val depositCurrency: Currency,
    private val currencyInfotip: StateHolder<BorderedTextItem?>,
    scopeProvider: ChangeNotifier
) {
    private var renewalAnswer: Any? = null

    init {
        // Each new scope starts two collectors: one for picker selection and one for the YES/NO
        // answer.
        scopeProvider.addOnChangeListener { scope ->
            accountsPickerBridge.getSelectionProvider()
                .flow.onEach { updateNotice(if (renewalAnswer == YesNo.YES) null else it as? BaseProduct) }.launchIn(scope)

            renewalOptionsBridge.formValue.flow.distinctUntilChanged()
                .onEach {
                    renewalAnswer = it
                    val product = when (it) {
                        // YES hides the picker's meaning for renewal, so the notice is cleared.
                        YesNo.YES -> null
                        // Switching back to NO re-reads the current picker selection, so the
                        // notice reappears without a new pick.
                        YesNo.NO -> (accountsPickerBridge.getSelectedItem() as? BaseProduct)
                        // No answer (the group's flow is untyped) shows nothing, as YES.
                        else -> null
                    }

                    updateNotice(product)
                }.launchIn(scope)
        }
    }

    // Shows the infotip only when the picked product's currency differs from the deposit's.
    private fun updateNotice(product: BaseProduct?) {
        currencyInfotip.write(
            if (product != null && product.currency != depositCurrency) {
                val text = TextAction(
                    text = DepositTranslations.renewalOption().currencyInfotip().message()
                )

                BorderedTextItem(
                    leadingIcon = IconStyle.OrangeIcon(showIcon = DepositTranslations.renewalOption().currencyInfotip().icon()), text
                )
            } else {
                null
            }
        )
    }
}

// The picker and the texts under the names this notice reads them by.

private fun PickerBridge.getSelectionProvider() = selectionProvider

private fun PickerBridge.getSelectedItem() = selectedValue

/**
 * The notice's texts: the renewal option's error_messages. As in the account selection's infotip, the text beside the
 * orange icon is the currency mismatch message ("diffrent_currencies") and the button the rates table's
 * ("currency_infotip_button"), which the renewal screen opens.
 */
private fun pl.dorlelor.square.lib.translations.deposit.DepositRenewalTranslations.currencyInfotip() = errorMessages

private fun pl.dorlelor.square.lib.translations.deposit.DepositRenewalTranslations.ErrorMessagesTranslations.icon() =
    currencyMismatchMessage

private fun pl.dorlelor.square.lib.translations.deposit.DepositRenewalTranslations.ErrorMessagesTranslations.message() =
    currencyInfotipButton

@Suppress("FunctionName")
private fun IconStyle.Companion.OrangeIcon(showIcon: pl.dorlelor.square.app.widget.RichText) = IconStyle.OrangeIcon(showIcon)

private fun BorderedTextItem(leadingIcon: IconStyle, text: TextAction) = BorderedTextItem(borderedText = leadingIcon, textButton = text)
