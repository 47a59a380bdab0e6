/*
 * Renders the tickets tab list. A skeleton shows while the presentation's state loads, then the
 * loaded model fills a scrollable column: offline infotip, buy card, activation banner, ticket
 * sections and archive link. Widget clicks go through handleWidgetSelect, which passes the
 * WidgetAction to presentation.dispatch and routes the returned ListAction through
 * handlePresentationEvent. Events the presentation publishes by itself take that same route.
 * handlePresentationEvent turns each ListAction into a navigation step, such as a direct push, a
 * feature opened with a result callback, a dialog or a snackbar. The private extension properties
 * near the end give the model's and actions' fields the shorter names used above.
 */
package pl.dorlelor.square.app.screen.tickets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import pl.dorlelor.square.app.common.presentation.ImageMessagePresentation
import pl.dorlelor.square.app.feature.tickets.presentation.list.ListAction
import pl.dorlelor.square.app.feature.tickets.presentation.list.TicketListScreen
import pl.dorlelor.square.app.feature.tickets.presentation.list.TicketsListModel
import pl.dorlelor.square.app.nav.dialogNavigator
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.feature.TicketsTabFeature
import pl.dorlelor.square.app.nav.featureNavigator
import pl.dorlelor.square.app.nav.ticketsPresentations
import pl.dorlelor.square.app.screen.activation.navigateToActivation
import pl.dorlelor.square.app.screen.login.navigateToLogin
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.WidgetAction
import pl.dorlelor.square.ui.AppIcons
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.Theme
import pl.dorlelor.square.ui.dimensions
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.open
import pl.dorlelor.square.ui.util.PublishObservableEffect
import pl.dorlelor.square.ui.util.observeAsState
import pl.dorlelor.square.ui.view.buttons.ButtonLink
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.tooltip.TooltipScrollableColumn
import pl.dorlelor.square.ui.widget.cta.CtaCard
import pl.dorlelor.square.ui.widget.list.infotip.Infotip
import pl.dorlelor.square.ui.widget.list.option.ListOptionDescription
import pl.dorlelor.square.ui.widget.list.styleguide.StyleguideList
import pl.dorlelor.square.ui.widget.list.styleguide.widgets.ListInfotipWidget
import pl.dorlelor.square.ui.widget.loader.LoadingSkeleton
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading
import pl.dorlelor.square.ui.widget.ticket.HorizontalTicket
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.ReadOnlyComposable
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementPresenter
import pl.dorlelor.square.app.feature.tickets.presentation.archived.ArchivedTicketsScreen
import pl.dorlelor.square.app.feature.tickets.presentation.pages.TicketPagesScreen
import pl.dorlelor.square.app.feature.tickets.presentation.purchase.PurchaseScreen
import pl.dorlelor.square.app.feature.tickets.presentation.purchase.PurchaseSummaryScreen
import pl.dorlelor.square.app.feature.tickets.presentation.validation.TicketsValidationContract
import pl.dorlelor.square.app.screen.activation.navigateToAgreement
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.SnackbarModel
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.AppTypography
import pl.dorlelor.square.ui.nav.feature.SnackbarFeature

/**
 * Entry composable for a TicketListScreen presentation. The tickets list skeleton stands in until
 * presentation.state yields a model.
 */
@Composable
fun RenderContext.TicketsListScreen(presentation: TicketListScreen) {
    // SkeletonLoading decides between the skeleton and the content block; the content lambda
    // receives the loaded value and passes it on with the presentation.
    SkeletonLoading(presentation.state, skeleton = TicketsSkeleton.list) {
        TicketsListScreenContent(it, presentation)
    }
}

