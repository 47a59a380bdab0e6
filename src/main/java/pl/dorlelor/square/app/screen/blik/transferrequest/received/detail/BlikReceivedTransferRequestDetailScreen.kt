/*
 * Shows the details of a received transfer request: a skeleton while the view's state loads, then
 * a scrolled list above a bottom section. Actions the view publishes, and actions its router
 * produces when an item is tapped, both go through handleEffect. That handler turns them into
 * navigation: a confirm result offered to the user that leads on to a summary, a reject-reason
 * screen, or a result screen. navigateToBlikReceivedTransferRequestDetail registers the screen
 * under a fixed route that requires a navigation bar and always-dismissible behaviour. Two further
 * entry points only forward to it.
 */
package pl.dorlelor.square.app.screen.blik.transferrequest.received.detail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.detail.ReceivedDetailAction
import pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.detail.ReceivedDetailModel
import pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.detail.ReceivedRequestDetailView
import pl.dorlelor.square.app.nav.navigationFeatures
import pl.dorlelor.square.app.nav.screenRenderer
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.blik.transferrequest.received.rejectReason.navigateToRejectReason
import pl.dorlelor.square.app.screen.handleSummaryResult
import pl.dorlelor.square.app.screen.navigateToDetails
import pl.dorlelor.square.app.screen.summary.navigateToSummary
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.dimensions
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.buttons.FullWidthButtonLoading
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.styleguide.input.TextInputModelLoading
import pl.dorlelor.square.ui.widget.list.styleguide.row.showLoadingRow
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.show
import pl.dorlelor.square.ui.util.PublishObservableEffect
import pl.dorlelor.square.ui.util.observeAsState
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSection
import pl.dorlelor.square.ui.widget.list.styleguide.ListSectionResolverList
import pl.dorlelor.square.ui.widget.list.styleguide.StyleguideList
import pl.dorlelor.square.ui.widget.loader.LoadingContent
import pl.dorlelor.square.ui.widget.loader.ScreenWithBottomSectionSkeleton

/**
 * Sets the toolbar title and starts listening for the view's published actions before any content
 * draws, so actions arrive even while loading. LoadingContent then chooses between the skeleton
 * and the loaded model based on view.state.
 */
@Composable
private fun BlikReceivedTransferRequestDetailScreen(
    renderContext: RenderContext,
    view: ReceivedRequestDetailView,
) {
    renderContext.setupTitle(view.toolbar)
    // This handler is rebuilt on every recomposition. The click handler below is remembered per
    // view, so it is recreated only when a different view is passed in.
    val onAction: CoroutineScope.(ReceivedDetailAction) -> Unit =
        { renderContext.handleEffect(it) }
    // Each value published on the view's request holder is cast to ReceivedDetailAction before it
    // reaches onAction. Publishing anything else there fails at the cast.
    view.actions.PublishObservableEffect(onAction)
    // Keyed on view because the lambda captures it. A stale lambda would route taps through an old
    // view's router.
    val onItemClick: (Placeholder) -> Unit = remember(view) {
        { renderContext.handleItemClick(it, view) }
    }

    renderContext.LoadingContent(
        view.state,
        loading = { SkeletonLoading() },
    ) { model: ReceivedDetailModel ->
        ScreenWithBottomSection(
            onContent = {
                Column {
                    // The large spacing separates the list from the top. The skeleton reproduces
                    // the same gap with getPadding inside its card.
                    Spacer(Modifier.height(dimensions().spacing.large))
                    // Reading the observed items' current value makes this list recompose whenever
                    // the model's items change, without reloading the whole model.
                    StyleguideList(model.list.items.observeAsState().value, onItemClick)
                }
            },
            bottomContent = {
                ScreenComponent(horizontalPadding = 0.dp, verticalPadding = 0.dp) {
                    // The footer shares onItemClick with the list, so button taps follow the same
                    // router-to-handleEffect path as row taps.
                    ListSectionResolverList(model.footer, onItemClick = onItemClick)
                }
            },
        )
    }
}

/**
 * Mirrors the loaded layout: the details card skeleton on top and two button placeholders at the
 * bottom.
 */
@Composable
private fun SkeletonLoading() {
    // The footer placeholder stands in for the two buttons.
    ScreenWithBottomSectionSkeleton(
        content = { ListSectionResolverListSkeletonLoadingScreen() },
        bottomContent = {
            pl.dorlelor.square.ui.view.container.ScreenComponentLoading {
                Column {
                    FullWidthButtonLoading()
                    // The same large spacing as elsewhere on the screen keeps the placeholder
                    // buttons apart.
                    Spacer(Modifier.height(getPadding().spacing.large))
                    FullWidthButtonLoading()
                }
            }
        },
    )
}

/**
 * Maps each action to one navigation step.
 */
