/*
 * Shows the details of a sent transfer request and handles taps on its rows.
 * navigateToBlikSentTransferRequestDetail pushes the screen with its route and required features,
 * and its renderer calls the private composable. That composable sets the title and shows a
 * one-row skeleton while screen.domain is loading. Once loaded, it draws the details and receivers
 * sections in one scrolling column. Row taps go to handleTransferRequestDetailEvent, which asks
 * the screen for a navigation and either loads and opens transaction details, loads an action and
 * hands its result to authorization handling, or does nothing.
 */
package pl.dorlelor.square.app.screen.blik.transferrequest.sentlist.detail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.ErrorMapper
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.blik.transferRequest.details.TransferRequestDetailsScreen
import pl.dorlelor.square.app.feature.blik.transferRequest.details.TransferRequestDetailsSections
import pl.dorlelor.square.app.feature.blik.transferRequest.details.TransferRequestNavigation
import pl.dorlelor.square.app.nav.RendererFactory
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.handleAuthorizationResult
import pl.dorlelor.square.app.screen.payments.transfer.pushOperationHistoryDetailsScreen
import pl.dorlelor.square.app.feature.history.presentation.details.TransactionDetailsView
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ItemsProvider
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.SnackbarFeature
import pl.dorlelor.square.ui.nav.feature.load
import pl.dorlelor.square.ui.squareTheme
import pl.dorlelor.square.ui.widget.list.styleguide.StyleguideList
import pl.dorlelor.square.ui.widget.loader.SkeletonColumn
import pl.dorlelor.square.ui.widget.loader.SkeletonListItem
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton

@Composable
private fun BlikSentTransferRequestDetailScreen(
    renderContext: RenderContext,
    screen: TransferRequestDetailsScreen
) {
    setupTitle(renderContext, headerText = screen.header)
    // The lambda is remembered with screen as its only key, so recompositions reuse the same
    // callback until a different screen object arrives.
    val onEvent = remember(screen) { { p: Placeholder -> handleTransferRequestDetailEvent(renderContext, p, screen) } }
    // The content block runs only with the loaded value, already cast to
    // TransferRequestDetailsSections by the local fullColumnSkeleton wrapper.
    renderContext.fullColumnSkeleton(
        state = screen.domain,
        previewContent = { SkeletonLoading() }
    ) { content: TransferRequestDetailsSections ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(vertical = squareTheme().padding.small)
        ) {
            // The details section is drawn above the receivers section, and both send clicks to
            // the same onEvent; items that are not StateProvider are dropped before rendering.
            StyleguideList(section = content.detailsSection.asRenderable(), onEvent = onEvent)
            StyleguideList(section = content.receiversSection.asRenderable(), onEvent = onEvent)
        }
    }
}

/**
 * Loading placeholder made of a single skeleton list item in a skeleton column.
 */
@Composable
private fun SkeletonLoading() {
    SkeletonColumn {
        SkeletonListItem()
    }
}

private fun handleTransferRequestDetailEvent(
    renderContext: RenderContext,
    action: Placeholder,
    screen: TransferRequestDetailsScreen
) {
    // The screen's createPresenter turns the tapped Placeholder into a TransferRequestNavigation,
    // and each branch below handles one kind.
    when (val navigation = screen.getNav(action)) {
        is TransferRequestNavigation.OpenTransactionDetails ->
            renderContext.getNavFeature().load(navigation.presentation) { details ->
                pushOperationHistoryDetailsScreen(renderContext, details)
            }
        is TransferRequestNavigation.PerformAction ->
            renderContext.getNavFeature().load(navigation.action) { result ->
                renderContext.handleAuthorizationResult(result)
            }
        // CloseDetails has no effect here; the screen is not popped by this handler.
        TransferRequestNavigation.CloseDetails -> Unit
    }
}

/**
 * Public entry point that shows the detail screen for the given presentation through
 * renderWithOptions.
 */
fun RenderContext.navigateToBlikSentTransferRequestDetail(
    presentation: TransferRequestDetailsScreen
) {
    renderWithOptions(
        NavOptions("pl.dorlelor.user.home.blik.sent_transfer_request_detail") {
            // The screen needs a snackbar feature built with ErrorMapper and is always
            // dismissible.
            requiredFeatures(SnackbarFeature(), AlwaysDismissible)
        },
        RendererFactory(presentation) { renderContext, screen ->
            BlikSentTransferRequestDetailScreen(renderContext, screen)
        }
    )
}

// The screen's parts and the shared calls under the names and forms this screen uses: the title,
// the loading task with the loaded sections typed, each section's rows, the list, the navigation
// for a clicked entity, the two task results typed for their screens, and the snackbar feature as
// the application screen builds it.
@Composable
private fun setupTitle(renderContext: RenderContext, headerText: RichText) = renderContext.setupTitle(headerText)

/**
 * Passes the guarded task to SkeletonLoading and casts the loaded value to
 * TransferRequestDetailsSections, so a value of any other type fails with a cast exception.
 */
@Composable
private fun RenderContext.fullColumnSkeleton(
    state: GuardedTask,
    previewContent: @Composable () -> Unit,
    content: @Composable (TransferRequestDetailsSections) -> Unit,
) = SkeletonLoading(state, skeleton = previewContent) { content(it as TransferRequestDetailsSections) }

/**
 * Keeps only the StateProvider entries of items, in their original order; if there are none, the
 * section renders as an empty list.
 */
private fun ItemsProvider.asRenderable(): List<StateProvider> = items.filterIsInstance<StateProvider>()

@Composable
private fun StyleguideList(section: List<StateProvider>, onEvent: (Placeholder) -> Unit) = StyleguideList(section, onClick = onEvent)

/**
 * Returns whatever navigation the screen's createPresenter produces for this action.
 */
private fun TransferRequestDetailsScreen.getNav(action: Placeholder) = createPresenter(action)

/**
 * The loaded details are cast to TransactionDetailsView without a check, so null or another type
 * throws instead of opening a screen.
 */
private fun pushOperationHistoryDetailsScreen(renderContext: RenderContext, details: Any?) =
    pushOperationHistoryDetailsScreen(renderContext, details as TransactionDetailsView)

/**
 * Casts the loaded result to PresentationResult before delegating, which throws on null or a
 * different type.
 */
private fun RenderContext.handleAuthorizationResult(result: Any?) = handleAuthorizationResult(result as PresentationResult)

private fun SnackbarFeature() = SnackbarFeature(ErrorMapper)

/**
 * Adapts a two-argument content lambda to RendererFactory's receiver-style lambda, passing the
 * lambda's RenderContext receiver as this along with the screen.
 */
private fun RendererFactory(
    presentation: TransferRequestDetailsScreen,
    content: @Composable (RenderContext, TransferRequestDetailsScreen) -> Unit,
): Renderer = RendererFactory(presentation) { content(this, it) }

// The screen and its skeleton under the names the detail singleton (BlikSentDetailComposables)
// calls them by.
@Composable
fun DisplayBlikSentTransferRequestDetailScreen(render: RenderContext, detailsScreen: TransferRequestDetailsScreen) =
    BlikSentTransferRequestDetailScreen(render, detailsScreen)

/**
 * Public access to the private one-row skeleton.
 */
@Composable
fun ShowSkeletonLoading() = SkeletonLoading()
