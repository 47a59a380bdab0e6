package pl.dorlelor.square.app.feature.authorization.presentation

/**
 * What the app's wiring builds per operation from the authorization process and the result
 * action handler: the ProcessResultMapper that features call mapResult on.
 */
typealias AuthorizationResultFactory = ProcessResultMapper

/** The same mapper under the name the VAT transfer summary asks its factory for. */
typealias AuthorizationResultMapper = ProcessResultMapper
