package pl.dorlelor.square.app.feature.payments.transfers.tax.presentation

import pl.dorlelor.square.app.feature.payments.transfers.main.presentation.Transfer
import pl.dorlelor.square.app.feature.recipients.Recipient

/** A transfer to the tax office [recipient], prefilled from it. */
fun TaxOfficeTransfer(recipient: Recipient): Transfer = TaxTransferData(recipient)
