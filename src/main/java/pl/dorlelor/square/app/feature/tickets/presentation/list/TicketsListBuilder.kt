/*
 * Builds the whole tickets list screen model in one pass from the purchased tickets, the
 * favourites, the ticket status, the server time and the display flags. All the work happens in
 * property initializers at construction, so callers read a builder through model (or getModel) and
 * items, and it is not rebuilt when the inputs change. Building the ticket lists is the one step
 * with a side effect: it stores the active tickets' progress timer models in items, which relies
 * on items being initialized first. The companion invoke lets callers construct it with a
 * different set of argument names.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.list

import kotlinx.datetime.Instant
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.presentation.ImageMessagePresentation
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.tickets.PurchasedTickets
import pl.dorlelor.square.app.feature.tickets.Ticket
import pl.dorlelor.square.app.feature.tickets.TicketStatus
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.lib.translations.Translations

/** The section mapper the builder calls (TicketListMapper holds the three section mappings). */
internal typealias TicketSectionsMapper = TicketListMapper

internal class TicketsListBuilder(
    private val purchasedTickets: PurchasedTickets,
    private val favoriteTickets: List<Ticket>,
    private val status: TicketStatus,
    private val serverTime: Instant,
    private val showBanner: Boolean,
    private val expanded: Boolean,
    showActiveButton: Boolean,
    private val online: Boolean,
    private val bridge: TicketListHolder,
) {
    /**
     * True only when the view is not expanded and the buy button is allowed; it gates both the buy
     * button and whether favourites are shown. For example, expanded = true gives false whatever
     * showActiveButton is.
     */
    private val showActiveLists = !expanded && showActiveButton

    // Declared before the model, whose construction fills it
    var items: List<TicketListMapper.ProgressTimerModel> = emptyList()
        private set

    /**
     * Each part is optional: the buy button needs showActiveLists and an ACTIVE status, the
     * offline infotip appears only when expanded, and the inactivity info appears only when not
     * expanded and the status is DEACTIVATED.
     */
    val model = TicketsListModel(
        buyTicketButton = if (showActiveLists) {
            buildActiveButton()
        } else {
            null
        },
        ticketLists = buildTicketLists(showActiveLists),
        archiveButton = buildBanner(),
        offlineInfotipModel = if (expanded) {
            buildOfflineInfotip()
        } else {
            null
        },
        inactivityInfo = if (!expanded) {
            buildInactiveInfo()
        } else {
            null
        },
    )

    private fun buildBanner() = if (showBanner) {
        TextAction(Translations.tickets.archiveButton)
    } else {
        null
    }

    private fun buildActiveButton() = if (status == TicketStatus.ACTIVE) {
        TextAction(
            Translations.tickets.buyTicketButton,
            action = TicketsListCommand.PurchaseTicket(purchasedTickets.city),
        )
    } else {
        null
    }

    private fun buildInactiveInfo() = if (status == TicketStatus.DEACTIVATED) {
        ImageMessagePresentation(
            ImageSource.IconImage(Icon.ServiceIcon.TICKET),
            Translations.tickets.deactivated.title,
            Translations.tickets.deactivated.message,
            TextAction(
                Translations.tickets.deactivated.button,
                action = TicketsListCommand.Retry,
            ),
        )
    } else {
        null
    }

    private fun buildOfflineInfotip() = BorderedTextItem(
        IconStyle.RedIcon(Translations.tickets.offlineInfo),
    )

    /**
     * The branches are tried in order: any non-empty active, inactive or favourite list gives the
     * three sections; with all lists empty and no archive banner, the empty-state section is
     * shown; with all lists empty and the banner on, the list is null and only the archive button
     * remains.
     */
    private fun buildTicketLists(showFavorites: Boolean) = when {
        purchasedTickets.activeTickets.isNotEmpty() ||
            purchasedTickets.inactiveTickets.isNotEmpty() ||
            favoriteTickets.isNotEmpty() ->
            TicketSectionsMapper
                .mapActiveTickets(purchasedTickets.activeTickets, serverTime, expanded, online, bridge).let {
                    items = it.second
                    TicketsListModel.TicketSection.TicketSections(
                        it.first,
                        TicketSectionsMapper
                            .mapFavoriteTickets(favoriteTickets, showFavorites),
                        TicketSectionsMapper
                            .mapInactiveTickets(
                                purchasedTickets.inactiveTickets,
                                expanded,
                                purchasedTickets.hasPermission(ActionType.VALIDATE_MULTI),
                            ),
                    )
                }

        !showBanner -> TicketsListModel.TicketSection.TitledSection(
            title = ButtonHeader(Translations.tickets.emptyState.header),
            text = SecondaryTextRow(Translations.tickets.emptyState.text),
        )

        else -> null
    }

    /**
     * The builder under the names the list view model passes: isRefreshNeeded is the offline
     * (expanded) view, isArchivedTicketsAvailable the archive banner, canBuyTicket the buy button
     * and showDescription the dismissible description above the active tickets.
     */
    companion object {
        /**
         * Only renames the arguments; each one is passed unchanged to one constructor parameter,
         * and construction builds the model at once.
         */
        operator fun invoke(
            response: PurchasedTickets,
            favouriteIds: List<Ticket>,
            ticketStatus: TicketStatus,
            currentInstant: Instant,
            isArchivedTicketsAvailable: Boolean,
            isRefreshNeeded: Boolean,
            canBuyTicket: Boolean,
            showDescription: Boolean,
            favouriteState: TicketListHolder,
        ) = TicketsListBuilder(
            purchasedTickets = response, favoriteTickets = favouriteIds, status = ticketStatus,
            serverTime = currentInstant, showBanner = isArchivedTicketsAvailable, expanded = isRefreshNeeded,
            showActiveButton = canBuyTicket, online = showDescription, bridge = favouriteState,
        )
    }
}

/**
 * Returns the model built at construction; calling it again does no new work.
 */
internal fun TicketsListBuilder.getModel() = model
