package pl.dorlelor.square.app.screen.finance.cards.details

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.feature.card.presentation.CardScreenState
import pl.dorlelor.square.app.feature.card.presentation.CardView
import pl.dorlelor.square.app.feature.card.presentation.ProposalsSection
import pl.dorlelor.square.app.screen.drawer.DrawerModel
import pl.dorlelor.square.app.screen.drawer.openDrawer
import pl.dorlelor.square.app.screen.finance.cards.spreadable.navigateToSpreadable
import pl.dorlelor.square.app.screen.marketing.MarketingSection
import pl.dorlelor.square.app.screen.payments.transfer.addHistoryDetailsRoute
import pl.dorlelor.square.app.screen.payments.transfer.handleAction
import pl.dorlelor.square.app.screen.payments.transfer.navigateToOperationHistory
import pl.dorlelor.square.app.screen.payments.transfer.navigateToTransfer
import pl.dorlelor.square.app.widget.ExpandableTitle
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.option.StatusImageListItem
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.ui.Icons
import pl.dorlelor.square.ui.dimensions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.util.collectState
import pl.dorlelor.square.ui.view.Separator
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.view.row.CardDetailActionButtonsLayout
import pl.dorlelor.square.ui.view.row.RowModelWithIcon
import pl.dorlelor.square.ui.widget.card.CardImage
import pl.dorlelor.square.ui.widget.card.MobilePayments
import pl.dorlelor.square.ui.widget.cta.CtaCard
import pl.dorlelor.square.ui.widget.history.HistorySection
import androidx.compose.runtime.remember
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.widget.list.header.ListHeader
import pl.dorlelor.square.ui.widget.list.styleguide.ListItems
import pl.dorlelor.square.ui.widget.list.header.Widget
import pl.dorlelor.square.ui.widget.list.header.ListHeader
import pl.dorlelor.square.ui.widget.list.option.DescriptionThree
import pl.dorlelor.square.ui.widget.list.styleguide.ListItemsColumn
import pl.dorlelor.square.ui.widget.list.styleguide.option.Widget
import pl.dorlelor.square.ui.widget.list.styleguide.option.switchOptionWidget
import pl.dorlelor.square.ui.widget.list.styleguide.option.toOptionItem
import pl.dorlelor.square.ui.widget.pager.PagerContentColumnScrollable
import pl.dorlelor.square.ui.widget.row.LabelValueClickableRow
import pl.dorlelor.square.ui.widget.row.LabelValueRow

@Composable
fun RenderContext.CardDetails(presentation: CardView) {
    PagerContentColumnScrollable {
        // Reading the collected value here recomposes the screen whenever the presentation state
        // changes.
        val state = presentation.domainState.collectState().value as CardScreenState

        // The RenderContext receiver is passed on explicitly because ScreenSections takes it as an
        // ordinary parameter.
        ScreenSections(
            this@CardDetails,
            state,
            presentation,
        )
    }
}

@Composable
private fun ScreenSections(
    renderContext: RenderContext,
    state: CardScreenState,
    view: CardView,
) {
    Column {
        // Column stacks children top to bottom, so the call-to-action from the footer field
        // appears above the main section.
        state.footer?.let { cta ->
            ScreenComponent {
                CallToAction(cta) {
                    renderContext.handleAction(view, cta.id)
                }
            }
        }

        MainSection(renderContext, view, state)

        // The card's loyalty program, shown only when the view provides its task (a card without
        // a program has none), separately from the history section further down.
        view.lastTransactions?.let { transactions ->
            LastTransactions(renderContext, transactions) { entity ->
                renderContext.handleAction(view, entity)
            }
        }

        state.contacts?.let { contacts ->
            MobilePayments(contacts) { entity ->
                renderContext.handleAction(view, entity)
            }
        }

        Multicurrency(renderContext, state, view)
        // Unlike the other sections, the history section is always composed. It has no null check
        // on its data.
        LastTransactionsSection(renderContext, view)

        state.cards?.let {
            OtherCardsToContract(
                it.title,
                it.cards,
            ) { entity ->
                renderContext.handleAction(view, entity.id)
            }
        }

        state.details?.let {
            ScreenComponent {
                ComponentCard {
                    DetailsContent(it)
                }
            }
        }

        AdditionalInfo(renderContext, state, view)
        MarketingSection(state.marketing)
        AdditionalOperationsSection(renderContext, state, view)
        Statements(renderContext, state, view)

        // The bottom spacer keeps the last section from sitting flush against the end of the
        // scrollable content.
        Spacer(Modifier.height(dimensions().spacing.large))
    }
}

