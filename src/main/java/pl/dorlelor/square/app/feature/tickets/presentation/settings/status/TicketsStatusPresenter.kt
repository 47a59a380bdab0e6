/*
 * Presents the ticket status settings screen and applies its choice. The form starts with ACTIVE
 * selected. getStatus builds the screen model from translated texts and the form's layout.
 * getState returns a guarded task that reaches the repository and publishes a status-changed event
 * only when DEACTIVATED is selected. Any other selection completes with Unit and touches nothing.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.settings.status

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.eventbus.EventPublishUseCase
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.feature.tickets.TicketsState
import pl.dorlelor.square.app.feature.tickets.repository.TicketSettingsRepository
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.lib.translations.Translations.TicketsTranslations

/**
 * Both the repository and the event publisher are used only inside the task that getState returns.
 */
internal class TicketsStatusPresenter(
    private val ticketsRepository: TicketSettingsRepository,
    private val eventEmitUseCase: EventPublishUseCase
) : BasePresentation(), TicketStatusScreen {

    /**
     * Created with the lifecycle's scope provider and preselected to ACTIVE, so getState completes
     * without side effects until the selection becomes DEACTIVATED.
     */
    private val form =
        TicketsStatusForm(lifecycle.scopeProvider()).also { form ->
            form.selectEntity(TicketStatus.ACTIVE)
        }

    /**
     * Translated once, when the presenter is constructed.
     */
    override val title: RichText = TicketsTranslations.statusSettings().title()

    /**
     * Builds a new model on every call, with all texts translated at that moment; only
     * statusOptions comes from the form.
     */
    override fun getStatus() = TicketsStatusModel(
        header = ButtonHeader(
            TicketsTranslations.statusSettings().header(),
        ),
        infoText = BorderedTextItem(
            text = IconStyle.BrandIcon(
                TicketsTranslations.statusSettings().infotip()
            ),
        ),
        statusOptions = form.layout,
        applyButton = TextAction(
            TicketsTranslations.statusSettings().applyButton()
        ),
        resignButton = TextAction(
            TicketsTranslations.statusSettings().resignButton()
        )
    )

    override fun getState() = GuardedTask {
        // When the selection is not DEACTIVATED, require evaluates its message lambda. That
        // lambda's labelled return ends the task with CompletedResult(Unit) before require can
        // throw, so this check never raises an exception.
        require(form.selectedEntity == TicketStatus.DEACTIVATED) {
            return@GuardedTask ConfirmationResult.CompletedResult(Unit)
        }
        // The deactivation's result becomes the task result. The DEACTIVATED event is published
        // only after that call returns without throwing.
        ticketsRepository.getLastSyncTime().also {
            eventEmitUseCase.publish(EventBusEvent.TicketEvent.TicketStatusChanged(TicketsState.DEACTIVATED))
        }
    }
}
