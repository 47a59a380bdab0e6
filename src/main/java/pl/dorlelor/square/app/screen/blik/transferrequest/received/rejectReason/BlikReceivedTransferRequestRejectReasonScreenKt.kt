/*
 * Shows a screen where the user picks a reason for rejecting a received transfer request.
 * navigateToRejectReason pushes the screen with a navigation bar and always-dismissible behaviour.
 * The composable sets the title and listens for effects. It then renders the loadable listing:
 * reasons and an optional infotip scroll on top, and buttons sit in a fixed bottom section. Button
 * clicks become effects through the presentation's router and go into handleEffect, the same place
 * published effects go. The private adapters at the end map these calls onto the shared widgets
 * and do the casts they need.
 */
package pl.dorlelor.square.app.screen.blik.transferrequest.received.rejectReason

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.rejectReason.RejectReasonEffect
import pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.rejectReason.RejectReasonListing
import pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.rejectReason.RejectReasonView
import pl.dorlelor.square.app.nav.createDefault
import pl.dorlelor.square.app.nav.navFeature
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.handleAuthorizationResult
import pl.dorlelor.square.app.screen.navigateToDetails
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.padding
import pl.dorlelor.square.ui.util.PublishObservableEffect
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSectionScrollable
import pl.dorlelor.square.ui.widget.list.infotip.BorderedInfotip
import pl.dorlelor.square.ui.widget.list.styleguide.ListItemsColumn
import pl.dorlelor.square.ui.widget.list.styleguide.StyleguideListItems
import pl.dorlelor.square.ui.widget.loader.LoadableContent
import pl.dorlelor.square.ui.widget.loader.screenWithBottomSectionSkeleton

/**
 * Wraps the screen in NavOptions under its route key, with the navigation-bar and
 * always-dismissible features. createDefault binds the given presentation, which comes back as the
 * model together with the context when the screen renders.
 */
fun RenderContext.navigateToRejectReason(presentation: RejectReasonView) {
    renderWithOptions(
        NavOptions("pl.dorlelor.user.home.blik.reject.received_transfer_request_detail") {
            addRequiredFeatures(
                NavigationBarFeature(),
                AlwaysDismissible
            )
        },
        createDefault(presentation) { model, context ->
            BlikReceivedTransferRequestRejectReasonScreen(context, model)
        }
        )
}

@Composable
private fun BlikReceivedTransferRequestRejectReasonScreen(context: RenderContext, presentation: RejectReasonView) {
    // The title is the presentation's toolbar value, through the extension further down.
    context.setupTitle(presentation.title)

    // Effects come from the presentation's request holder. Each one is cast to RejectReasonEffect
    // in the adapter below, so a holder that publishes any other type fails with a
    // ClassCastException.
    presentation.effects.PublishObservableEffect { handleEffect(context, it) }

    // Because remember is keyed on presentation, the same click lambda survives recomposition and
    // is rebuilt only when a different presentation instance arrives.
    val onItemClick = remember(presentation) {
        { item: Placeholder -> context.onItemClick(item, presentation) }
    }

    // The skeleton shows until the state yields a RejectReasonListing; only then is the real
    // layout built.
    context.LoadableContent(
        presentation.state,
        skeleton = { SkeletonLoading() }
    ) { model: RejectReasonListing ->
        ScreenWithBottomSectionScrollable(
            topSection = {
                Column {
                    // Keeps the first reason below the screen's standard top padding.
                    Spacer(modifier = Modifier.height(padding.screen.top))
                    // Reason rows are collected as state so they redraw when the card's items
                    // change. Clicks on them do nothing at this level.
                    StyleguideListItems(
                        items = model.reasonListCard.items.collectAsState().value,
                        onWidgetClick = {}
                    )

                    // A null infotip draws nothing. A non-null value must be a BorderedTextItem,
                    // because the text extension casts it.
                    model.infotip.collectAsState().value?.let {
                        BorderedInfotip(it.text)
                    }
                }
            },
            bottomSection = {
                ListItemsColumn(
                    model.buttons.items,
                    onUikitWidgetClick = { onItemClick(it) }
                )
            }
        )
    }
}

