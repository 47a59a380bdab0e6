/*
 * Disables parts of the own-transfer form based on the transfer option, and does so only once,
 * when the instance is created. For a pay-later deposit it disables the title, swap button, amount
 * and destination picker, puts the currency picker into its loading state and disables the
 * priority chain. A null option leaves every field as it was.
 */
package pl.dorlelor.square.app.feature.payments.transfers.own.presentation

import pl.dorlelor.square.app.common.domain.write
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.CurrencyPicker
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.PriorityChain
import pl.dorlelor.square.app.feature.payments.transfers.own.OwnTransferOption
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.TextButtonAction
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.lib.exhaustive

/**
 * The widgets are plain constructor parameters, not stored, so nothing here can later undo the
 * lock.
 */
internal class OwnTransferFormLocker(
    option: OwnTransferOption?,
    destinationProduct: PickerWidget,
    swapButton: TextButtonAction,
    amountInput: TextInputModel,
    title: TextInputModel,
    transferCurrency: CurrencyPicker,
    transferFuture: PriorityChain
) {
    init {
        // A pay-later deposit keeps its preset values, so the editable fields are locked
        when (option) {
            OwnTransferOption.DEPOSIT_PAY_LATER -> {
                title.isEnabled.write(false)
                swapButton.textButton.isEnabled.write(false)
                amountInput.isEnabled.write(false)
                destinationProduct.isEnabled.write(false)
                transferCurrency.setLoading(true)
                transferFuture.setEnabled(false)
            }
            null -> Unit
        }
    }
}
