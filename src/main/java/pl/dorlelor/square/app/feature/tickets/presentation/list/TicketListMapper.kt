/*
 * Turns purchased tickets and ticket offers into the tickets screen's list models: inactive,
 * active, archived, favourite and offer rows, grouped into a section or returned as a plain list.
 * Purchased tickets go through buildTicketItem and offers through buildBuyItem, which choose the
 * texts, test tags, action button, tooltip and favourite toggle from the ticket and its list
 * state. For active tickets, mapActiveTickets also builds a countdown for each ticket that has a
 * validity duration and returns those countdowns with the section. It also writes the archive note
 * into the TicketListHolder state that the section then shows as its infotip. The private
 * extensions and factory functions at the end map the names used here onto the translation keys
 * and the widget models' constructors.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.list

import kotlinx.datetime.Instant
import pl.dorlelor.square.app.common.domain.IconSource
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.common.domain.stateOf
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.time.DurationMapper
import pl.dorlelor.square.app.common.mapper.time.formatHourMinuteSecond
import pl.dorlelor.square.app.common.mapper.time.toDateText
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.tickets.ArchiveTickets
import pl.dorlelor.square.app.common.domain.PagedSource
import pl.dorlelor.square.app.feature.tickets.PurchasedTickets
import pl.dorlelor.square.app.feature.tickets.Ticket
import pl.dorlelor.square.app.feature.tickets.presentation.TicketAction
import pl.dorlelor.square.app.feature.tickets.presentation.TicketCountdownPresentation
import pl.dorlelor.square.app.feature.tickets.presentation.list.TicketsListModel.TicketItemModel.TicketState
import pl.dorlelor.square.app.feature.tickets.presentation.purchase.PurchaseTarget
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.ContentDescriptorModel
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.ProgressModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.progress.countdownTimer.CountdownTimerModel
import pl.dorlelor.square.lib.translations.TicketsTranslations
import kotlin.time.Duration
import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.feature.tickets.additionalFunctionalities.TicketAdditionalFunctionalities
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.base.ContentStateList
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.lib.translations.tickets.PurchaseTranslations
import pl.dorlelor.square.lib.translations.tickets.TicketDetailsTranslations

/**
 * Keeps no state of its own, so every call builds fresh models from its arguments; the one outside
 * state it writes is the holder's state in mapActiveTickets.
 */
internal object TicketListMapper {

    /**
     * Rows are tagged by their position in inactiveTickets, so tags start at index 0 in every
     * call; hideAction is passed to each row and removes its validate button.
     */
    fun mapInactiveTickets(
        inactiveTickets: List<PurchasedTickets.Ticket>,
        hideAction: Boolean,
        isToastVisible: Boolean? = false,
    ): TicketsListModel.TicketListSection {
        val sectionHeader = TicketsTranslations.ticketList.inactive.header
        // The close button is built only when isToastVisible is true: takeIf drops false, and the
        // safe calls skip null, so both give a section without a button.
        val toastTextAction = isToastVisible
            ?.takeIf { it }
            ?.let {
                TextAction(
                    source = TicketsTranslations.ticketList.inactive.closeAction,
                    command = TicketAction.Close,
                )
            }

        val items = inactiveTickets.mapIndexed { index, ticket ->
            buildTicketItem(
                ticket = ticket,
                state = TicketState.INACTIVE,
                testTag = TicketsTranslations.ticketList.inactive.header.itemTag(index),
                hideAction = hideAction,
            )
        }

        return TicketsListModel.TicketListSection(
            header = sectionHeader,
            toastAction = toastTextAction,
            items = items,
        )
    }

    /**
     * Maps one page of archived tickets. startIndex offsets the test tags so they keep counting
     * across pages: a page loaded with startIndex 20 tags its first row with index 20 rather than
     * 0.
     */
    fun mapArchiveTickets(
        model: ArchiveTickets,
        startIndex: Int,
    ): List<TicketsListModel.TicketItemModel> {
        // Archived rows pass no hideAction or serverTime, but buildActionForState gives no button
        // for ARCHIVE, so these rows never have an action.
        return model.archivedTickets.mapIndexed { index, ticket ->
            buildTicketItem(
                ticket = ticket,
                state = TicketState.ARCHIVE,
                testTag = TicketsTranslations.archive.header.itemTag(index + startIndex),
            )
        }
    }

