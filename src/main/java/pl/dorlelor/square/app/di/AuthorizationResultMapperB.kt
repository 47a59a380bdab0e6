/*
 * Wraps the app component as an OperationType-to-factory function. invoke and toPresentation only
 * forward the action to appComponent.createResultFactory, so the component alone decides what
 * factory comes back.
 */
package pl.dorlelor.square.app.di

import pl.dorlelor.square.app.feature.authorization.domain.OperationType
import pl.dorlelor.square.app.feature.authorization.presentation.AuthorizationResultFactory

class AuthorizationResultMapperB(
    private val appComponent: AppComponent,
) : (OperationType) -> AuthorizationResultFactory {

    override fun invoke(action: OperationType): AuthorizationResultFactory {
        return toPresentation(action)
    }

    private fun toPresentation(action: OperationType): AuthorizationResultFactory {
        return appComponent.createResultFactory(action)
    }
}
