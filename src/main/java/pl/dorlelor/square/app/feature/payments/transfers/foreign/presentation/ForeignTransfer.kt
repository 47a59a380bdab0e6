package pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation

import pl.dorlelor.square.app.feature.payments.transfers.main.presentation.Transfer
import pl.dorlelor.square.app.feature.recipients.Recipient

/** A foreign transfer to [recipient], prefilled from it. */
fun ForeignTransfer(recipient: Recipient): Transfer = ForeignTransferDraft(recipient)