@Composable
private fun RenderContext.TicketsListScreenContent(model: TicketsListModel, presentation: TicketListScreen) {
    // Subscribes to presentation.events for as long as this content is composed. Events pushed by
    // the presentation without a click reach the same navigation handler as dispatch results do.
    PublishObservableEffect(presentation.events) {
        handlePresentationEvent(it, presentation)
    }
    // The order of children here is the on-screen order from top to bottom, so the offline infotip
    // always sits above the buy card, banner, sections and archive link.
    TooltipScrollableColumn(Modifier.fillMaxSize()) {
        // The infotip appears only when offlineInfotipModel is non-null. The spacer above it
        // exists only in that case, so the column does not gain an empty gap when online.
        model.infotip?.let {
            Spacer(modifier = Modifier.height(dimensions.spacing.medium))
            Infotip(it.content)
        }
        ScreenComponent {
            Column {
                // BuyTicket, TicketActivateBanner and TicketArchiveButton each draw nothing when
                // their model field is null, so a model with only ticketLists shows just the
                // sections.
                BuyTicket(model.buyAction, presentation)
                TicketActivateBanner(model.activateBanner, presentation)
                // Clicks from any ticket section, header link or section infotip are dispatched to
                // the presentation, not handled locally.
                TicketListsContent(model.content) {
                    handleWidgetSelect(presentation, it)
                }
                // Unlike the other cards, the archive link navigates on its own and never goes
                // through presentation.dispatch.
                TicketArchiveButton(model.archiveAction)
            }
        }
    }
}

/**
 * Puts the section title on the left and an optional link on the right. SpaceBetween pushes them
 * to opposite edges, and without a link the title stays alone at the start.
 */
@Composable
private fun TicketListHeader(title: RichText?, textAction: TextAction? = null, onClick: (WidgetAction) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        SegmentedText(title, style = Theme.typo.title2)
        if (textAction != null) {
            ButtonLink(action = textAction, onClick = onClick)
        }
    }
}

/**
 * Draws one ticket section: header, optional infotip, then one ticket row per item. An empty item
 * list draws nothing, not even the header or infotip, so an empty favourites section disappears
 * entirely.
 */
@Composable
fun TicketsSectionContent(
    section: TicketsListModel.TicketListSection,
    onClickListener: (WidgetAction) -> Unit
) {
    val items = section.items
    if (items.isNotEmpty()) {
        Spacer(modifier = Modifier.requiredHeight(dimensions.spacing.medium))
        TicketListHeader(section.title, section.action, onClickListener)
        Spacer(modifier = Modifier.requiredHeight(dimensions.spacing.medium))
        InfotipSection(section = section, onClickListener = onClickListener)
        // Each ticket gets a medium spacer above and below, so two adjacent tickets are separated
        // by two medium spacings and the first ticket by three after the header.
        items.forEach { model ->
            Spacer(modifier = Modifier.requiredHeight(dimensions.spacing.medium))
            // A tap on the ticket body hands on model.action, which the StateProvider extension
            // reads as the item's id. Inner ticket controls report their own actions through the
            // third argument.
            HorizontalTicket(model, { onClickListener(model.action) }, onClickListener)
            Spacer(modifier = Modifier.requiredHeight(dimensions.spacing.medium))
        }
    }
}

@Composable
private fun InfotipSection(
    section: TicketsListModel.TicketListSection,
    onClickListener: (WidgetAction) -> Unit
) {
    // The section infotip is observed as Compose state, so this part recomposes whenever the
    // infotip's value changes. A null value removes the block with its spacers.
    val infotip = section.infotip.observeAsState().value
    if (infotip != null) {
        Column {
            Spacer(modifier = Modifier.height(dimensions.spacing.medium))
            // The third argument is passed as the wrapper's enabled flag, here false.
            ListInfotipWidget(infotip, onClickListener, false)
            Spacer(modifier = Modifier.height(dimensions.spacing.medium))
        }
    }
}

@Composable
private fun RenderContext.TicketActivateBanner(banner: ImageMessagePresentation?, presentation: TicketListScreen) {
    // The activation banner is shown only while inactivityInfo is non-null; its CTA click is
    // dispatched like any other widget action.
    if (banner != null) {
        Box(
            modifier = Modifier.padding(
                top = dimensions.spacing.medium,
                bottom = dimensions.spacing.medium
            )
        ) {
            CtaCard(banner) {
                handleWidgetSelect(presentation, it)
            }
        }
    }
}