    /** The archive page as the archived list's paged use case hands it on (its value type is not carried). */
    fun mapArchiveTickets(model: PagedSource, startIndex: Int): List<TicketsListModel.TicketItemModel> =
        mapArchiveTickets(model as ArchiveTickets, startIndex)

    /**
     * Returns the active section together with one ProgressTimerModel, in list order, for every
     * ticket that has a validity duration, so the caller receives each countdown built here.
     */
    fun mapActiveTickets(
        activeTickets: List<PurchasedTickets.Ticket>,
        serverTime: Instant,
        hideAction: Boolean,
        showArchiveButton: Boolean,
        presentationBridge: TicketListHolder,
    ): Pair<TicketsListModel.TicketListSection, List<ProgressTimerModel>> {
        val bridges = mutableListOf<ProgressTimerModel>()

        // A countdown is built only for tickets with a validityDuration; other tickets get a row
        // without a timer and no entry in the returned list.
        val items = activeTickets.mapIndexed { index, ticket ->
            val bridge = ticket.validityDuration?.let { progress ->
                val isActive = ticket.isValidAt(serverTime)
                // The start-time text exists only when validFrom lies after serverTime, as for a
                // ticket starting later than the current server time. While it exists, the
                // formatter shows it in place of the remaining time.
                val formattedTime = ticket.validFrom
                    ?.takeIf { it > serverTime }
                    ?.let { TicketsTranslations.ticketList.startsAt(formatHourMinuteSecond(it)).plainText }

                // The widget starts full (1.0) when the ticket is valid at serverTime and empty
                // (0.0) otherwise, with the start-time text or an empty text as its status. The
                // status handler runs on each remaining duration: with a 5-minute expire-soon
                // threshold, 3 minutes left gives ENDING and 10 minutes gives ACTIVE, and a ticket
                // without a threshold stays ACTIVE.
                TicketCountdownPresentation(
                    title = TicketsTranslations.countdown.title,
                    duration = progress,
                    formatter = { duration ->
                        formattedTime ?: DurationMapper.formatDuration(duration)
                    },
                    colorsHandler = { duration ->
                        val extensionLimit = ticket.additionalFunctionalities.endingThreshold?.takeIf { extension ->
                            duration <= extension
                        }
                        when (extensionLimit != null) {
                            // takeIf keeps the threshold only when the remaining duration is at or
                            // below it, so a non-null value marks the ending phase.
                            true -> ProgressModel.ProgressStatus.ENDING
                            false -> ProgressModel.ProgressStatus.ACTIVE
                        }
                    },
                    hasStarted = isActive,
                    uiModel = CountdownTimerModel(
                        progressState = ProgressModel(
                            progress = if (isActive) 1.0 else 0.0,
                        ),
                        statusText = stateOf(
                            TextNodeFactory.createPlainText(formattedTime ?: ""),
                        ),
                    ),
                )
            }

            // The row shows the countdown only when the ticket has its countdown flag and a
            // validTo. The timer entry below is added whenever a countdown was built, whether or
            // not the row shows it.
            buildTicketItem(
                ticket = ticket,
                state = TicketState.ACTIVE,
                testTag = TicketsTranslations.ticketList.active.header.itemTag(index),
                serverTime = serverTime,
                hideAction = hideAction,
                entry = bridge,
            ).also {
                if (bridge != null) {
                    bridges += ProgressTimerModel(
                        ticket = ticket,
                        bridge = bridge,
                    )
                }
            }
        }

        // The archive note goes into the holder's state, and the section built below reads that
        // same state as its infotip. When showArchiveButton is false, null is written, which
        // replaces any note written earlier.
        val archiveState = presentationBridge.state
        val archiveButton = if (showArchiveButton) {
            // The note's button sends TicketsListCommand.Dismiss, and its border carries the
            // active section's infotip text.
            BorderedTextItem(
                style = IconStyle.BrandIcon(TicketsTranslations.ticketList.active.archiveLabel),
                text = TextAction(
                    source = TicketsTranslations.ticketList.active.archiveAction,
                    command = TicketsListCommand.Dismiss,
                ),
            )
        } else {
            null
        }
        archiveState.writeCurrent(archiveButton)

        // visibility is the holder state just written, so the section's infotip is the archive
        // note or null.
        val section = TicketsListModel.TicketListSection(
            header = TicketsTranslations.ticketList.active.header,
            visibility = presentationBridge.state,
            items = items,
        )

        // toList returns a new list, so the caller does not get the mutable list filled above.
        return section to bridges.toList()
    }

