/*
 * Keeps the purchase button in step with the auto-validate checkbox, but only when the purchase
 * lets the user choose auto-use. On each checkbox change, collected in a scope from the scope
 * provider, it picks the button text from the checked state. It picks the button action from the
 * code parameter and the checked state, and writes both to the purchase button holder. In any
 * other auto-use mode nothing is collected and the button is left as given.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.purchase.chain

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.write
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.ToggleBridge
import pl.dorlelor.square.app.common.util.ScopeProvider
import pl.dorlelor.square.app.feature.tickets.PrepareTicketPurchase
import pl.dorlelor.square.app.feature.tickets.presentation.purchase.PurchaseIntent
import pl.dorlelor.square.app.feature.tickets.presentation.purchase.form.AutoUseMapper
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.lib.translations.Translations

class AutoValidateChain(
    preparePurchase: PrepareTicketPurchase,
    private val autoValidateCheckbox: ToggleBridge,
    private val purchaseButton: StateHolder<TextAction>,
    scopeProvider: ScopeProvider,
) {

    init {
        val autoUseMode = AutoUseMapper.toAutoUseMode(preparePurchase.autoUse)

        // The checkbox model must be a ToggleItem here, or the cast throws once the scope
        // attaches.
        if (autoUseMode == AutoUseMapper.AutoUseMode.USER_CHOICE) {
            scopeProvider.attach {
                (autoValidateCheckbox.model as ToggleItem).isChecked.flow
                    .onEach { isChecked ->
                        val buttonText =
                            if (isChecked) Translations.TicketsTranslations.purchase.purchaseButton.purchaseAndValidateText else Translations.TicketsTranslations.purchase.purchaseButton.purchaseText
                        // A code parameter takes priority and gives DismissIntent whatever the
                        // checkbox says; otherwise checked gives BackIntent and unchecked gives
                        // ConfirmIntent.
                        val popupType =
                            if (preparePurchase.hasCodeParameter()) PurchaseIntent.DismissIntent
                            else if (isChecked) PurchaseIntent.BackIntent
                            else PurchaseIntent.ConfirmIntent

                        val textAction = TextAction(
                            buttonText,
                            action = popupType
                        )

                        purchaseButton.write(textAction)
                    }
                    .launchIn(it)

            }
        }
    }
}