// Not referenced from this file.
@Composable
internal fun TicketsScreenLoading() {
    // Shows the column loading skeleton directly, outside SkeletonLoading and without any
    // presentation state.
    LoadingSkeleton(skeleton = TicketsSkeleton.loading)
}

@Composable
private fun TicketListsContent(
    section: TicketsListModel.TicketSection?,
    onClickListener: (WidgetAction) -> Unit
) {
    // A null ticketLists draws nothing. The else branch also draws nothing for any section kind
    // other than the two handled here.
    section ?: return
    when (section) {
        is TicketsListModel.TicketSection.TicketSections -> {
            Column {
                val activeTickets = section.activeTickets
                val favoriteTickets = section.favoriteTickets
                val inactiveTickets = section.inactiveTickets

                TicketsSectionContent(activeTickets, onClickListener)
                TicketsSectionContent(favoriteTickets, onClickListener)
                TicketsSectionContent(inactiveTickets, onClickListener)
            }
        }
        is TicketsListModel.TicketSection.TitledSection -> {
            // A titled section is framed by medium spacers and drawn as a card holding a
            // styleguide list.
            Spacer(modifier = Modifier.requiredHeight(dimensions.spacing.medium))
            ComponentCard {
                Column {
                    // Items in this section are not clickable.
                    StyleguideList(section.list) {}
                }
            }
            Spacer(modifier = Modifier.requiredHeight(dimensions.spacing.medium))
        }
        else -> {}
    }
}

/**
 * Shows the buy card with the ticket icon only when buyTicketButton is non-null. Its click
 * dispatches the button's own action to the presentation.
 */
@Composable
private fun RenderContext.BuyTicket(textAction: TextAction?, presentation: TicketListScreen) {
    if (textAction != null) {
        ComponentCard(
            modifier = Modifier.padding(
                top = dimensions.spacing.medium,
                bottom = dimensions.spacing.medium
            )
        ) {
            ListOptionDescription(textAction.text, AppIcons.Regular.ticket) {
                handleWidgetSelect(presentation, textAction.action)
            }
        }
    }
}

@Composable
private fun RenderContext.TicketArchiveButton(textAction: TextAction?) {
    // The archive card appears only when archiveButton is non-null. Its click builds a fresh
    // archive presentation from ticketsPresentations.archive() on each tap.
    if (textAction != null) {
        ComponentCard(
            modifier = Modifier.padding(
                top = dimensions.spacing.medium,
                bottom = dimensions.spacing.medium
            )
        ) {
            ListOptionDescription(textAction.text) {
                navigateToTicketsArchive(ticketsPresentations.archive())
            }
        }
    }
}

/**
 * Pushes this screen under its tickets route name, with content drawn by the shared content lambda
 * from TicketsListSingletons.
 */
fun RenderContext.navigateToTickets(ticketsPresentation: TicketListScreen) {
    renderWithOptions(
        NavOptions("pl.dorlelor.user.home.tickets.main") {
            // The route carries the tickets tab's feature, as the tickets tab stack registers it.
            setFeatures(TicketsTabFeature)
        },
        render(ticketsPresentation, content = TicketsListSingletons.contentLambda)
    )
}

/**
 * dispatch returns a ListAction right away, and that action is handled at once. An EmptyAction
 * result means the click causes no navigation.
 */
private fun RenderContext.handleWidgetSelect(presentation: TicketListScreen, action: WidgetAction) {
    handlePresentationEvent(presentation.dispatch(action), presentation)
}

/**
 * Maps every ListAction case to one navigation step. Direct cases push a screen with the carried
 * presentation. featureNavigator.open cases open the carried model, and when a lambda is given it
 * receives what the opened feature hands back, which then drives the next screen.
 */