    /**
     * Favourite rows are built with a favourite badge, which also makes their buy button send
     * PurchaseFavouriteTicketCommand rather than a plain ticket purchase target. When showBuy is
     * false, the button is left out.
     */
    fun mapFavoriteTickets(
        favoriteTickets: List<Ticket>,
        showBuy: Boolean,
    ): TicketsListModel.TicketListSection {
        return TicketsListModel.TicketListSection(
            header = TicketsTranslations.ticketList.favorites.header,
            items = favoriteTickets.mapIndexed { index, ticket ->
                buildBuyItem(
                    ticket = ticket,
                    merchant = ticket.merchant,
                    testTag = TicketsTranslations.ticketList.favorites.header.itemTag(index),
                    descriptor = buildTicketBadge(
                        id = ticket.id,
                        isFavorite = ticket.isFavorite,
                    ),
                    showBuy = showBuy,
                )
            },
        )
    }

    /**
     * Every offer row shows the same given merchant, or an empty text when it is null. The row
     * tags are the purchase title's name followed by a space and the index, so index 2 gives the
     * name plus " 2".
     */
    fun mapTicketOffers(
        ticketOffers: List<Ticket>,
        merchant: String?,
    ): List<TicketsListModel.TicketItemModel> {
        return ticketOffers.mapIndexed { index, ticket ->
            buildBuyItem(
                ticket = ticket,
                merchant = merchant,
                testTag = TicketsTranslations.purchase.offers.tag(" $index"),
            )
        }
    }

    // Private functions
    private fun buildBuyItem(
        ticket: Ticket,
        merchant: String?,
        testTag: Tag,
        descriptor: ContentDescriptorModel? = null,
        showBuy: Boolean = true,
    ): TicketsListModel.TicketItemModel = TicketsListModel.TicketItemModel(
        title = TextNodeFactory.createPlainText(
            text = ticket.name,
            testTag = testTag.value,
        ),
        description = TextNodeFactory.createPlainText(
            text = merchant ?: "",
            testTag = testTag.withSuffix(
                id = "description",
            ).value,
        ),
        descriptor = null,
        date = null,
        action = if (showBuy) {
            // The buy button's tag is the row tag with the "action" suffix. Its command depends on
            // whether a badge was passed, so only rows built by mapFavoriteTickets send the
            // favourite purchase command.
            TextAction(
                source = TicketsTranslations.purchase.buyAction.withTag(
                    testTag.withSuffix(
                        id = "action",
                    ).value,
                ),
                command = if (descriptor != null) {
                    TicketsListCommand.PurchaseFavouriteTicketCommand(
                        ticket = ticket,
                    )
                } else {
                    PurchaseTarget.TicketTarget(
                        ticket = ticket,
                    )
                },
            )
        } else {
            null
        },
        tooltipAction = ClickableMessageModel(
            title = TextNodeFactory.createPlainText(ticket.name),
            description = merchant.buildDetailText(
                description = ticket.description,
            ).withTestTag(
                testTag = testTag.withSuffix(
                    id = "tooltip",
                ).value,
            ),
        ),
        price = MoneyOptionsMapper.toLabel(ticket.price),
        state = TicketState.BUY,
        isFavorite = ticket.isFavorite,
        menuTrigger = descriptor,
    )

