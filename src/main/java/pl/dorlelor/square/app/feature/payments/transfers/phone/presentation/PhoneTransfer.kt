package pl.dorlelor.square.app.feature.payments.transfers.phone.presentation

import pl.dorlelor.square.app.feature.payments.transfers.main.presentation.Transfer
import pl.dorlelor.square.app.feature.recipients.Recipient

/** A phone transfer to [recipient], prefilled from it. */
fun PhoneTransfer(recipient: Recipient): Transfer = RecipientPrefill(recipient)
