package pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation

import pl.dorlelor.square.app.feature.payments.transfers.main.presentation.Transfer
import pl.dorlelor.square.app.feature.recipients.Recipient

/** A transfer to [recipient], prefilled from it. */
class ForeignTransfer(val recipient: Recipient) : Transfer