/**
 * Published effects and button clicks both end up here, and the when covers all three effect
 * kinds.
 */
private fun handleEffect(context: RenderContext, effect: RejectReasonEffect) {
    when (effect) {
        is RejectReasonEffect.Reject -> {
            // Shows the authorization result with the nav feature's defaults. The value passed
            // back to the callback is cast to PresentationResult before it is handled.
            context.navFeature.showWithDefaults(effect.result) {
                context.handleAuthorizationResult(it)
            }
        }

        is RejectReasonEffect.ShowResult -> context.navigateToDetails(effect.presentation)
        // Dismissal needs no navigation, so the effect is ignored.
        RejectReasonEffect.Dismissed -> {
            // do nothing
        }
    }
}

/**
 * A button click is turned into an effect by the presentation's router and then follows the same
 * path as a published effect.
 */
private fun RenderContext.onItemClick(item: Placeholder, presentation: RejectReasonView) {
    handleEffect(this, presentation.createRouter(item))
}

@Composable
private fun SkeletonLoading() {
    // The skeleton fills both areas with empty containers.
    screenWithBottomSectionSkeleton(
        container = {},
        footerContainer = {}
    )
}

/**
 * Another entry point that behaves the same as navigateToRejectReason.
 */
fun RenderContext.openRejectReason(presentation: RejectReasonView) = navigateToRejectReason(presentation)

// The presentation's parts and the shared calls under the names and forms this screen uses: the
// toolbar title, the published effects (the request holder), the infotip's bordered text, and the
// render, list, result and skeleton calls with their argument names.
private val RejectReasonView.title get() = toolbar
/**
 * The holder is star-typed here, so the effect's type is only checked by the cast in the adapter
 * below.
 */
private val RejectReasonView.effects: ReadOnlyStateHolder<*> get() = request

/** The infotip value is the reason's BorderedTextItem; its text is the bordered style. */
private val Any.text: IconStyle get() = (this as BorderedTextItem).borderedText

/**
 * Narrows each published value to RejectReasonEffect before calling the handler.
 */
@Composable
private fun ReadOnlyStateHolder<*>.PublishObservableEffect(effect: CoroutineScope.(RejectReasonEffect) -> Unit) =
    PublishObservableEffect(this) { effect(it as RejectReasonEffect) }

/**
 * Passes the receiver context to the content lambda as its second argument.
 */
private fun createDefault(presentation: RejectReasonView, content: @Composable (RejectReasonView, RenderContext) -> Unit) =
    createDefault(presentation) { content(it, this) }

/**
 * filterIsInstance silently drops entries that are not StateProvider. With three buttons of which
 * one is not, only two are drawn.
 */
@Composable
private fun ListItemsColumn(items: List<*>, onUikitWidgetClick: (Placeholder) -> Unit) =
    ListItemsColumn(items = items.filterIsInstance<StateProvider>(), onClickListener = onUikitWidgetClick)

/**
 * Throws if the result passed in is not a PresentationResult.
 */
private fun RenderContext.handleAuthorizationResult(result: Any?) = handleAuthorizationResult(result as PresentationResult)

/**
 * Maps container and footerContainer onto the shared skeleton's content and bottomContent.
 */
@Composable
private fun screenWithBottomSectionSkeleton(container: @Composable () -> Unit, footerContainer: @Composable () -> Unit) =
    screenWithBottomSectionSkeleton(content = container, bottomContent = footerContainer)

/** The reasons scroll; the confirm button stays in the bottom section. */
@Composable
private fun ScreenWithBottomSectionScrollable(
    topSection: @Composable ColumnScope.() -> Unit,
    bottomSection: @Composable ColumnScope.() -> Unit,
) = ScreenWithBottomSectionScrollable(content = topSection, bottomSection = bottomSection)

/** The screen and its skeleton under the names and argument names BlikRejectReasonScreenLambdas calls them by. */
@Composable
internal fun ShowRejectReasonScreen(render: RenderContext, state: RejectReasonView) =
    BlikReceivedTransferRequestRejectReasonScreen(render, state)

/**
 * Exposes the skeleton to the same internal callers as ShowRejectReasonScreen.
 */
@Composable
internal fun ShowSkeletonLoading() = SkeletonLoading()
