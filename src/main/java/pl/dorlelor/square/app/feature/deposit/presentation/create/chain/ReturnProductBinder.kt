/*
 * Keeps the return product picker and the currency warning in line with the renewal answer and the
 * picked return account. Once the scope provider hands attach a coroutine scope, it combines both
 * flows and rewrites the two state holders on each emission, so they show the latest pair of
 * values.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.create.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.YesNo
import pl.dorlelor.square.app.common.domain.set
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.deposit.presentation.create.bridge.ConfirmationBridge
import pl.dorlelor.square.app.feature.deposit.presentation.create.bridge.ProductSource
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.lists.BorderedTextItem

class ReturnProductBinder(
    private val renewableRadioGroupBridge: ConfirmationBridge,
    private val returnProductBridge: PickerBridge,
    private val returnProductModel: StateHolder<PickerUiModel?>,
    private val currency: String,
    private val currencyInfotipModel: StateHolder<BorderedTextItem?>,
    private val currencyInfotip: BorderedTextItem,
    scopeProvider: ChangeNotifier
) {

    init {
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        // combine emits only after both flows have emitted at least once, then re-runs the block
        // for every later change of either; e.g. renewal NO with a EUR account while currency is
        // PLN shows the infotip.
        combine(
            renewableRadioGroupBridge.form.validationState,
            returnProductBridge.returnSource
        ) { it, source ->
            if (it == YesNo.YES) {
                // A renewed deposit needs no return target, so the picker and the warning are both
                // hidden.
                returnProductModel.set(null)
                currencyInfotipModel.set(null)
            } else {
                // Any value other than YES, including no answer yet, shows the picker's widget.
                returnProductModel.set(returnProductBridge.uiModel)

                // Warn when the selected product's currency differs from the deposit currency
                if (source?.product != null && currency != source.product.currency.code) {
                    // A null source or product falls to the else branch and clears the warning.
                    currencyInfotipModel.set(currencyInfotip)
                } else currencyInfotipModel.set(null)
            }
        }.launchIn(scope)
    }
}

/** The return product picker's widget, which the renewal card shows while the deposit is not renewed. */
typealias PickerUiModel = PickerWidget

/** The picked return target: the return picker lists its accounts as [ProductSource]s. */
@Suppress("UNCHECKED_CAST")
private val PickerBridge.returnSource: kotlinx.coroutines.flow.Flow<ProductSource?>
    get() = formSource.validationState as kotlinx.coroutines.flow.Flow<ProductSource?>