@Composable
private fun Statements(
    renderContext: RenderContext,
    state: CardScreenState,
    view: CardView,
) {
    // The statements card is shown only when a button is present.
    state.button?.let { button ->
        ScreenComponent {
            ComponentCard {
                StatementsSection(renderContext, button, view)
            }
        }
    }
}

@Composable
private fun AccountInfo(
    renderContext: RenderContext,
    state: CardScreenState,
    view: CardView,
) {
    state.summary?.let {
        Separator.Inset()
        DescriptionThree(
            it,
            onClick = {
                renderContext.handleAction(view, it.id)
            },
        )
    }
}

@Composable
private fun DailyLimit(
    renderContext: RenderContext,
    state: CardScreenState,
    view: CardView,
) {
    state.primaryAction?.let { action ->
        Separator.Inset()
        ListOptionLimits(action) {
            renderContext.handleAction(view, action.buttonId)
        }
    }
}

@Composable
private fun Blockades(
    renderContext: RenderContext,
    state: CardScreenState,
    view: CardView,
) {
    state.blockedFunds?.let { item ->
        Separator.Inset()
        // Only a visible blockade row is clickable. Otherwise a plain row is shown, padded above
        // and below with small spacers. The inset separator is drawn in both cases.
        if (item.isVisible) {
            LabelValueClickableRow(
                label = item.blockedFounds.label,
                value = item.blockedFounds.value,
                onClick = {
                    renderContext.handleAction(view, item.id)
                },
                tooltip = item.tooltipModel,
            )
        } else {
            // These spacers give the non-clickable row roughly the height of the clickable one.
            Spacer(Modifier.height(dimensions().spacing.small))
            LabelValueRow(
                label = item.blockedFounds.label,
                value = item.blockedFounds.value,
                tooltip = item.tooltipModel,
            )
            Spacer(Modifier.height(dimensions().spacing.small))
        }
    }
}

@Composable
private fun AutomaticRepayment(
    renderContext: RenderContext,
    state: CardScreenState,
    view: CardView,
) {
    state.optionPanel?.let { optionPanel ->
        Separator.Inset()
        optionPanel.Widget { entity ->
            renderContext.handleAction(view, entity)
        }
    }
}

@Composable
private fun MyInstallments(
    renderContext: RenderContext,
    state: CardScreenState,
    view: CardView,
) {
    state.secondaryAction?.let { action ->
        Separator.Inset()
        ListOptionLimits(action) {
            renderContext.handleAction(view, action.buttonId)
        }
    }
}

@Composable
private fun Insurance(
    renderContext: RenderContext,
    state: CardScreenState,
    view: CardView,
) {
    state.buttonSection?.let {
        Separator.Inset()
        LabelValueClickableRow(
            label = it.insuranceInfo.label,
            value = it.insuranceInfo.value,
            onClick = { renderContext.handleAction(view, it.button.id) },
            tooltip = null,
        )
    }
}

@Composable
private fun CardOperations(
    state: ProposalsSection,
    onEntityClick: (Placeholder) -> Unit = {},
) {
    val items = state.items
    // An empty list hides the whole card, header included, rather than leaving a bare title.
    if (items.isEmpty()) return

    SectionCard {
        ListHeader(state.title)

        for (options in items) {
            Separator.Inset()
            switchOptionWidget(options.toOptionItem()) {
                onEntityClick(options.action)
            }
        }
    }
}

@Composable
private fun ActionButtonsRow(
    buttons: List<TextAction>,
    buttonsRow: ExpandableTitle,
    onEntityClick: (Placeholder) -> Unit,
    onMoreClick: (List<RowModelWithIcon>) -> Unit,
) {
    // With no buttons the layout is skipped entirely, so the overflow drawer can never be opened.
    if (buttons.isNotEmpty()) {
        CardDetailActionButtonsLayout(buttons, buttonsRow, onEntityClick, onMoreClick)
    }
}

