/*
 * Activation action carrying a ProcessResultPresenter from the authorization presentation package.
 */
package pl.dorlelor.square.app.feature.activation

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultPresenter

class AuthorizationPresentationEvent(val presentation: ProcessResultPresenter) : ActivationAction
