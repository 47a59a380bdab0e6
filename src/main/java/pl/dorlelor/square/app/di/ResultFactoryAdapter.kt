/*
 * Adapts appComponent.createResultFactory to a function from OperationType to
 * AuthorizationResultFactory and adds no logic of its own.
 */
package pl.dorlelor.square.app.di

import pl.dorlelor.square.app.feature.authorization.domain.OperationType
import pl.dorlelor.square.app.feature.authorization.presentation.AuthorizationResultFactory

internal class ResultFactoryAdapter(
    private val appComponent: AppComponent,
) : Function1<OperationType, AuthorizationResultFactory> {
    fun createResultFactory(action: OperationType): AuthorizationResultFactory =
        appComponent.createResultFactory(operationType = action)

    /**
     * The parameter name differs from createResultFactory's, but the argument is passed by
     * position, so the call is unaffected.
     */
    override fun invoke(operationType: OperationType): AuthorizationResultFactory = createResultFactory(operationType)
}
