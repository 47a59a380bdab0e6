/*
 * Wraps an AppComponent receiver as a one-argument FunctionReference. invoke calls the receiver's
 * createResultFactory with the given OperationType and returns its AuthorizationResultFactory.
 */
package pl.dorlelor.square.app.di

import kotlin.jvm.internal.FunctionReference
import pl.dorlelor.square.app.feature.authorization.domain.OperationType
import pl.dorlelor.square.app.feature.authorization.presentation.AuthorizationResultFactory

// Bound reference to AppComponent.createResultFactory
internal class ResultFactoryFunctionRefE(
    receiver: Any?,
) : FunctionReference(
    1,
    receiver,
    AppComponent::class.java,
    "createResultFactory",
    "createResultFactory(Lpl/dorlelor/square/app/feature/authorization/domain/OperationType;)Lpl/dorlelor/square/app/feature/authorization/presentation/AuthorizationResultFactory;",
    0,
), Function1<OperationType, Any?> {
    /**
     * The receiver is cast on each call, so a null receiver, or one that is not an AppComponent,
     * throws here and not at construction.
     */
    fun createResultFactory(operationType: OperationType): AuthorizationResultFactory =
        (this.receiver as AppComponent).createResultFactory(operationType = operationType)

    override fun invoke(operationType: OperationType): AuthorizationResultFactory = createResultFactory(operationType)
}
