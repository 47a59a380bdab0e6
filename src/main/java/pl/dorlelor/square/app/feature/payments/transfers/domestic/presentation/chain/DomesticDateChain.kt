/*
 * Keeps a domestic transfer's date picker enabled only while the transfer mode is ELIXIR and the
 * source product is not a credit card contract. Wiring starts when the change notifier hands a
 * coroutine scope to attach, which launches two collectors in it. Date edits and forced resets
 * both call notifyDateChanged.
 */
package pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.StateAccessors
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.DatePickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.payments.transfers.Transfer
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerModel
import pl.dorlelor.square.app.feature.user.base.BaseProductType
import pl.dorlelor.square.lib.DateTimeProvider

class DomesticDateChain(
    scopeProvider: ChangeNotifier,
    private val transfer: TransferModeChain?,
    private val datePickerBridge: DatePickerBridge,
    private val sourceProductBridge: PickerBridge,
    private val notifyDateChanged: () -> Unit,
    private val dateTimeProvider: DateTimeProvider,
) {
    init {
        // No flow is collected until the notifier passes a scope to attach.
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        datePickerBridge.changesFlowProvider.changes
            .onEach { notifyDateChanged() }
            .launchIn(scope)

        // With no transfer chain, or a null form or validation state, this falls back to a flow
        // that emits true once, so the mode never blocks the picker.
        val isElixirFlow =
            transfer?.formState?.validationState
                ?.map { it == Transfer.Mode.ELIXIR } ?: flow { emit(true) }

        val notCreditCardFlow =
            sourceProductBridge.formSource.flow()
                .map {
                    // A null product gives a null type, which differs from CREDIT_CARD_CONTRACT,
                    // so having no source selected still counts as allowed.
                    val product = it as BaseProduct?
                    product?.type != BaseProductType.CREDIT_CARD_CONTRACT
                }

        // The date can be picked only when every condition holds; otherwise it is reset from the provider.
        combine(listOf(isElixirFlow, notCreditCardFlow)) { values -> values.all { it } }
            .onEach { shouldBeEnabled ->
                StateAccessors.writeCurrent(
                    holder = datePickerBridge.widget.isEnabled,
                    value = shouldBeEnabled,
                )
                // combine emits only after both flows have emitted once; for example, mode ELIXIR
                // with a credit card source gives [true, false], so the picker is disabled and
                // reset.
                if (!shouldBeEnabled) {
                    // A disabled picker always falls back to the provider's current date, and
                    // listeners are told of the change.
                    datePickerBridge.setDate(DatePickerModel.Selection.SingleSelection(dateTimeProvider.getDate()))
                    notifyDateChanged()
                }
            }.launchIn(scope)
    }
}