    /**
     * Builds a purchased-ticket row whose content depends on the list state. Archived rows keep
     * only the title, merchant, transaction date, favourite highlight and click command. Other
     * rows also get the favourite toggle, the price and the tooltip, and, unless hideAction is
     * set, the button for their state.
     */
    private fun buildTicketItem(
        ticket: PurchasedTickets.Ticket,
        state: TicketState,
        testTag: Tag,
        serverTime: Instant? = null,
        hideAction: Boolean = false,
        entry: TicketCountdownPresentation? = null,
    ): TicketsListModel.TicketItemModel {
        // A countdown needs both the ticket's countdown flag and an end time; if either is
        // missing, the row shows no timer even when mapActiveTickets built one.
        val hasCountdown = ticket.isCountdownTime && ticket.validTo != null
        val isArchive = state == TicketState.ARCHIVE

        return TicketsListModel.TicketItemModel(
            clickCommand = TicketAction.OpenTicket(
                ticket = ticket,
                state = state,
            ),
            title = TextNodeFactory.createPlainText(
                text = ticket.name,
                testTag = testTag.value,
            ),
            description = TextNodeFactory.createPlainText(
                text = ticket.merchant,
                testTag = testTag.withSuffix(
                    id = "description",
                ).value,
            ),
            menuTrigger = if (isArchive) {
                null
            } else {
                buildTicketBadge(
                    id = ticket.ticketId,
                    isFavorite = ticket.isFavorite,
                )
            },
            descriptor = entry?.uiModel.takeIf { hasCountdown },
            price = if (isArchive) null else MoneyOptionsMapper.toLabel(ticket.price),
            date = if (isArchive) {
                // Archived rows show the transaction date only when the ticket has one; a null
                // date leaves the note empty.
                ticket.transactionDate
                    ?.toDateText
                    ?.let {
                        TextNodeFactory.createPlainText(
                            text = it,
                            testTag = testTag.withSuffix(
                                id = "date",
                            ).value,
                        )
                    }
            } else {
                null
            },
            action = if (hideAction) {
                null
            } else {
                // serverTime is null for rows not built by mapActiveTickets, and only the ACTIVE
                // branch passes it on.
                buildActionForState(
                    state = state,
                    ticket = ticket,
                    serverTime = serverTime,
                    testTag = testTag.withSuffix(
                        id = "action",
                    ).value,
                )
            },
            tooltipAction = if (isArchive) {
                null
            } else {
                ClickableMessageModel(
                    title = TextNodeFactory.createPlainText(ticket.name),
                    description = ticket.merchant.buildDetailText(
                        description = ticket.description,
                    ).withTestTag(
                        testTag = testTag.withSuffix(
                            id = "tooltip",
                        ).value,
                    ),
                )
            },
            isFavorite = ticket.isFavorite,
            state = state,
        )
    }

    /**
     * The toggle command is the opposite of the current state: a favourite gets RemoveFavorite and
     * any other ticket gets AddFavorite, both carrying the given id.
     */
    private fun buildTicketBadge(
        id: String,
        isFavorite: Boolean,
    ): ContentDescriptorModel {
        val command = if (isFavorite) {
            TicketAction.RemoveFavorite(id = id)
        } else {
            TicketAction.AddFavorite(id = id)
        }
        return ContentDescriptorModel(
            icon = IconSource.fromText(TicketsTranslations.ticketList.favorites.menuLabel),
            command = command,
        )
    }

    private fun buildActionForState(
        state: TicketState,
        ticket: PurchasedTickets.Ticket,
        serverTime: Instant?,
        testTag: String,
    ): TextAction? {
        // INACTIVE rows always offer validation, ACTIVE rows follow the ticket's own rules, and
        // every other state, ARCHIVE and BUY included, gets no button.
        return when (state) {
            TicketState.INACTIVE -> TextAction(
                source = TicketsTranslations.ticketList.validateAction.withTag(testTag),
                command = TicketAction.ValidateTicket(
                    ticket = ticket,
                ),
            )
            TicketState.ACTIVE -> buildActiveTicketAction(
                ticket = ticket,
                serverTime = serverTime,
                testTag = testTag,
            )
            else -> null
        }
    }

