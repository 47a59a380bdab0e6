/*
 * Keeps the time-and-cost label in timeAndCostModel in step with four inputs: the transfer-fee
 * state, the date-modified flag, and the products chosen in the source and destination pickers.
 * Once the change notifier hands over a coroutine scope, the four flows are combined, and each new
 * combination may rebuild the label through TransferInfoLabels. Only the fee state decides whether
 * the label is written at all; the other three inputs shape its content.
 */
package pl.dorlelor.square.app.feature.payments.transfers.own.presentation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.readCurrent
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.ValueFlowSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.payments.transfers.TransferInfoLabels
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfoViewModel
import pl.dorlelor.square.app.widget.RichText

/**
 * Takes two separate picker bridges so the currencies of the chosen source and destination
 * products can be compared.
 */
class OwnTransferFieldsPresenter(
    scopeProvider: ChangeNotifier,
    private val dateModifiedByCore: ValidationStateSource,
    private val transferInfoDataSource: TransferInfoViewModel,
    private val timeAndCostModel: StateHolder<RichText?>,
    private val sourceProductBridge: PickerBridge,
    private val destinationProductBridge: PickerBridge,
) {
    init {
        // Nothing is observed until the notifier calls back with a scope, and each scope it
        // supplies launches its own collector on the same inputs.
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        // combine waits until all four flows have emitted once, then reruns with the latest value
        // of each whenever any of them changes. Currency check, worked: a PLN source and EUR
        // destination give a set of size 2, so the transfer is not single-currency; PLN and PLN
        // collapse to size 1; with only the source picked, takeIf yields null and the size
        // defaults to 1.
        combine(
            transferInfoDataSource.submitForm.observe(),
            dateModifiedByCore.observe(),
            sourceProductBridge.selection().observeAs(),
            destinationProductBridge.selection().observeAs(),
        ) { state: TransferInfoViewModel.State, isDateModified: Boolean, sourceProduct: BaseProduct?, destinationProduct: BaseProduct? ->
            // Treated as single-currency unless both products are chosen and their currencies differ
            val isSingleCurrency = (setOf(sourceProduct?.currency?.code, destinationProduct?.currency?.code)
                .takeIf { sourceProduct != null && destinationProduct != null }
                ?.size ?: 1) == 1

            // States other than Idle, Loaded and Failed leave the current label as it is, and
            // Failed ignores the flag and always passes false for the date change.
            when (state) {
                // Idle replaces a label that is already shown with one built without fee info, and
                // leaves a null label null.
                TransferInfoViewModel.State.Idle -> if (timeAndCostModel.readCurrent() != null) {
                    timeAndCostModel.writeCurrent(
                        value = TransferInfoLabels.buildTransferLabel(
                            info = null,
                            dateModifiedByCore = isDateModified,
                            isSingleCurrency = isSingleCurrency
                        )
                    )
                }

                is TransferInfoViewModel.State.Loaded -> timeAndCostModel.writeCurrent(
                    value = TransferInfoLabels.buildTransferLabel(
                        info = state.info,
                        dateModifiedByCore = isDateModified,
                        isSingleCurrency = isSingleCurrency
                    )
                )

                is TransferInfoViewModel.State.Failed -> timeAndCostModel.writeCurrent(
                    value = TransferInfoLabels.buildTransferLabel(
                        info = null,
                        dateModifiedByCore = false,
                        isSingleCurrency = isSingleCurrency
                    )
                )

                else -> Unit
            }
        }.launchIn(scope)
    }
}

/** A source's values typed as this presenter reads them: the fee state and the date-modified flag. */
@Suppress("UNCHECKED_CAST")
private fun <T> ValidationStateSource.observe() = validationState as Flow<T>

/** A picker's selections typed as the products this presenter compares. */
@Suppress("UNCHECKED_CAST")
private fun <T> ValueFlowSource.observeAs() = valueFlow as Flow<T>
