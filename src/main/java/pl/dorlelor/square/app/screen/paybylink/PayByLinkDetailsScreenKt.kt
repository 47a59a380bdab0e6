package pl.dorlelor.square.app.screen.paybylink

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.paybylink.PayByLinkAuthorizationState
import pl.dorlelor.square.app.feature.paybylink.PayByLinkDetailsPresentation
import pl.dorlelor.square.app.feature.paybylink.PayByLinkScreen
import pl.dorlelor.square.app.nav.composeDestination
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.getPopupHost
import pl.dorlelor.square.app.nav.setupHideHeaderBar
import pl.dorlelor.square.app.nav.setupProgressBar
import pl.dorlelor.square.app.screen.handleAuthorizationResult
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.currentTheme
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.PresentationEffect
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.util.PublishObservableEffect
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSection
import pl.dorlelor.square.ui.widget.list.styleguide.StyleguideButtons
import pl.dorlelor.square.ui.widget.list.styleguide.SectionItem
import pl.dorlelor.square.ui.widget.loader.LoadingContent
import pl.dorlelor.square.ui.widget.loader.SkeletonLoader

/**
 * Pay by Link details screen: sets up the navigation bar, hides the header bar,
 * reacts to published actions and shows the loaded model.
 */
@Composable
internal fun RenderContext.PayByLinkDetailsScreen(
    presentation: PayByLinkDetailsPresentation,
) {
    PublishObservableEffect(presentation.actions) {
        // Only Authorized actions from the stream are handled; any other published state is
        // ignored.
        if (it is PayByLinkAuthorizationState.Authorized) {
            getNavFeature().showWithDefaults(it.authorizationResult) { result ->
                handleAuthorizationResult(result)
            }
        }
    }

    SetupFeature(NavigationBarFeature::class) {
        setToolbar(this@PayByLinkDetailsScreen, presentation.toolbar)
        bind(this@PayByLinkDetailsScreen)
    }

    setupHideHeaderBar()

    LoadingContent(presentation.state, loading = { PayByLinkDetailsLoading() }) { model ->
        PresentationEffect(presentation) {
            // The model's own placeholder goes through the same resolution as a button click.
            proceed(model.placeholder, presentation)
        }
        Content(model) {
            proceed(it, presentation)
        }
    }
}

@Composable
private fun Content(
    screen: PayByLinkScreen,
    onItemClick: (Placeholder) -> Unit
) {
    ScreenWithBottomSection(
        content = {
            Column {
                Spacer(Modifier.height(currentTheme().spacing.itemGap))
                StyleguideListItem(screen.header)
                Spacer(Modifier.height(currentTheme().spacing.itemGap))
                val info = screen.info
                // The info item and its trailing gap appear together, so a missing info leaves no
                // double spacing.
                if (info != null) {
                    StyleguideListItem(info)
                    Spacer(Modifier.height(currentTheme().spacing.itemGap))
                }
                StyleguideListItem(screen.footer)
                // The footer ends with the bottom gap rather than the gap used between items.
                Spacer(Modifier.height(currentTheme().spacing.bottomGap))
            }
        },
        bottom = {
            Column {
                StyleguideButtons(screen.actions.buttons, onClick = onItemClick)
            }
        }
    )
}

@Composable
internal fun PayByLinkDetailsLoading() {
    // While the state is loading: the three list cards above, the two button placeholders below.
    SkeletonLoader(
        content = PayByLinkDetailsComposables.columnLambda,
        bottom = PayByLinkDetailsComposables.containerLambda
    )
}

// Resolves the action for the selected placeholder and carries it out.
private fun RenderContext.proceed(
    placeholder: Placeholder,
    presentation: PayByLinkDetailsPresentation,
) {
    when (val action = presentation.resolve(placeholder)) {
        is PayByLinkAuthorizationState.Authorized -> getNavFeature()
            .showWithDefaults(action.authorizationResult) { result ->
                handleAuthorizationResult(result)
            }

        is PayByLinkAuthorizationState.ShowDialog -> getPopupHost().show(action.dialog) {
            // The placeholder chosen in the dialog is resolved again, so a dialog can lead to
            // another dialog, an authorization or a new details screen.
            proceed(it, presentation)
        }

        is PayByLinkAuthorizationState.Proceed -> getNavFeature()
            .showWithDefaults(action.destination) {
                // The result of this destination opens a new details screen, so these screens can
                // stack on one another.
                navigateToPayByLinkDetails(it)
            }

        // Dismissed and Rejected need no action here, but they must be listed for the `when` to
        // stay exhaustive.
        PayByLinkAuthorizationState.Dismissed -> Unit
        PayByLinkAuthorizationState.Rejected -> Unit
    }
}

