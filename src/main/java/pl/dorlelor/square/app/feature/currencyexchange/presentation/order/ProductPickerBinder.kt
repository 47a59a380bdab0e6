package pl.dorlelor.square.app.feature.currencyexchange.presentation.order

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.uitl.form.ValueFlowSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.AbstractPickerBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.currencyexchange.presentation.ExchangeState

/**
 * Ties one account row of the order form to the currency that fills its list ([currency]'s picks, whose
 * accounts the form's currency chain loads into [picker]): [hint] holds whether the row has no account to
 * offer. [side] is the row's exchange side and [target] the picker the row shows.
 */
class ProductPickerBinder(
    private val picker: AbstractPickerBridge,
    private val hint: StateHolder<Boolean?>,
    val side: ExchangeState,
    private val currency: ValueFlowSource,
    val target: AbstractPickerBridge,
    scope: ChangeNotifier,
) {

    init {
        scope.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        // The picker's source emits whenever its list or pick changes, so the list is read again after
        // the currency chain has replaced it.
        merge(currency.flow() as Flow<Any?>, picker.formSource.flow() as Flow<Any?>)
            .onEach { hint.writeCurrent(picker.items.filterNotNull().isEmpty()) }
            .launchIn(scope)
    }
}