private fun RenderContext.handlePresentationEvent(event: ListAction, presentation: TicketListScreen) {
    when (event) {
        is ListAction.ActivateTicketsWithLogin -> navigateToLogin(event.model)
        is ListAction.ShowDetails -> featureNavigator.open(event.model) {
            navigateToTicketPages(it)
        }
        is ListAction.ActivateTickets -> navigateToActivation(event.model)
        is ListAction.ValidateTicket -> navigateToTicketValidation(event.model)
        is ListAction.SelectValidationMethod -> featureNavigator.open(event.model) {
            navigateToSelectValidationMethod(it)
        }
        is ListAction.PerformAction -> featureNavigator.open(event.model)
        is ListAction.ExtendTicket -> featureNavigator.open(event.model) {
            navigateToTicketsSelectExtendMethodDrawer(it)
        }
        is ListAction.DispatchAction -> featureNavigator.open(event.model) {
            navigateToTicketsPurchase(it)
        }
        is ListAction.DismissDescription -> featureNavigator.open(event.model)
        is ListAction.ShowInactiveTickets -> navigateToInactiveList(event.model)
        is ListAction.ShowModal -> dialogNavigator.show(event.model) {
            handleWidgetSelect(presentation, it)
        }
        is ListAction.ShowFavoriteButtonSnackbarResult -> featureNavigator.open(event.model) { snackbar ->
            if (snackbar != null) {
                featureNavigator.showSnackbar(snackbar)
            }
        }
        is ListAction.PurchaseTicket -> navigateToTicketsPurchase(event.model)
        is ListAction.PurchaseFavouriteTicket -> navigateToTicketDetailsPurchase(event.model)
        // EmptyAction is an object case, matched by value rather than by type.
        ListAction.EmptyAction -> Unit
    }
}

// The forms the screen calls, joined to the tickets list's presentation and model (TicketsListViewModel,
// TicketsListBuilder, TicketListMapper) and to the navigation of this tree.

/** The list skeleton: the loading lambda while the state loads, its column of placeholder rows inside. */
private object TicketsSkeleton {
    /**
     * Used by SkeletonLoading as the placeholder while presentation.state loads.
     */
    val list: @Composable () -> Unit = TicketsListSingletons.loadingLambda
    /**
     * The column-scoped skeleton drawn by TicketsScreenLoading.
     */
    val loading: @Composable ColumnScope.() -> Unit = TicketsListSingletons.listSkeletonLambda
}

/** The state task yields the [TicketsListModel]. */
@Composable
private fun RenderContext.TicketsListScreenContent(model: Any?, presentation: TicketListScreen) =
    TicketsListScreenContent(model as TicketsListModel, presentation)

/** The published events are the view model's [ListAction]s. */
private fun RenderContext.handlePresentationEvent(event: Any, presentation: TicketListScreen) =
    handlePresentationEvent(event as ListAction, presentation)

/**
 * These aliases map the short names used by the composables above onto the model's field names.
 * Renaming a model field only needs a change here.
 */
private val TicketsListModel.infotip get() = offlineInfotipModel
private val TicketsListModel.buyAction get() = buyTicketButton
private val TicketsListModel.activateBanner get() = inactivityInfo
private val TicketsListModel.content get() = ticketLists
private val TicketsListModel.archiveAction get() = archiveButton
/**
 * TicketSections always carries three sections, each a TicketListSection that may be empty.
 */
private val TicketsListModel.TicketSection.TicketSections.activeTickets get() = activeTicketsSection
private val TicketsListModel.TicketSection.TicketSections.favoriteTickets get() = favoriteTicketsSection
private val TicketsListModel.TicketSection.TicketSections.inactiveTickets get() = inactiveTicketsSection
private val TicketsListModel.TicketSection.TitledSection.list get() = items
/**
 * The header is the section title, and button is the optional link drawn by TicketListHeader.
 */
private val TicketsListModel.TicketListSection.title get() = header
private val TicketsListModel.TicketListSection.action get() = button

/** The offline infotip's bordered text. */
private val BorderedTextItem.content get() = borderedText

/** A section row is a ticket item (TicketListMapper); its click hands on the item's id. */
@Composable
private fun HorizontalTicket(item: StateProvider, onClick: () -> Unit, onAction: (Placeholder) -> Unit) =
    HorizontalTicket(item as TicketsListModel.TicketItemModel, onClick, onAction)