    private fun buildActiveTicketAction(
        ticket: PurchasedTickets.Ticket,
        serverTime: Instant?,
        testTag: String,
    ): TextAction? {
        val hasValidationParams = ticket.validateParameters != null
        val usageCount = ticket.usageCounter ?: 0

        // The checks run in order, so validation wins over extension: a ticket with validation
        // parameters and a usage counter of 2 shows validate even when it is also extendable. A
        // null counter counts as 0 and falls through to the extension check, which needs the
        // ticket to be extendable and valid at serverTime.
        return when {
            hasValidationParams && usageCount > 0 -> TextAction(
                source = TicketsTranslations.ticketList.validateAction.withTag(testTag),
                command = TicketAction.ValidateTicket(
                    ticket = ticket,
                ),
            )
            ticket.additionalFunctionalities.isExtendable && ticket.isValidAt(serverTime) -> TextAction(
                source = TicketsTranslations.ticketList.extendAction.withTag(testTag),
                command = TicketAction.ExtendTicket(
                    ticket = ticket,
                ),
            )
            else -> null
        }
    }

    /**
     * Builds the tooltip body from the receiver merchant and the description. Each present value
     * adds a bold label, a colon and the value, and the description part always begins with a line
     * break, even when there is no merchant.
     */
    private fun String?.buildDetailText(
        description: String?,
    ): RichText {
        val segments = mutableListOf<RichText.Segment>()

        this?.let { merchant ->
            segments += RichText.Segment.Bold(TicketsTranslations.details.ticketInfo.merchantLabel.plainText)
            segments += RichText.Segment.Plain(": ")
            segments += RichText.Segment.Plain(merchant)
        }

        description?.let { desc ->
            segments += RichText.Segment.Plain("\n")
            segments += RichText.Segment.Bold(TicketsTranslations.details.ticketInfo.descriptionLabel.plainText)
            segments += RichText.Segment.Plain(": ")
            segments += RichText.Segment.Plain(desc)
        }

        val finalSegments = segments.toList()
        // A single segment is used as it is; any other count, including none when both values are
        // null, is wrapped in a Combined segment. With the parts above, a merchant alone gives
        // three segments and both values give seven.
        val segment = if (finalSegments.size == 1) {
            finalSegments[0]
        } else {
            RichText.Segment.Combined(segments = finalSegments)
        }

        // Both callers replace this fixed tag with the row's "tooltip" tag through withTestTag.
        return RichText(model = segment, testTag = "no-tag")
    }

    /**
     * Pairs a ticket with its countdown so the caller can match each running timer to the ticket
     * it belongs to.
     */
    data class ProgressTimerModel(
        val ticket: PurchasedTickets.Ticket,
        val bridge: TicketCountdownPresentation,
    )
}

// The texts, models and actions under the names this mapper builds the tickets list with.

/**
 * The tickets list's texts (tickets.tickets_main_tab): each section's title as its header; the inactive section's
 * button, shown when the user may validate several tickets (TicketsListBuilder passes that permission), is its
 * "validate many" text; the active section's dismissible note (the archive button the holder keeps) is its infotip
 * with the "don't show again" call; the favourite toggle's label is the favourite button descriptor; the start time
 * of a ticket not yet valid reads as the extended-ticket text with that time.
 */
private val TicketsTranslations.ticketList: TicketListTexts get() = TicketListTexts

/**
 * Groups the list texts by section. Each value is a getter, so the translation is read again on
 * every access rather than stored once.
 */
private object TicketListTexts {
    val inactive = Inactive
    val active = Active
    val favorites = Favorites
    val validateAction: RichText get() = TicketsTranslations.ticketsMain.activateTicket()
    val extendAction: RichText get() = TicketsTranslations.ticketsMain.extendTicket()
    /**
     * Fills the ticket-extended description with the already formatted start time.
     */
    fun startsAt(time: String): RichText = TicketsTranslations.ticketsMain.ticketExtendedDescription(time)

