/*
 * Holds a registered-transaction response in a state flow.
 */
package pl.dorlelor.square.app.di.scope

import kotlinx.coroutines.flow.MutableStateFlow
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.currencyexchange.model.RegisterTransactionResponse

class RegisterTransactionHolder(
    response: RegisterTransactionResponse,
) {
    private val responseState = MutableStateFlow(response)

    /**
     * Built from the current flow value on each read, so it reflects any response written to
     * responseFlow.
     */
    val operationType: FeatureAction
        get() = FeatureAction.RegisterTransactionAction.Registered((responseState.value))

    /**
     * Exposes the mutable flow itself, so callers can replace the response.
     */
    val responseFlow
        get() = responseState
}
