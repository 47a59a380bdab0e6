package pl.dorlelor.square.app.feature.payments.transfers.repository

/** The future-transfer repository under the name the scheduled list reads it by: its one call cancels a future transfer by id. */
typealias TransferFutureRepository = TransferDraftRepository
