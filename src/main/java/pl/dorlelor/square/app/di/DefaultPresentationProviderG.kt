/*
 * Zero-argument supplier of the result factory appComponent creates for
 * FeatureAction.BlikAction.IncomingRequestAction.Dismissal. Nothing is cached, so every invoke
 * makes a fresh createResultFactory call.
 */
package pl.dorlelor.square.app.di

import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.AuthorizationResultFactory

class DefaultPresentationProviderG(private val appComponent: AppComponent) : () -> AuthorizationResultFactory {

    override fun invoke(): AuthorizationResultFactory {
        return appComponent.createResultFactory(FeatureAction.BlikAction.IncomingRequestAction.Dismissal)
    }
}
