/*
 * Writes a time-and-cost label into timeAndCostModel from two inputs: the transfer-fee state and
 * the date-modified flag. After the change notifier supplies a scope, both flows are combined.
 * Each state then decides whether and how TransferInfoLabels builds the label, and no currency
 * check is made here.
 */
package pl.dorlelor.square.app.feature.payments.transfers.own.presentation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.readCurrent
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.payments.transfers.TransferInfoLabels
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfoViewModel
import pl.dorlelor.square.app.widget.RichText

/**
 * Observes transfer-fee state and maps it into a UI label model.
 */
class OwnTransferInfoPresenter(
    scopeProvider: ChangeNotifier,
    private val dateModifiedByCore: ValidationStateSource,
    private val transferInfoDataSource: TransferInfoViewModel,
    private val timeAndCostModel: StateHolder<RichText?>,
) {
    init {
        // Nothing is observed until the notifier calls back with a scope, and each scope it
        // supplies launches a further collector.
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        // The block first runs once both flows have emitted, then again on each new value from
        // either, always with the latest pair; launchIn ties the collection to the given scope's
        // lifetime.
        combine(
            transferInfoDataSource.submitForm.observe(),
            dateModifiedByCore.observe(),
        ) { state: TransferInfoViewModel.State, isDateModified: Boolean ->
            when (state) {
                // Idle only refreshes a label that is already shown, building it without fee info,
                // so a null label stays null. Failed ignores the flag and always passes false, and
                // any other state writes nothing.
                TransferInfoViewModel.State.Idle -> if (timeAndCostModel.readCurrent() != null) {
                    timeAndCostModel.writeCurrent(
                        value = TransferInfoLabels.buildTransferLabel(
                            info = null,
                            dateModifiedByCore = isDateModified,
                        )
                    )
                }

                is TransferInfoViewModel.State.Loaded -> timeAndCostModel.writeCurrent(
                    value = TransferInfoLabels.buildTransferLabel(
                        info = state.info,
                        dateModifiedByCore = isDateModified,
                    )
                )

                is TransferInfoViewModel.State.Failed -> timeAndCostModel.writeCurrent(
                    value = TransferInfoLabels.buildTransferLabel(
                        info = null,
                        dateModifiedByCore = false,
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
