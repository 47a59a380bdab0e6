/*
 * Wraps appComponent.createResultFactory as a function value. Each OperationType given to invoke
 * goes unchanged through resultFactoryFor, and a fresh call to the component happens every time.
 */
package pl.dorlelor.square.app.di

import pl.dorlelor.square.app.feature.authorization.domain.OperationType
import pl.dorlelor.square.app.feature.authorization.presentation.AuthorizationResultFactory

class ResultFactoryReferenceB(private val appComponent: AppComponent) :
    (OperationType) -> AuthorizationResultFactory {

    override fun invoke(action: OperationType): AuthorizationResultFactory {
        return resultFactoryFor(action)
    }

    private fun resultFactoryFor(action: OperationType): AuthorizationResultFactory {
        return appComponent.createResultFactory(action)
    }
}
