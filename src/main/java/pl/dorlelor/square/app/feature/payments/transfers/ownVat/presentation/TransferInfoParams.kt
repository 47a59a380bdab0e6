package pl.dorlelor.square.app.feature.payments.transfers.ownVat.presentation

import pl.dorlelor.square.app.feature.payments.transfers.info.TransferDetails

/** What the own VAT transfer's info use case is asked with: the transfer's details (TransferInfoViewModel's request). */
typealias TransferInfoParams = TransferDetails
