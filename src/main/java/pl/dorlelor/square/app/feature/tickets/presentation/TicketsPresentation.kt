/*
 * Builds the tickets screen from a translated title and a two-tab selection: the tickets list for
 * the given status first, VAS settings second. The domain result and refresh are delegated to the
 * RefreshListener passed in.
 */
package pl.dorlelor.square.app.feature.tickets.presentation

import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.refresher.RefreshListener
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.tickets.TicketStatus
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TabSelection
import pl.dorlelor.square.lib.translations.Translations

class TicketsPresentation(
    presentationFactory: () -> AppComponent,
    status: TicketStatus,
    private val presentationRefresher: RefreshListener,
) : BasePresentation(),
    TicketsScreenContract,
    ActionPresentation {

    /**
     * The title is read once, when the presentation is built, and not on each getTitle call.
     */
    private val title = Translations.TicketsTranslations.tickets.getTitle()

    /**
     * presentationFactory is invoked once per tab, and both calls happen at construction.
     */
    private val content = TabSelection(
        listOf(
            TicketsSection.TicketsItem(
                presentation = presentationFactory().createTicketsListPresentation(status),
            ),
            TicketsSection.VasSettingsItem(
                presentation = presentationFactory().createVasSettings(),
            ),
        ),
    )

    override fun getTitle(): RichText = title
    override fun getMenuState(): TabSelection = content
    override fun getDomainResult() = presentationRefresher.getDomainResult()

    override fun refresh() = presentationRefresher.refresh()
}
