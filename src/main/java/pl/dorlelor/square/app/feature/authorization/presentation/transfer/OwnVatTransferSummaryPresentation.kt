package pl.dorlelor.square.app.feature.authorization.presentation.transfer

/**
 * The own VAT transfer summary screen: di hands it out under this name.
 */
typealias OwnVatTransferSummaryPresentation = OwnVatTransferPresenter