@Composable
private fun AdditionalInfo(
    renderContext: RenderContext,
    state: CardScreenState,
    view: CardView,
) {
    state.detailsSection?.let {
        ScreenComponent {
            ComponentCard {
                AdditionalInfoContent(it, renderContext, view)
            }
        }
    }
}

@Composable
private fun AdditionalOperationsSection(
    renderContext: RenderContext,
    state: CardScreenState,
    view: CardView,
) {
    val sections = state.cardSection
    if (sections != null) {
        // A sections object with no items renders nothing.
        if (sections.items.isEmpty()) return

        CardOperations(sections) { entity ->
            renderContext.handleAction(view, entity)
        }
    }
}

@Composable
private fun DetailInfo(
    renderContext: RenderContext,
    state: CardScreenState,
    view: CardView,
) {
    // With no detail items, this part of the main section is skipped.
    val items = state.detailItems ?: return

    ListItemsColumn(items) { entity ->
        renderContext.handleAction(view, entity)
    }
}

@Composable
private fun HeaderSection(
    renderContext: RenderContext,
    view: CardView,
    state: CardScreenState,
) {
    val cardImageModifier = Modifier.padding(
        vertical = dimensions().spacing.medium,
        horizontal = dimensions().padding.medium,
    )
    // The large top spacer separates the header from the card's upper edge.
    Spacer(Modifier.height(dimensions().spacing.large))

    ActionHeader(state.header.listHeader) { entity ->
        renderContext.handleAction(view, entity)
    }

    // The card image is optional. Without a path, the image and its labels are skipped.
    state.header.cardImage?.let { path ->
        CardImage(cardImageModifier, path, state.header.imageLabel, state.header.imageSubLabel)
    }

    ActionButtonsRow(
        state.header.actionButtons,
        state.buttonsRow,
        { action -> renderContext.handleAction(view, action) },
    ) { buttons ->
        // Buttons that do not fit into the row are shown in a drawer
        val icon = Icons.drawer().apply {
            // The drawer icon is announced with the "more options" label the finance tabs give the
            // same drawer icon (the card-details texts hold no key of their own for it).
            contentDescription = AccessibilityProvider.of(Translations.Default.finances.showMore)
        }
        // Buttons that overflow the row open in a drawer. Its header reuses the row's title and
        // "more" label, and its header click does nothing.
        renderContext.openDrawer(
            DrawerModel(
                DrawerHeader(state.buttonsRow.title, icon, {}, state.buttonsRow.moreButton.label),
                buttons,
            )
        )
    }
}

@Composable
private fun LastTransactionsSection(
    renderContext: RenderContext,
    view: CardView,
) {
    // The four callbacks are positional, so their order decides which action each history gesture
    // triggers: full history with the current filter, entry details, spreading into instalments,
    // then a transfer. Swapping two of them routes taps to the wrong screen.
    HistorySection(
        renderContext,
        view.history,
        { renderContext.navigateToOperationHistory(view.historyFilter) },
        { entity -> renderContext.addHistoryDetailsRoute(view.historyDetails(entity)) },
        { entity -> renderContext.navigateToSpreadable(view.spreadOptions(entity)) },
        { entity -> renderContext.navigateToTransfer(view.transferData(entity)) },
    )
}

@Composable
private fun MainSection(
    renderContext: RenderContext,
    view: CardView,
    state: CardScreenState,
) {
    // Subsections appear in call order. Each optional one draws its own inset separator only when
    // its data is present, so an absent item leaves no empty divider. The header and detail items
    // add no separator.
    SectionCard {
        HeaderSection(renderContext, view, state)
        DetailInfo(renderContext, state, view)
        AutomaticRepayment(renderContext, state, view)
        MyInstallments(renderContext, state, view)
        DailyLimit(renderContext, state, view)
        AccountInfo(renderContext, state, view)
        Blockades(renderContext, state, view)
        Insurance(renderContext, state, view)
    }
}