private fun RenderContext.handleEffect(effect: ReceivedDetailAction) {
    // Confirm shows its result through the navigation features. Only tapping that result's call to
    // action opens the summary. Reject opens the reject-reason screen with the action's
    // presentation.
    when (effect) {
        is ReceivedDetailAction.Confirm -> navigationFeatures().show(
            effect.result,
            onClick = { summary -> navigateToSummary(summary) },
        )

        is ReceivedDetailAction.Reject -> navigateToRejectReason(effect.presentation)
        // Close takes no navigation step in this handler.
        ReceivedDetailAction.Close -> Unit
        is ReceivedDetailAction.ShowResult -> handleSummaryResult(effect.presentation)
    }
}

/**
 * Taps are not handled directly. The view's router turns the tapped item into an action, which
 * then follows the same path as a published one.
 */
private fun RenderContext.handleItemClick(
    item: Placeholder,
    view: ReceivedRequestDetailView,
) = handleEffect(view.onItemClick(item))

/**
 * Both the route name and the required features travel in NavOptions. The renderer then builds the
 * screen from the given presentation.
 */
fun RenderContext.navigateToBlikReceivedTransferRequestDetail(presentation: ReceivedRequestDetailView) {
    renderWithOptions(
        NavOptions("pl.dorlelor.user.home.blik.received_transfer_request_detail") {
            // The navigation bar is required, and the screen can always be dismissed, whatever
            // state it is in.
            require(NavigationBarFeature(), AlwaysDismissible)
        },
        screenRenderer(
            presentation,
            content = { renderContext, view -> BlikReceivedTransferRequestDetailScreen(renderContext, view) },
        ),
    )
}

/**
 * Alias that only forwards to the main entry point.
 */
fun RenderContext.navigateToReceivedRequestDetail(presentation: ReceivedRequestDetailView) = navigateToBlikReceivedTransferRequestDetail(presentation)

/**
 * A second alias with the same behaviour as the main entry point.
 */
fun RenderContext.openTransferRequestDetail(presentation: ReceivedRequestDetailView) = navigateToBlikReceivedTransferRequestDetail(presentation)

/** What a tapped item leads to, as the view's router decides it. */
private fun ReceivedRequestDetailView.onItemClick(item: Placeholder): ReceivedDetailAction = createRouter(item)

/** The screen renderer with the render context handed to [content] as its first argument. */
private fun <P : pl.dorlelor.square.app.common.presentation.LifecycleOwner> screenRenderer(
    presentation: P,
    content: @Composable (RenderContext, P) -> Unit,
) = screenRenderer(presentation) { content(this, it) }

/** The actions the view publishes: its request holder, which the presentation writes the detail actions to. */
private val ReceivedRequestDetailView.actions: pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder<*>
    get() = request

/** Hands each published action to [effect], typed as the detail actions the view writes. */
@Composable
private fun pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder<*>.PublishObservableEffect(
    effect: CoroutineScope.(ReceivedDetailAction) -> Unit,
) = PublishObservableEffect(this) { effect(it as ReceivedDetailAction) }

/** The model's scrolled part: the request's details (header, summary rows, footer input). */
private val ReceivedDetailModel.list get() = content

/** The model's bottom part: the accept and reject buttons. */
private val ReceivedDetailModel.footer get() = buttons

/** The confirm task shown with the feature's defaults, its result (the summary) handed to [onClick]. */
private fun pl.dorlelor.square.ui.nav.feature.SnackbarFeature.show(
    action: pl.dorlelor.square.app.common.domain.GuardedTask,
    onClick: (Any?) -> Unit,
) = show(action, onCta = onClick)

/** The summary the confirm task yields. */
private fun RenderContext.navigateToSummary(summary: Any?) = navigateToSummary(this, summary)

/** The result screen of an expired request (the presentation writes it before aborting the load). */
private fun RenderContext.handleSummaryResult(
    result: pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultPresenter,
) = navigateToDetails(result)

/** The details' placeholder: a card with the header, five rows and the footer input, as the loaded list lays them out. */
@Composable
private fun ListSectionResolverListSkeletonLoadingScreen() {
    pl.dorlelor.square.ui.view.container.ScreenComponentLoading {
        pl.dorlelor.square.ui.view.container.ComponentCard {
            Column(modifier = Modifier.padding(vertical = getPadding().spacing.large)) {
                ListHeaderLoading()
                // There are five row placeholders, each preceded by its own large spacer. One more
                // spacer then separates the last row from the input placeholder, making six
                // spacers in all.
                repeat(5) {
                    Spacer(Modifier.height(getPadding().spacing.large))
                    showLoadingRow()
                }
                Spacer(Modifier.height(getPadding().spacing.large))
                TextInputModelLoading()
            }
        }
    }
}