    object Inactive {
        val header: RichText get() = TicketsTranslations.ticketsMain.inactiveTicketsSection.title()
        val closeAction: RichText get() = TicketsTranslations.ticketsMain.inactiveTicketsSection.multiValidateButton()
    }

    object Active {
        val header: RichText get() = TicketsTranslations.ticketsMain.activeTicketsSection.title()
        val archiveLabel: RichText get() = TicketsTranslations.ticketsMain.activeTicketsSection.infotip()
        val archiveAction: RichText get() = TicketsTranslations.ticketsMain.activeTicketsSection.infotipCta()
    }

    object Favorites {
        val header: RichText get() = TicketsTranslations.ticketsMain.favoriteTicketsSection.title()
        val menuLabel: RichText get() = TicketsTranslations.ticketsMain.favoriteTicketsSection.favoriteButtonDescriptor()
    }
}

/** The archive's title (tickets.archived) tags the archived rows. */
private val TicketsTranslations.archive: ArchiveTexts get() = ArchiveTexts

private object ArchiveTexts {
    val header: RichText get() = TicketsTranslations.archived.title
}

/** The countdown's title is the ticket details' timer title, as the details view model's countdown takes it. */
private val TicketsTranslations.countdown: CountdownTexts get() = CountdownTexts

private object CountdownTexts {
    val title: RichText get() = TicketsTranslations.details.timeLeftTitle
}

/** The offers are listed in the ticket purchase, whose title tags them; the buy action is its "buy" text. */
private val PurchaseTranslations.offers: RichText get() = titleText
private val PurchaseTranslations.buyAction: RichText get() = buyTicketText

/** The tooltip's labels: the ticket's issuer (the merchant) and its additional information (the description). */
private val TicketDetailsTranslations.ticketInfo: TicketTooltipTexts get() = TicketTooltipTexts

private object TicketTooltipTexts {
    val merchantLabel: RichText get() = TicketsTranslations.tickets.ticketTooltip.getIssuer()
    val descriptionLabel: RichText get() = TicketsTranslations.tickets.ticketTooltip.getAdditionalInfo()
}

/** The row's tag: the section's tag indexed by the row. */
private fun Tag.itemTag(index: Int): Tag = withIndex(index)

/** The text's tag with [suffix] appended. */
private fun RichText.tag(suffix: String): Tag = Tag.of(name + suffix)

/**
 * A call with the named argument id resolves to this function; inside it, the named suffix
 * argument reaches the Tag function that takes suffix, so it does not call itself.
 */
private fun Tag.withSuffix(id: String): Tag = withSuffix(suffix = id)

/**
 * The instant's own formatHourMinuteSecond extension takes no argument, so the call inside does
 * not resolve back to this one-argument function.
 */
private fun formatHourMinuteSecond(instant: Instant): String = instant.formatHourMinuteSecond()

private val Instant.toDateText: String get() = toDateText()

private fun DurationMapper.formatDuration(duration: Duration): String = duration.formatDuration()

/** The ticket's additional functions: its ENDING threshold is the "expire soon" time. */
private val TicketAdditionalFunctionalities.endingThreshold: Duration? get() = expireTicketSoonTime
private val TicketAdditionalFunctionalities.isExtendable: Boolean get() = isExtendTicketEnabled
private val PurchasedTickets.Ticket.isCountdownTime: Boolean get() = countdownTime

/** A tap on a ticket opens its details with the list state it was shown in. */
private fun TicketAction.Companion.OpenTicket(ticket: PurchasedTickets.Ticket, state: TicketState): TicketAction =
    TicketAction.ShowDetails(ticket = ticket, ticketState = state)

/**
 * Companion wrappers under the names buildTicketBadge uses, forwarding the id as ticketId.
 */
private fun TicketAction.Companion.AddFavorite(id: String): TicketAction = TicketAction.AddFavorite(ticketId = id)
private fun TicketAction.Companion.RemoveFavorite(id: String): TicketAction = TicketAction.RemoveFavorite(ticketId = id)

/**
 * The countdown under the names the list passes: the title tags it, the duration is its window, formatter the
 * time-left text, colorsHandler the status. hasStarted has no slot: the model's starting progress already shows it.
 */