@Composable
private fun Multicurrency(
    renderContext: RenderContext,
    state: CardScreenState,
    view: CardView,
) {
    state.multicurrency?.let { data ->
        MulticurrencySection(
            renderContext,
            data,
            view,
        )
    }
}

@Composable
private fun MulticurrencySection(
    renderContext: RenderContext,
    multicurrency: CardScreenState.SectionWithOptions,
    view: CardView,
) {
    ScreenComponent {
        ComponentCard {
            MulticurrencySectionContent(multicurrency, renderContext, view)
        }
    }
}

@Composable
private fun OtherCardsToContract(
    title: RichText,
    cards: List<StatusImageListItem>,
    onCardClick: (StatusImageListItem) -> Unit,
) {
    SectionCard {
        ListHeader(title)

        // Each card is preceded by an inset separator, so the header is also divided from the
        // first card.
        for (index in cards.indices) {
            val card = cards[index]
            Separator.Inset()
            ListOptionCard(card) {
                onCardClick(card)
            }
        }
    }
}

/**
 * The additional info card in the ordinary form its section calls: ListHeader with details.title,
 * ListItems over details.details whose click dispatches the clicked entity, then a standard gap.
 */
@Composable
internal fun AdditionalInfoContent(details: CardScreenState.TitledDetails, renderContext: RenderContext, cardView: CardView) {
    Column {
        ListHeader(details.title)
        val onClick = remember(renderContext, cardView) {
            { entity: Placeholder -> CardActionDispatcher.dispatchCardPresentation(renderContext, cardView, entity) }
        }
        @Suppress("UNCHECKED_CAST")
        ListItems(details.details as List<StateProvider>, true, onClick)
        Spacer(Modifier.height(getPadding().spacing.standard))
    }
}

// The card view's history (CardView is a HistoryPresenter) under the names the history section
// reads, as CreditDetailsKt maps its own: the task, the filtered list view, an entry's page, and
// the spread screen for an entry.
private val CardView.history get() = task
private val CardView.historyFilter get() = view
private fun CardView.historyDetails(entry: Placeholder) = getPage(entry)
private fun CardView.spreadOptions(entry: Placeholder) = getSpreadScreen(entry)

// The rows' parts under the names this screen reads: a caption row's title as its label, and the
// blocked funds' visibility flag.
private val pl.dorlelor.square.app.widget.AccountNumberModel.label get() = title
private val CardScreenState.BlockedFundsInfo.isVisible get() = visible

/** The card's marketing banner holder, under the name the screen's marketing section reads. */
private val CardScreenState.marketing get() = marketingBanner

/** [pl.dorlelor.square.ui.widget.row.LabelValueClickableRow] under the argument names this screen passes: the tooltip as its click icon. */
@Composable
private fun LabelValueClickableRow(
    label: RichText,
    value: RichText,
    onClick: () -> Unit,
    tooltip: pl.dorlelor.square.app.widget.ClickableMessageModel?,
) = pl.dorlelor.square.ui.widget.row.LabelValueClickableRow(labelOriginal = label, valueOriginal = value, onClick = onClick, clickIcon = tooltip)

/** [pl.dorlelor.square.ui.widget.row.LabelValueRow] under the argument names this screen passes: the tooltip as its click icon. */
@Composable
private fun LabelValueRow(
    label: RichText,
    value: RichText,
    tooltip: pl.dorlelor.square.app.widget.ClickableMessageModel?,
) = pl.dorlelor.square.ui.widget.row.LabelValueRow(labelOriginal = label, valueOriginal = value, clickIcon = tooltip)

// The card's main section under the names the header reads. DebitCardSectionsFactory builds it positionally as
// (header, option status, icon text, image path, actions); CardImage takes (path, status, status icon).
private val CardScreenState.header get() = mainSection
private val pl.dorlelor.square.app.feature.card.presentation.CardMainSection.listHeader get() = header
private val pl.dorlelor.square.app.feature.card.presentation.CardMainSection.cardImage get() = documentPath
private val pl.dorlelor.square.app.feature.card.presentation.CardMainSection.imageLabel get() = options
private val pl.dorlelor.square.app.feature.card.presentation.CardMainSection.imageSubLabel get() = footer
/** The factory fills the actions with TextActions (buildCardActions, buildCreditActions). */
@Suppress("UNCHECKED_CAST")
private val pl.dorlelor.square.app.feature.card.presentation.CardMainSection.actionButtons
    get() = actionButtonList as List<pl.dorlelor.square.app.widget.TextAction>

