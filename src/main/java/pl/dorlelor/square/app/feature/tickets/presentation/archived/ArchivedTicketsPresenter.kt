/*
 * Builds the archived-tickets screen and turns user interactions into navigation states. Reading
 * state yields a GuardedTask whose function builds a UseCaseList from the archived-tickets use
 * case, stores it in view and wraps it in ArchivedTicketsSection. create maps a ShowDetails action
 * to a ticket details presentation from the AppComponent. That presentation needs the stored list,
 * so the state function must have run before details can open.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.archived

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.read
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.uitl.FormDataSource
import pl.dorlelor.square.app.common.presentation.uitl.UseCaseList
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.tickets.presentation.TicketAction
import pl.dorlelor.square.app.feature.tickets.presentation.list.TicketListMapper
import pl.dorlelor.square.app.feature.tickets.presentation.pages.TicketsEntryModel
import pl.dorlelor.square.app.feature.tickets.usecase.archived.ArchivedTicketsProvider
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.lib.translations.Translations

internal class ArchivedTicketsPresenter(
    private val presentationFactory: ValueSupplier<AppComponent>,
    private val useCaseFactory: ArchivedTicketsProvider
) : BasePresentation(), ArchivedTicketsScreen {

    /**
     * Set only when the state function runs, and read by createTicketDetailsPresentation.
     */
    private var view: FormDataSource? = null

    /**
     * A getter, so the title is resolved through Translations on every read rather than cached.
     */
    override val title: RichText
        get() = Translations.Tickets.archived().title()

    override fun create(entity: Placeholder): ArchivedTicketsState {
        return when (entity) {
            is TicketAction.ShowDetails -> createTicketDetailsPresentation(entity)
            else -> handleUnhandledInteraction(entity) { ArchivedTicketsState.Idle }
        }
    }

    /**
     * requireNotNull throws IllegalArgumentException while view is still null, that is, when
     * details are requested before the section was built.
     */
    private fun createTicketDetailsPresentation(entity: TicketAction.ShowDetails): ArchivedTicketsState.ShowDetails {
        val component = presentationFactory.get()
        val presentation = component.createTicketDetailsPresentation(
            TicketsEntryModel.PaginatedEntry(
                ticket = entity.ticket,
                section = requireNotNull(view),
                readOnly = false
            )
        )

        return ArchivedTicketsState.ShowDetails(presentation)
    }

    /**
     * A getter, so every read creates a new GuardedTask, and view is overwritten each time one of
     * their functions runs.
     */
    override val state: GuardedTask
        get() = GuardedTask(
            function = {
                val title = Translations.common().archivedTitle()
                val useCase = useCaseFactory.getArchivedTicketsUseCase()

                val section = UseCaseList.create(title, useCase) { archivedTickets ->
                    val itemsCount = items().read().size
                    // itemsCount is the size of items() at the moment this mapping runs, and is
                    // passed to the mapper together with the archived tickets just loaded.
                    TicketListMapper.mapArchiveTickets(archivedTickets, itemsCount)
                }.also { view = it }

                ArchivedTicketsSection(section)
            }
        )
}
