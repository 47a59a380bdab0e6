package pl.dorlelor.square.app.feature.consent.presentation.agreement

/**
 * The agreement summary presentation under the name ConsentScreen.AgreementListScreen gives it: what
 * createConsentAgreementDetailPresentation builds (FlaggedAgreementPresenter) and what
 * pushAgreementSummaryScreen takes, an AgreementScreen.
 */
typealias AgreementListPresenter = AgreementScreen