fun RenderContext.navigateToPayByLinkDetails(presentation: PayByLinkDetailsPresentation) {
    renderWithOptions(
        NavOptions(NavOptionsConfig),
        composeDestination(presentation) { PayByLinkDetailsScreen(it) }
    )
}

/** [ScreenWithBottomSection] with its bottom slot under the name this screen gives it. */
@Composable
private fun ScreenWithBottomSection(
    content: @Composable androidx.compose.foundation.layout.ColumnScope.() -> Unit,
    bottom: @Composable androidx.compose.foundation.layout.ColumnScope.() -> Unit,
) = pl.dorlelor.square.ui.view.container.ScreenWithBottomSection(content = content, bottomSection = bottom)

// The contract's and the model's members under the names this screen reads.

/** The published authorization outcomes (the presenter's paymentInfo). */
private val PayByLinkDetailsPresentation.actions get() = paymentInfo

/** The navigation bar's title. */
private val PayByLinkDetailsPresentation.toolbar get() = widget

private fun PayByLinkDetailsPresentation.resolve(placeholder: Placeholder) = authorizationState(placeholder)

/** The loading task, wrapped so that the screen's loader hands on the loaded [PayByLinkScreen]. */
private val PayByLinkDetailsPresentation.state get() = PayByLinkDetailsState(uiState)

private class PayByLinkDetailsState(val task: pl.dorlelor.square.app.common.domain.GuardedTask)

@Composable
private fun RenderContext.LoadingContent(
    state: PayByLinkDetailsState,
    loading: @Composable () -> Unit,
    content: @Composable (PayByLinkScreen) -> Unit,
) = LoadingContent(state.task, loading = loading, content = content)

/** The model's own entity: the one placeholder the screen model carries. */
private val PayByLinkScreen.placeholder get() = backEntity

/** The summary rows (the page variants' summaryRows). */
private val PayByLinkScreen.info: pl.dorlelor.square.app.widget.lists.base.ItemList? get() = infoSection

/** The payment's rows (the page variants' cardForm), the last list above the buttons. */
private val PayByLinkScreen.footer get() = detailsSection

private val PayByLinkScreen.actions get() = buttons

private val PayByLinkScreen.PayByLinkButtons.buttons get() = items

private val PayByLinkAuthorizationState.Proceed.destination get() = proceed

/** The navigation bar's title set from the setup block, the render context first. */
private fun setToolbar(renderContext: RenderContext, title: pl.dorlelor.square.app.widget.RichText) =
    renderContext.feature(NavigationBarFeature::class).run { renderContext.setTitle(title) }

/** The skeleton in the screen's layout: the list part and the bottom part ([screenWithBottomSectionSkeleton]). */
@Composable
private fun SkeletonLoader(content: @Composable () -> Unit, bottom: @Composable () -> Unit) =
    pl.dorlelor.square.ui.widget.loader.screenWithBottomSectionSkeleton(content = content, bottomContent = bottom)

/** A destination's result: the next details screen's presentation. */
private fun RenderContext.navigateToPayByLinkDetails(result: Any?) = navigateToPayByLinkDetails(result as PayByLinkDetailsPresentation)

/** An authorization task's result is the presentation result the authorization screens show. */
private fun RenderContext.handleAuthorizationResult(result: Any?) =
    handleAuthorizationResult(result as pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult)

/** The bar's back item bound to this screen's context, after its title (as the other detail screens' bar setup). */
private fun bind(renderContext: RenderContext) =
    renderContext.feature(NavigationBarFeature::class).run { renderContext.setDefaultBackAction() }

/** A section of the page (an item list, which the single-item resolver draws nothing for): its items in one card. */
@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
@Composable
private fun StyleguideListItem(section: pl.dorlelor.square.app.widget.lists.base.ItemList?) = section?.SectionItem(onClickListener = {})
