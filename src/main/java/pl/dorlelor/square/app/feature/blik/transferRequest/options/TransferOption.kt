/*
 * The result of picking a transfer option: either UnspecifiedOption or the receipt or request
 * screen to open, carried in presentation.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.options

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.feature.blik.transferRequest.receipt.presentation.TransferRequestReceiptScreen
import pl.dorlelor.square.app.feature.blik.transferRequest.request.TransferRequestContract

sealed class TransferOption: CommonMarker {
    /**
     * The fallback that TransferOptionsPresenter returns for any entity that is not an
     * OptionAction.
     */
    object UnspecifiedOption: TransferOption()
    class ReceiptOption(val presentation: TransferRequestReceiptScreen): TransferOption()
    class RequestOption(val presentation: TransferRequestContract): TransferOption()
}
