/*
 * Drives the PIN change screen. The toolbar shows the card type label, and the router exposes the
 * form's view state. The state task submits the form and sends the result through the edit use
 * case. It then maps the confirmation with a result mapper built for this card and that request.
 */
package pl.dorlelor.square.app.feature.card.presentation.changepin

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.card.domain.CardsChangeRequest
import pl.dorlelor.square.app.feature.card.presentation.CardStatusMapper
import pl.dorlelor.square.app.feature.card.presentation.changepin.form.ChangePinForm
import pl.dorlelor.square.app.feature.card.usecase.EditCardUseCaseParams
import pl.dorlelor.square.app.widget.RichText

class ChangePinPresenter constructor(
    private val card: Card,
    private val authorizationResultFactory: (Card, CardsChangeRequest) -> ProcessResultMapper,
    private val editCardUseCase: PostprocessedUseCase
) : BasePresentation(), CardChangePinView {

    /* Toolbar */

    private val header = CardStatusMapper.cardTypeLabel(card)

    /* Pin Form */

    private var form = ChangePinForm(lifecycle.scopeProvider)
    /**
     * Read once at construction from the form created above, so assigning a new form later would
     * not change what router returns.
     */
    private val view = form.state

    /* Implementation */

    override val toolbar: RichText
        get() = header

    override val router: ChangePinView
        get() = view

    override val state: GuardedTask
        get() = GuardedTask {
            // The submitted request is used twice: as the edit request and to build the mapper
            // that interprets the use case's confirmation.
            val result = requireNotNull(form).submit().let { result ->
                editCardUseCase.process(
                    EditCardUseCaseParams(
                        card = card,
                        request = result
                    )
                ).let { confirmation ->
                    authorizationResultFactory(card, result).mapResult(confirmation)
                }
            }
            // The mapped result is the value the guarded task yields.
            result
        }
}
