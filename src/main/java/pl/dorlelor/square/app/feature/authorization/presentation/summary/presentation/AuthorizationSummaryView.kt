package pl.dorlelor.square.app.feature.authorization.presentation.summary.presentation

/**
 * The summary presenter under the name the account screen's presenter returns it by (AccountView.createSummary
 * declares a SummaryPresenter).
 */
typealias AuthorizationSummaryView = SummaryPresenter