@Suppress("UNUSED_PARAMETER")
private fun TicketCountdownPresentation(
    title: RichText,
    duration: Duration,
    formatter: (Duration) -> String,
    colorsHandler: (Duration) -> ProgressModel.ProgressStatus,
    hasStarted: Boolean,
    uiModel: CountdownTimerModel,
) = TicketCountdownPresentation(
    testTag = Tag.of(title.text()),
    window = duration,
    timeLeftDescriptionMapper = formatter,
    progressStatusMapper = colorsHandler,
    uiModel = uiModel,
)

/** The countdown widget starting at [progressState] with [statusText] as its time text. */
private fun CountdownTimerModel(progressState: ProgressModel, statusText: StateHolder<RichText>) =
    CountdownTimerModel(progressModel = progressState, progressDescription = statusText)

/**
 * Sets the bar's starting fill, which mapActiveTickets passes as 1.0 for full or 0.0 for empty.
 */
private fun ProgressModel(progress: Double) = ProgressModel(defaultProgress = progress)

/** The archive note: the bordered text with its dismiss button. */
private fun BorderedTextItem(style: IconStyle, text: TextAction) = BorderedTextItem(borderedText = style, textButton = text)

/** The favourite toggle: its label describes it, the toggle command is its id. */
private fun ContentDescriptorModel(icon: AccessibilityProvider, command: Placeholder) =
    ContentDescriptorModel(contentDescriptor = icon, id = command)

private fun RichText(model: RichText.Segment, testTag: String) = RichText(segment = model, testTag = testTag)

/**
 * A section under the names the mapper passes: [toastAction] is the section's button, [visibility] its infotip
 * holder (the active section's dismissible note), and each ticket a list row.
 */
@Suppress("UNCHECKED_CAST")
private fun TicketsListModel.Companion.TicketListSection(
    header: RichText,
    toastAction: TextAction? = null,
    visibility: StateHolder<*> = FlowFactory.createReadOnlyValue(null),
    items: List<TicketsListModel.TicketItemModel>,
) = TicketsListModel.TicketListSection(
    header = header,
    button = toastAction,
    // The list holder's state is untyped (TicketListHolder); the mapper writes only the note into it.
    infotip = visibility as StateHolder<BorderedTextItem?>,
    items = items.map { it as? StateProvider ?: ListedTicketItem(it) },
)

/**
 * A ticket under the names the mapper passes, each to the slot of its type: the click command as the item's id,
 * the price as the subtitle (as the inactive tickets form passes it), the transaction date as the note, the
 * countdown, the action as its button, the tooltip as the badge, a favourite highlighted, the favourite toggle as
 * the menu.
 */
private fun TicketsListModel.Companion.TicketItemModel(
    clickCommand: IdentifiablePlaceholder = IdentifiablePlaceholder.default(),
    title: RichText,
    description: RichText,
    menuTrigger: ContentDescriptorModel?,
    descriptor: CountdownTimerModel?,
    price: RichText?,
    date: RichText?,
    action: TextAction?,
    tooltipAction: ClickableMessageModel?,
    isFavorite: Boolean,
    state: TicketState,
) = TicketsListModel.TicketItemModel(
    id = clickCommand,
    ticketName = title,
    description = description,
    subtitle2 = price,
    note = date,
    countdownTimer = descriptor,
    actionButton = action,
    badge = tooltipAction,
    highlighted = isFavorite,
    menu = menuTrigger,
    ticketState = state,
)

/** A ticket as a row of a section's list: the same model, spaced as the list's content rows. */
private class ListedTicketItem(item: TicketsListModel.TicketItemModel) : TicketsListModel.TicketItemModel(
    id = item.id,
    ticketName = item.ticketName,
    description = item.description,
    subtitle2 = item.subtitle2,
    note = item.note,
    countdownTimer = item.countdownTimer,
    actionButton = item.actionButton,
    badge = item.badge,
    highlighted = item.highlighted,
    menu = item.menu,
    ticketState = item.ticketState,
), ContentStateList