/**
 * Every item in a ticket section must be a TicketsListModel.TicketItemModel. Any other
 * StateProvider makes this cast throw a ClassCastException when the row is clicked.
 */
private val StateProvider.action: Placeholder
    get() = (this as TicketsListModel.TicketItemModel).id

/** The section's infotip; its clicks hand on the widgets' actions. */
@Composable
private fun ListInfotipWidget(model: BorderedTextItem, onClick: (WidgetAction) -> Unit, enabled: Boolean) =
    ListInfotipWidget(model as Any?, { onClick(it as WidgetAction) }, enabled)

/** The section header's link. */
@Composable
private fun ButtonLink(action: TextAction, onClick: (WidgetAction) -> Unit) =
    ButtonLink(model = action, onClickListener = onClick)

/** The app's text styles; the section title is the title block style. */
private val Theme.typo: AppTypography
    /**
     * Read-only composable getter, so reading typography inside composables adds no group of its
     * own.
     */
    @Composable
    @ReadOnlyComposable
    get() = AppTheme.typography

/**
 * Section titles use the titleBlock text style.
 */
private val AppTypography.title2 get() = titleBlock

// The presentations the list actions carry.
private val ListAction.ActivateTicketsWithLogin.model get() = presentation
/**
 * Most actions carry a presentation. PerformAction and DispatchAction carry an action, and
 * ShowFavoriteButtonSnackbarResult carries a snackbar model.
 */
private val ListAction.ShowDetails.model get() = presentation
private val ListAction.ActivateTickets.model get() = presentation
private val ListAction.ValidateTicket.model get() = presentation
private val ListAction.SelectValidationMethod.model get() = presentation
/**
 * PerformAction exposes its action as the model that featureNavigator.open receives.
 */
private val ListAction.PerformAction.model get() = action
private val ListAction.ExtendTicket.model get() = presentation
/**
 * DispatchAction likewise hands its action to featureNavigator.open, and the result feeds the
 * purchase screen.
 */
private val ListAction.DispatchAction.model get() = action
private val ListAction.ShowFavoriteButtonSnackbarResult.model get() = snackbarModel
private val ListAction.PurchaseTicket.model get() = presentation
private val ListAction.PurchaseFavouriteTicket.model get() = presentation
private val ListAction.DismissDescription.model get() = presentation
private val ListAction.ShowInactiveTickets.model get() = presentation

/** Ticket activation opens the tickets agreement. */
private fun RenderContext.navigateToActivation(presentation: AgreementPresenter) = navigateToAgreement(presentation)

/** The details task yields the ticket pages. */
private fun RenderContext.navigateToTicketPages(presentation: Any?) =
    pushTicketDetailsPagesPresentation(presentation as TicketPagesScreen)

/** The purchase task yields the purchase in the list's city. */
private fun RenderContext.navigateToTicketsPurchase(presentation: Any?) =
    navigateToTicketsPurchase(presentation as PurchaseSummaryScreen)

/**
 * Ticket validation opens as a drawer screen with the carried validation contract.
 */
private fun RenderContext.navigateToTicketValidation(presentation: TicketsValidationContract) =
    pushTicketsValidationDrawerScreen(presentation)

/**
 * A favourite ticket purchase goes straight to the purchase details screen, skipping the summary
 * step.
 */
private fun RenderContext.navigateToTicketDetailsPurchase(presentation: PurchaseScreen) =
    navigateToTicketsPurchaseDetails(presentation)

/**
 * Opens the archived tickets screen with the presentation built by TicketArchiveButton.
 */
private fun RenderContext.navigateToTicketsArchive(presentation: ArchivedTicketsScreen) =
    navigateToTicketsArchived(presentation)

/** The favourite toggle's task yields its snackbar. */
private fun SnackbarFeature.showSnackbar(snackbar: Any) = showSnackbar(snackbar as SnackbarModel)
