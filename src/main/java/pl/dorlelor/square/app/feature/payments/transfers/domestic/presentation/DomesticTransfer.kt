package pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation

import pl.dorlelor.square.app.feature.payments.transfers.main.presentation.Transfer
import pl.dorlelor.square.app.feature.recipients.Recipient

/** A domestic transfer to [recipient], prefilled from it. */
fun DomesticTransfer(recipient: Recipient): Transfer = DomesticTransferEntryModel(preSelectedRecipient = recipient)
