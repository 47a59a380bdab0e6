/*
 * Maps a list of operator strings to an AuthorizationResultFactory for an edit-vehicle highways
 * action, built by appComponent.createResultFactory.
 */
package pl.dorlelor.square.app.di

import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.AuthorizationResultFactory

internal class OperatorsResultFactoryAdapter(
    private val appComponent: AppComponent,
) : Function1<List<String>, AuthorizationResultFactory> {
    /**
     * This adapter does no checking of the list, whether it is empty or not, before handing it to
     * EditVehicle.
     */
    fun createResultFactoryForOperators(operators: List<String>): AuthorizationResultFactory =
        appComponent.createResultFactory(operationType = FeatureAction.HighwaysAction.EditVehicle(operators = operators))

    override fun invoke(operators: List<String>): AuthorizationResultFactory = createResultFactoryForOperators(operators)
}
