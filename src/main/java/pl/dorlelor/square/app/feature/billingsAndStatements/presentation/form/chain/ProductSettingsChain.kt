/*
 * Loads a product's stored settings into the form whenever the product picker emits. The statement
 * period and delivery method are selected through their presenters, and the email switch is set
 * only when the settings hold an email flag. Collection starts once the notifier passes a scope to
 * attach.
 */
package pl.dorlelor.square.app.feature.billingsAndStatements.presentation.form.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.billingsAndStatements.Settings
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.DeliveryMethodPresenter
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.StatementPeriodPresenter
import pl.dorlelor.square.app.widget.ToggleSwitchItem

class ProductSettingsChain(
    private val productPicker: PickerBridge,
    private val emailSwitchBridge: CheckboxBridge?,
    private val deliveryMethodBridge: DeliveryMethodPresenter,
    private val frequencyOfDeliveryBridge: StatementPeriodPresenter,
    private val settings: List<Settings>,
    scopeProvider: ChangeNotifier,
) {

    init {
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        productPicker.formSource.flow
            .onEach { product ->
                val selected = settings.findSettingsForProduct(product as BaseProduct?)

                frequencyOfDeliveryBridge.select(selected.frequencyOfDelivery)
                deliveryMethodBridge.select(selected.deliveryMethod)
                // A null flag leaves the switch's current state as it is.
                selected.emailNotification?.let {
                    (emailSwitchBridge?.model as ToggleSwitchItem?)
                        ?.isChecked?.writeCurrent(it)
                }
            }
            .launchIn(scope)
    }
}