// The rows and widgets under the names this screen calls them by: each is the model's own widget.

/** The call-to-action card (the footer's image message); it is tapped only through its button, whose id it hands on. */
@Composable
private fun CallToAction(model: pl.dorlelor.square.app.common.presentation.ImageMessagePresentation, onClick: (Placeholder) -> Unit) =
    CtaCard(model, onClick)

private val pl.dorlelor.square.app.common.presentation.ImageMessagePresentation.id: Placeholder
    get() = requireNotNull(button).id

/** The card's selectable header (name, number, default-product star) with its click. */
@Composable
private fun ActionHeader(header: pl.dorlelor.square.app.widget.lists.header.SelectableHeader, onClick: (Placeholder) -> Unit) =
    Widget(header, onClick)

/** One of the other cards to contract. */
@Composable
private fun ListOptionCard(item: StatusImageListItem, onClick: (Placeholder) -> Unit) = item.Widget(onClick)

/** The limits (and instalments) row; [buttonId] is the row's id, which its widget hands on too. */
@Composable
private fun ListOptionLimits(item: pl.dorlelor.square.app.widget.ExpandableSectionItem, onClick: (Placeholder) -> Unit) =
    item.Widget(onClick)

private val pl.dorlelor.square.app.widget.ExpandableSectionItem.buttonId get() = id

/** The drawer's header row: the "more" title, the drawer icon, no click, and the test tag. */
private fun DrawerHeader(title: RichText, icon: pl.dorlelor.square.ui.BrandedResources, onClick: () -> Unit, testTag: String?) =
    RowModelWithIcon(title, icon, onClick, testTag)

// The state's sections under the names this screen reads: the card's detail rows, the "more actions" title (its show-more
// tag labels the drawer), and the multicurrency section.
@Suppress("UNCHECKED_CAST")
private val CardScreenState.detailItems get() = sections as List<StateProvider>?
private val CardScreenState.buttonsRow get() = moreActionsModel
private val ExpandableTitle.moreButton get() = showMoreAction
private val pl.dorlelor.square.app.common.domain.Tag.label get() = name
private val CardScreenState.multicurrency get() = section

/** The mobile payments' taps hand on the tapped item's id. */
private fun RenderContext.handleAction(view: CardView, entity: Any): Unit = handleAction(view, entity as Placeholder)

/** The other cards' section holds its card rows untyped (the mappers fill it with StatusImageListItems). */
@Suppress("UNCHECKED_CAST")
@JvmName("otherCardsToContractUntyped")
@Composable
private fun OtherCardsToContract(title: RichText, cards: List<*>, onCardClick: (StatusImageListItem) -> Unit) =
    OtherCardsToContract(title, cards as List<StatusImageListItem>, onCardClick)

/**
 * The card's loyalty program section under the names the screen reads: CardView is a LoyaltyProgramView, whose task
 * (null when the card has no program) yields the program's rows, drawn by [LoyaltyProgram] with the screen's click.
 */
private val CardView.lastTransactions get() = state

@Composable
private fun LastTransactions(
    renderContext: RenderContext,
    task: pl.dorlelor.square.app.common.domain.GuardedTask,
    onClick: (Placeholder) -> Unit,
) = renderContext.LoyaltyProgram(task, onClick)

/**
 * The proposals section's links as the option rows the section draws: each link's label as the title and its action
 * (the CardAction2 the presenter maps) as what a tap hands on; a link is always enabled.
 */
private val ProposalsSection.items get() = buttons.map { TextAction(it.label, it.action) }

/**
 * The history's banner action under the names the screen passes it by: the presenter's event for the entry (as the
 * credit details hand it on), which opens the banner's proposal.
 */
private fun CardView.transferData(entry: Placeholder) = getEvent(entry)

private fun RenderContext.navigateToTransfer(event: pl.dorlelor.square.app.feature.history.presentation.HistoryEvent) =
    handleAction(event)

