/*
 * Keeps the email switch and the notice under the delivery options in line with the chosen
 * delivery method. Electronic banking clears the notice and, when the picked product's settings
 * carry an email flag, copies that flag onto the switch. Traditional mail clears the switch's
 * holder and shows the traditional-mail notice, and any other value clears both. The private
 * extensions at the end give the presenter's parts the names used here, and the collector starts
 * only once the notifier passes a scope to attach.
 */
package pl.dorlelor.square.app.feature.billingsAndStatements.presentation.form.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.DeliveryMethod
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.billingsAndStatements.Settings
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.BillingsSettingsTabModel
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.DeliveryMethodPresenter
import pl.dorlelor.square.app.widget.ToggleSwitchItem
import pl.dorlelor.square.lib.translations.Translations

class EmailBillingChain(
    private val settings: List<Settings>,
    private val emailSwitchBridge: CheckboxBridge?,
    private val deliveryMethodBridge: DeliveryMethodPresenter,
    private val productPickerBridge: PickerBridge,
    private val deliverBillingViaEmailSwitchModel: StateHolder<*>,
    scopeProvider: ChangeNotifier,
) {

    init {
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        deliveryMethodBridge.deliveryChannel.flow.onEach { channel ->
            when (channel) {
                DeliveryMethod.ELECTRONIC_BANKING -> {
                    deliveryMethodBridge.selectionHolder.getState().writeCurrent(null)
                    // Suspends until the picker's flow yields a product, then reads just that one
                    // value; this collector does not go on watching the picker.
                    val product = productPickerBridge.formSource.flow.first()
                    // With no matching account number the first settings entry is used, so the
                    // list must not be empty. A null email flag, a missing bridge or a null model
                    // leaves the switch untouched, and the model must be a ToggleSwitchItem for
                    // the cast to pass.
                    settings.findSettingsForProduct(product).emailNotification?.let {
                        (emailSwitchBridge?.model as ToggleSwitchItem?)?.isChecked?.writeCurrent(it)
                    }
                }
                DeliveryMethod.TRADITIONAL_MAIL -> {
                    deliverBillingViaEmailSwitchModel.writeCurrent(null)
                    deliveryMethodBridge.selectionHolder.getState()
                        .writeCurrent(Translations.BillingsTranslations.deliverySettings().traditionalMailNotice())
                }
                else -> {
                    // Reached for any emitted value other than the two named methods.
                    deliverBillingViaEmailSwitchModel.writeCurrent(null)
                    deliveryMethodBridge.selectionHolder.getState().writeCurrent(null)
                }
            }
        }.launchIn(scope)
    }
}

// The presenter's parts under the names this chain reads them by.

/** The chosen delivery method: the method group's validation flow. */
private val DeliveryMethodPresenter.deliveryChannel get() = validationState

/** The notice under the delivery options: the traditional-mail option's additional info (its hint). */
private val DeliveryMethodPresenter.selectionHolder get() = traditionalMailOption
private fun BillingsSettingsTabModel.DeliveryMethodOption.getState() = additionalInfo

/** The picked product comes untyped from the picker's flow. */
private fun List<Settings>.findSettingsForProduct(product: Any?) = findSettingsForProduct(product as BaseProduct?)

/** Clears the email switch's holder, whatever its value type. */
@Suppress("UNCHECKED_CAST")
private fun StateHolder<*>.writeCurrent(value: Nothing?) = (this as StateHolder<Any?>).writeCurrent(value)
