/*
 * Presents the change-limits form for one card and submits the new limits. The form is created
 * with the lifecycle scope provider, and its screen model is exposed as router. state wraps
 * submission in a GuardedTask that builds a change request from the form, sends it through the
 * edit-card use case and maps the response with a mapper made for this card and request.
 */
package pl.dorlelor.square.app.feature.card.presentation.changelimits

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.card.domain.CardsChangeRequest
import pl.dorlelor.square.app.feature.card.presentation.CardStatusMapper
import pl.dorlelor.square.app.feature.card.presentation.changeLimits.CardChangeLimitsView
import pl.dorlelor.square.app.feature.card.presentation.changelimits.form.ChangeLimitsForm
import pl.dorlelor.square.app.feature.card.usecase.EditCardUseCaseParams

class ChangeLimitsPresenter(
    private val card: Card,
    private val authorizationResultFactory: (Card, CardsChangeRequest) -> ProcessResultMapper,
    private val editCardUseCase: PostprocessedUseCase,
) : BasePresentation(), CardChangeLimitsView {
    /**
     * Reads lifecycle from BasePresentation, whose initialisation runs before this property's
     * initialiser.
     */
    private var form = ChangeLimitsForm(
        card,
        scopeProvider = lifecycle.scopeProvider,
    )

    override val toolbar = CardStatusMapper.cardTypeLabel(card)

    /**
     * Evaluated once at construction, so it holds the screen model of the form created above.
     */
    override val router = form.changeLimits

    /**
     * Each run reads the form as it is at that moment, so the request reflects the values entered
     * when the task runs.
     */
    override val state = GuardedTask {
        val currentForm = requireNotNull(form)
        val changeRequest = currentForm.buildChangeRequest()
        val response = editCardUseCase.process(
            EditCardUseCaseParams(
                card = card,
                request = changeRequest,
            )
        )

        // The mapper is built per submission from the card and the request just sent, then applied
        // to the response.
        authorizationResultFactory(card, changeRequest).mapResult(response)
    }
}
