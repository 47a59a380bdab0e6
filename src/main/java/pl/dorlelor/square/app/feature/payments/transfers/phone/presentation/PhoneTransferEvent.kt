/*
 * Models the phone transfer events as a sealed set, so a when over them must cover closing,
 * proceeding with a GuardedTask, and opening the recipient picker with its view.
 */
package pl.dorlelor.square.app.feature.payments.transfers.phone.presentation

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.recipients.presentation.singlePicker.SingleRecipientPickerView

sealed class PhoneTransferEvent : CommonMarker {
    
    object Dismiss : PhoneTransferEvent()
    
    class Proceed(val proceed: GuardedTask) : PhoneTransferEvent()
    
    class PickRecipient(
        val presentation: SingleRecipientPickerView,
    ) : PhoneTransferEvent()
}
