/*
 * Shows a list of inactive cards taken from an InactiveCardListPresentation and routes what
 * tapping an item produces. navigateToInactiveCardList opens the screen under a fixed route with a
 * navigation bar and AlwaysDismissible, and hands the presentation to InactiveCardListScreen
 * through a renderer. The screen sets the title, then shows the skeleton Loading until the
 * presentation's state yields a model, and after that shows the model's items in a scrollable
 * column. A tap on an item becomes an event from presentation.createPresenter, and
 * handleInactiveCardListAction turns that event into a navigation call or ignores it.
 */
package pl.dorlelor.square.app.screen.mobilepaymentlist.activate

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.feature.mobilepayments.presentation.inactiveCardList.InactiveCardListEvent
import pl.dorlelor.square.app.feature.mobilepayments.presentation.inactiveCardList.InactiveCardListModel
import pl.dorlelor.square.app.feature.mobilepayments.presentation.inactiveCardList.InactiveCardListPresentation
import pl.dorlelor.square.app.nav.RendererFactory
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.activation.navigateToNextStep
import pl.dorlelor.square.app.screen.externalservice.navigateToExternalService
import pl.dorlelor.square.app.screen.onboarding.observePresentations
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.sizes as square
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.view.tooltip.TooltipScrollableColumn
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.option.ListOptionDescriptionLoading
import pl.dorlelor.square.ui.widget.list.styleguide.StyleguideList
import pl.dorlelor.square.ui.widget.loader.SkeletonLoaders
import pl.dorlelor.square.ui.widget.loader.presentation

@Composable
private fun InactiveCardListScreen(
    renderContext: RenderContext,
    presentation: InactiveCardListPresentation
) {
    // The title is set before the state is checked, so the header also shows while the skeleton is
    // on screen.
    renderContext.setupTitle(presentation.header)
    // The loading lambda draws while the state has no model. The content lambda gets the
    // InactiveCardListModel once one is available.
    renderContext.presentation<InactiveCardListModel>(
        presentation.state,
        loading = { Loading() }
    ) { model ->
        TooltipScrollableColumn(modifier = Modifier.fillMaxSize()) {
            // Medium spacers above and below the list keep the first and last items off the
            // column's edges.
            Spacer(
                modifier = Modifier
                    .height(square.padding.medium)
            )

            // Each item hands its placeholder back on click. The presentation turns it into an
            // InactiveCardListEvent, which is dispatched straight away in this render context.
            StyleguideList.ListItems(
                items = model.items,
            ) { placeholder ->
                renderContext.handleInactiveCardListAction(
                    presentation.createPresenter(placeholder)
                )
            }

            Spacer(
                modifier = Modifier
                    .height(square.padding.medium)
            )
        }
    }
}

@Composable
private fun Loading() {
    // Two list skeletons in one card fill the column while loading, whatever number of items later
    // arrives.
    SkeletonLoaders.fullColumnSkeleton(fullColumnSkeleton = {
        ScreenComponent(Modifier.fillMaxWidth(), verticalPadding = getPadding().vertical.standard) {
            ComponentCard {
                Column {
                    repeat(2) {
                        ListSkeleton()
                    }
                    // Trailing gap below the last skeleton, inside the card.
                    Spacer(Modifier.height(getPadding().vertical.standard))
                }
            }
        }
    })
}

/**
 * Maps each event kind to one navigation call on this RenderContext.
 */
private fun RenderContext.handleInactiveCardListAction(action: InactiveCardListEvent) {
    when (action) {
        is InactiveCardListEvent.ShowAuthorizationResultEvent -> {
            // An authorization result carries its own presentation, which is observed through the
            // onboarding helper rather than pushed as a screen.
            observePresentations(action.presentation)
        }

        // Dismiss and authorization-completed events cause no navigation from this screen.
        InactiveCardListEvent.DismissEvent, is InactiveCardListEvent.AuthorizationCompletedEvent -> {}
        is InactiveCardListEvent.ShowAgreementEvent -> {
            // An agreement is shown as the next activation step.
            navigateToNextStep(action.presentation)
        }

        is InactiveCardListEvent.ShowExternalPresentationEvent -> {
            navigateToExternalService(action.presentation)
        }
    }
}

/**
 * The route string in NavOptions identifies this screen. Both features are required, so the screen
 * always gets a navigation bar and can always be dismissed.
 */
fun RenderContext.navigateToInactiveCardList(presentation: InactiveCardListPresentation) {
    renderWithOptions(
        NavOptions("pl.dorlelor.user.home.tab_services.services.inactiveCardList") {
            addRequiredFeatures(
                NavigationBarFeature(),
                AlwaysDismissible
            )
        },
        RendererFactory.create(presentation) {
            // Inside the factory lambda, this is the RenderContext and it is the presentation
            // being rendered.
            InactiveCardListScreen(this, it)
        }
    )
}

/** The task that yields the list's model, under the name this screen reads it by. */
private val InactiveCardListPresentation.state
    get() = strings

/**
 * One skeleton item of the list: a header, a full-width shimmer bar, a separator and an option row,
 * as InactiveCardListScreenSingletons draws each item.
 */
@Composable
internal fun ListSkeleton() {
    Column(Modifier.fillMaxWidth()) {
        Spacer(Modifier.height(getPadding().vertical.standard))
        ListHeaderLoading()
        Spacer(Modifier.height(getPadding().vertical.standard))
        // The shimmer bar stands in for the item's body, inset by the standard horizontal padding.
        Shimmer(
            Modifier.fillMaxWidth()
                .padding(horizontal = getPadding().horizontal.standard)
                .height(54.dp)
        )
        Spacer(Modifier.height(getPadding().vertical.standard))
        Separators.StartingLeft()
        ListOptionDescriptionLoading()
    }
}

/** The inactive card list a notification operation opens (Screen.OpenInactiveCards), as the navigation router opens it. */
fun RenderContext.openMobilePaymentActivation(presentation: InactiveCardListPresentation) = navigateToInactiveCardList(presentation)
