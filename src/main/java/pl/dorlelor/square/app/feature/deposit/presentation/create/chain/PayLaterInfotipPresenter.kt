/*
 * Shows or hides the pay-later infotip depending on the picked source product. Once the scope
 * provider supplies a scope, attach collects the picker's form source. Each emission writes the
 * held BorderedTextItem into the model when the value is a PayLaterOption, and null otherwise, so
 * the item appears only while that option is picked.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.create.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.deposit.presentation.create.bridge.PayLaterOption
import pl.dorlelor.square.app.widget.lists.BorderedTextItem

class PayLaterInfotipPresenter(
    private val sourceProductBridge: PickerBridge,
    private val payLaterInfotipModel: StateHolder<Any?>,
    private val payLaterInfotip: BorderedTextItem,
    scopeProvider: ChangeNotifier
) {

    init {
        // attach runs on each notification and starts a new collector in the scope it is given.
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        sourceProductBridge.getFormSource().flow
            .onEach { productDetailsBeans ->
                when (productDetailsBeans) {
                    is PayLaterOption -> {
                        // The same item instance is written on every PayLaterOption emission; any
                        // other value, including no selection, clears the model.
                        writeCurrent(payLaterInfotipModel, payLaterInfotip)
                    }

                    else -> writeCurrent(payLaterInfotipModel, null)
                }
            }
            .launchIn(scope)
    }
}
