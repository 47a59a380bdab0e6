package pl.dorlelor.square.app.feature.payments.transfers

/**
 * The recipient as a transfer request names it: sent as its id (recipient_id).
 */
typealias RecipientId = RecipientDetails
