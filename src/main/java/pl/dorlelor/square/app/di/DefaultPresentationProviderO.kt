/*
 * Exposes through ValueSupplier.get the result factory appComponent creates for
 * FeatureAction.OrderAction.Remove. get calls createResultFactory anew each time instead of
 * storing the result.
 */
package pl.dorlelor.square.app.di

import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.AuthorizationResultFactory
import pl.dorlelor.square.lib.ValueSupplier

class DefaultPresentationProviderO(
    private val appComponent: AppComponent,
) : ValueSupplier<AuthorizationResultFactory> {

    override fun get(): AuthorizationResultFactory {
        return appComponent.createResultFactory(FeatureAction.OrderAction.Remove)
    }
}
