/*
 * Builds one ThrowablePresentationFactory from the given result action handler at construction and
 * exposes it as an ErrorMapper for the holder's whole lifetime.
 */
package pl.dorlelor.square.app.di.scope

import pl.dorlelor.square.app.di.processauthorization.ErrorMapper
import pl.dorlelor.square.app.di.processauthorization.ThrowablePresentationFactory
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultActionHandler

class ProcessAuthorizationHolder(
    processResultActionHandler: ProcessResultActionHandler
) {
    val processAuthorization: ErrorMapper = ThrowablePresentationFactory(processResultActionHandler)
}
