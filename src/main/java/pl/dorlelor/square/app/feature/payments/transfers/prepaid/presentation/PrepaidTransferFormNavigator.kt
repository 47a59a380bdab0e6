package pl.dorlelor.square.app.feature.payments.transfers.prepaid.presentation

/**
 * The prepaid navigator as the form presenter takes it: the recipient info a prepaid transfer is
 * opened with, the one PrepaidTransferPresenter that carries prefill data.
 */
typealias PrepaidTransferFormNavigator = PrepaidRecipientInfo
