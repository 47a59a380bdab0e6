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
import pl.dorlelor.square.app.nav.destination
import pl.dorlelor.square.app.nav.dialogNavigator
import pl.dorlelor.square.app.nav.feature.HomeFeature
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
import pl.dorlelor.square.ui.nav.feature.FeatureReplace
import pl.dorlelor.square.ui.nav.feature.FeatureTransition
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

@Composable
fun RenderContext.TicketsListScreen(presentation: TicketListScreen) {
    // Content is composed only once state yields a model; until then the list skeleton is drawn in
    // its place.
    SkeletonLoading(presentation.state, skeleton = TicketsSkeleton.list) {
        TicketsListScreenContent(it, presentation)
    }
}

@Composable
private fun RenderContext.TicketsListScreenContent(model: TicketsListModel, presentation: TicketListScreen) {
    // Events arriving while this content is composed are routed to navigation. Collection is tied
    // to this composable, so none are handled while the skeleton is shown.
    PublishObservableEffect(presentation.events) {
        handlePresentationEvent(it, presentation)
    }
    TooltipScrollableColumn(Modifier.fillMaxSize()) {
        // The spacer is added only together with the infotip, so the list starts flush when there
        // is none.
        model.infotip?.let {
            Spacer(modifier = Modifier.height(dimensions.spacing.medium))
            Infotip(it.content)
        }
        ScreenComponent {
            Column {
                BuyTicket(model.buyAction, presentation)
                TicketActivateBanner(model.activateBanner, presentation)
                TicketListsContent(model.content) {
                    handleWidgetSelect(presentation, it)
                }
                TicketArchiveButton(model.archiveAction)
            }
        }
    }
}

@Composable
private fun TicketListHeader(title: RichText?, textAction: TextAction? = null, onClick: (WidgetAction) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        SegmentedText(title, style = Theme.typo.title2)
        // The link is shown only when the section defines an action; the title still spans the
        // row.
        if (textAction != null) {
            ButtonLink(action = textAction, onClick = onClick)
        }
    }
}

@Composable
fun TicketsSectionContent(
    section: TicketsListModel.TicketListSection,
    onClickListener: (WidgetAction) -> Unit
) {
    val items = section.items
    // An empty section draws nothing at all, including its header and infotip, so no stray spacing
    // is left behind.
    if (items.isNotEmpty()) {
        Spacer(modifier = Modifier.requiredHeight(dimensions.spacing.medium))
        TicketListHeader(section.title, section.action, onClickListener)
        Spacer(modifier = Modifier.requiredHeight(dimensions.spacing.medium))
        InfotipSection(section = section, onClickListener = onClickListener)
        // Every ticket has a medium spacer above and below, so two neighbouring tickets are
        // separated by two medium gaps.
        items.forEach { model ->
            Spacer(modifier = Modifier.requiredHeight(dimensions.spacing.medium))
            // A tap on the card itself dispatches the ticket's own action; controls inside the
            // ticket pass their own actions to the same listener.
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
    // The infotip is observed, so the section recomposes when it appears, changes or becomes null.
    // Null hides it along with its spacers.
    val infotip = section.infotip.observeAsState().value
    if (infotip != null) {
        Column {
            Spacer(modifier = Modifier.height(dimensions.spacing.medium))
            ListInfotipWidget(infotip, onClickListener, false)
            Spacer(modifier = Modifier.height(dimensions.spacing.medium))
        }
    }
}

@Composable
private fun RenderContext.TicketActivateBanner(banner: ImageMessagePresentation?, presentation: TicketListScreen) {
    // Without a banner, nothing is drawn, including its vertical padding.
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
    LoadingSkeleton(skeleton = TicketsSkeleton.loading)
}

@Composable
private fun TicketListsContent(
    section: TicketsListModel.TicketSection?,
    onClickListener: (WidgetAction) -> Unit
) {
    // A null section renders nothing, and any subtype other than the two handled below falls
    // through to the empty else branch.
    section ?: return
    when (section) {
        is TicketsListModel.TicketSection.TicketSections -> {
            Column {
                val activeTickets = section.activeTickets
                val favoriteTickets = section.favoriteTickets
                val inactiveTickets = section.inactiveTickets

                // Sections always render in this fixed order: active, favourite, inactive. Each
                // one is skipped independently when it is empty.
                TicketsSectionContent(activeTickets, onClickListener)
                TicketsSectionContent(favoriteTickets, onClickListener)
                TicketsSectionContent(inactiveTickets, onClickListener)
            }
        }
        is TicketsListModel.TicketSection.TitledSection -> {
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

@Composable
private fun RenderContext.BuyTicket(textAction: TextAction?, presentation: TicketListScreen) {
    // Without a buy action, the card and its padding are omitted.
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
    // Without an archive action, no archive entry is shown.
    if (textAction != null) {
        ComponentCard(
            modifier = Modifier.padding(
                top = dimensions.spacing.medium,
                bottom = dimensions.spacing.medium
            )
        ) {
            ListOptionDescription(textAction.text) {
                // The action carried by textAction is not dispatched; a tap always opens the
                // archive built from ticketsPresentations.archive().
                navigateToTicketsArchive(ticketsPresentations.archive())
            }
        }
    }
}

fun RenderContext.navigateToTickets(ticketsPresentation: TicketListScreen) {
    render(
        NavOptions("pl.dorlelor.user.home.tickets.main") {
            // The tickets tab replaces the current feature, and the back stack is popped up to
            // HomeFeature.
            feature(TicketsTabFeature, FeatureTransition(), FeatureReplace)
            popUpTo(HomeFeature::class)
        },
        destination(ticketsPresentation, skeleton = TicketsSkeleton.navigation)
    )
}

private fun RenderContext.handleWidgetSelect(presentation: TicketListScreen, action: WidgetAction) {
    // A tap is dispatched to the presentation synchronously, and the returned ListAction goes
    // through the same handler as events pushed on presentation.events. Clicks and pushed events
    // therefore navigate identically.
    handlePresentationEvent(presentation.dispatch(action), presentation)
}

private fun RenderContext.handlePresentationEvent(event: ListAction, presentation: TicketListScreen) {
    when (event) {
        is ListAction.ActivateTicketsWithLogin -> navigateToLogin(event.model)
        is ListAction.ShowDetails -> navigateToTicketDetails(event.model)
        is ListAction.ShowPages -> featureNavigator.open(event.model) {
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
        is ListAction.DispatchAction -> featureNavigator.open(event.model)
        is ListAction.ShowModal -> dialogNavigator.show(event.model) {
            // A selection made inside the modal is dispatched again, so one modal action can lead
            // to further navigation or another modal.
            handleWidgetSelect(presentation, it)
        }
        is ListAction.ShowFavoriteButtonSnackbarResult -> featureNavigator.open(event.model) { snackbar ->
            if (snackbar != null) {
                featureNavigator.showSnackbar(snackbar)
            }
        }
        is ListAction.PurchaseTicket -> navigateToTicketsPurchase(event.model)
        is ListAction.PurchaseFavouriteTicket -> navigateToTicketDetailsPurchase(event.model)
        is ListAction.SelectedItemEvent -> Unit
    }
}
