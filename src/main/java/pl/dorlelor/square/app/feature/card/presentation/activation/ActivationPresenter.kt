/*
 * Builds the card activation presentation for one card. On construction it creates an activation
 * form from the card, the edit use case and the lifecycle's scope provider. It exposes the form's
 * activation state as the router and the card type label as the toolbar. Each read of state yields
 * a new guarded task, which runs the form's activation and passes the resulting change request and
 * confirmation data to a result mapper that the factory builds for this card.
 */
package pl.dorlelor.square.app.feature.card.presentation.activation

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.card.domain.CardsChangeRequest
import pl.dorlelor.square.app.feature.card.presentation.CardStatusMapper
import pl.dorlelor.square.app.feature.card.presentation.activation.form.CardActivationForm
import pl.dorlelor.square.app.widget.RichText

internal class ActivationPresenter(
    private val card: Card,
    private val authorizationResultFactory: (Card, CardsChangeRequest) -> ProcessResultMapper,
    editCardUseCase: PostprocessedUseCase
) : BasePresentation(), CardActivationView {

    override val toolbar: RichText = CardStatusMapper.cardTypeLabel(card)
    private var form: CardActivationForm?

    override val router: ActivationScreen

    init {
        val activationForm = CardActivationForm(card, editCardUseCase, lifecycle.scopeProvider())
        form = activationForm
        // The router is the activation state object owned by the form, so the router and the form
        // share one screen state.
        router = activationForm.activationState
    }

    // A new task is created on every access.
    override val state
        get() = GuardedTask {
            // Throws IllegalStateException if form is null; this class sets form only in init.
            val activationForm = requireNotNull(form)
            val (request, confirmationData) = activationForm.activate()
            authorizationResultFactory(card, request).mapResult(confirmationData)
        }
}
