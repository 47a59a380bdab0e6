package pl.dorlelor.square.app.screen.loginqr

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.loginQr.LoginQrScreen
import pl.dorlelor.square.app.feature.loginQr.LoginQrSection
import pl.dorlelor.square.app.feature.loginQr.LoginQrState
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.getParentEntry
import pl.dorlelor.square.app.screen.handleAuthorizationResult
import pl.dorlelor.square.app.screen.loginqr.activation.navigateToAgreement
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.appDimensions
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.util.PublishObservableEffect
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSectionScrollable
import pl.dorlelor.square.ui.view.container.ScreenComponentLoading
import pl.dorlelor.square.ui.widget.list.styleguide.ListItems
import pl.dorlelor.square.ui.widget.list.styleguide.ListSections
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

fun RenderContext.navigateToLoginQrDetails(presentation: LoginQrScreen) {
    renderWithOptions(
        NavOptions("pl.dorlelor.login.qr_details") {
            requiredFeatures(NavigationBarFeature(), AlwaysDismissible)
        },
        toRenderer(
            presentation,
            backgroundStyle = BackgroundStyle.Navigation,
        )
    )
}

@Composable
internal fun LoginQrOperationDetailsScreen(
    navFeature: RenderContext,
    screen: LoginQrScreen,
) {
    // Every event published on screen.footer is routed to handleEffect, the same path taps in the
    // content take.
    PublishObservableEffect(
        screen.footer,
        handle = {
            handleEffect(navFeature, it)
        }
    )
    navFeature.setupTitle(screen.header)
    LoginQrOperationDetailsSkeleton(navFeature, screen)
}

@Composable
internal fun LoginQrOperationDetailsScreenLoading() {
    ScreenComponentLoading(
        backgroundStyle = BackgroundStyle.Loading,
    )
}

@Composable
private fun LoginQrOperationDetailsSkeleton(
    navFeature: RenderContext,
    screen: LoginQrScreen,
) {
    // Each section is rendered through the content lambda, with its rows and items wired to
    // onDetailsAction.
    SkeletonLoading(
        strings = screen.strings,
        backgroundStyle = BackgroundStyle.Skeleton,
        content = { section ->
            LoginQrOperationDetailsContent(navFeature, screen, section)
        }
    )
}

@Composable
private fun LoginQrOperationDetailsContent(
    navFeature: RenderContext,
    screen: LoginQrScreen,
    section: LoginQrSection,
) {
    ScreenWithBottomSectionScrollable(
        topSection = {
            Column {
                // Gaps of the same size sit above and below the rows.
                Spacer(Modifier.height(appDimensions().spacing.sectionGap))
                ListSections(
                    rows = section.rows,
                    onRowClick = { placeholder ->
                        onDetailsAction(navFeature, screen, placeholder)
                    }
                )
                Spacer(Modifier.height(appDimensions().spacing.sectionGap))
            }
        },
        bottomSection = {
            Column {
                ListItems(
                    items = section.buttons,
                    onButtonClick = { placeholder ->
                        onDetailsAction(navFeature, screen, placeholder)
                    }
                )
                // The bottom section ends with bottomGap, not sectionGap.
                Spacer(Modifier.height(appDimensions().spacing.bottomGap))
            }
        }
    )
}

private fun handleEffect(
    navFeature: RenderContext,
    loginQrEvent: LoginQrState
) {
    // Initial needs no action. A result is shown with default options, and its outcome goes to
    // handleAuthorizationResult.
    when (loginQrEvent) {
        LoginQrState.Initial -> {}
        is LoginQrState.ResultState -> navFeature.getNavFeature().showWithDefaults(
            presentation = loginQrEvent.result,
        ) { res -> navFeature.handleAuthorizationResult(res) }

        is LoginQrState.AgreementState -> navFeature.getParentEntry()?.run {
            // Runs on the parent entry, so the agreement opens from there rather than from this
            // screen. With no parent entry the event is dropped.
            navigateToAgreement(loginQrEvent.presentation)
        }
    }
}

private fun onDetailsAction(
    navFeature: RenderContext,
    screen: LoginQrScreen,
    action: Placeholder
) {
    // Row taps and bottom-section buttons both end here, so a tapped action is handled the same
    // way as events published on the footer.
    val presenter = screen.createPresenter(action)
    handleEffect(
        navFeature = navFeature,
        loginQrEvent = presenter
    )
}

/** The footer publishes the screen's [LoginQrState]s; each goes to [handle]. */
@Composable
private fun PublishObservableEffect(
    stateHolder: pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder<*>?,
    handle: (LoginQrState) -> Unit
) = PublishObservableEffect(stateHolder) { handle(it as LoginQrState) }

/** The section's rows are its item lists: the details block. */
private val LoginQrSection.rows get() = items

@Composable
@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
private fun androidx.compose.foundation.layout.ColumnScope.ListSections(
    rows: List<pl.dorlelor.square.app.widget.lists.base.ListModel>,
    onRowClick: (Placeholder) -> Unit
) = ListSections(rows, onClickListener = onRowClick)

/** The scrollable screen whose upper part is the scrolled content, above its bottom section. */
@Composable
private fun ScreenWithBottomSectionScrollable(
    topSection: @Composable androidx.compose.foundation.layout.ColumnScope.() -> Unit,
    bottomSection: @Composable androidx.compose.foundation.layout.ColumnScope.() -> Unit
) = ScreenWithBottomSectionScrollable(content = topSection, bottomSection = bottomSection)

/** The result's task shown with the feature's defaults, its result handed to [onButtonClick]. */
private fun pl.dorlelor.square.ui.nav.feature.SnackbarFeature.showWithDefaults(
    presentation: pl.dorlelor.square.app.common.domain.GuardedTask,
    onButtonClick: (Any?) -> Unit
) = showWithDefaults(presentation, onButtonClick)

/**
 * [LoginQrOperationDetailsScreenLoading] in the lowered form the preview singleton (LoginQrPlaceholderLambda) calls it:
 * only the force bit of the changed flags applies to the wrapped call. Its own JVM name keeps it apart from the
 * composable's compiled form, which takes the same two arguments.
 */
@JvmName("LoginQrOperationDetailsScreenLoadingLowered")
internal fun LoginQrOperationDetailsScreenLoading(composer: androidx.compose.runtime.Composer, changed: Int) {
    val content: @Composable () -> Unit = { LoginQrOperationDetailsScreenLoading() }
    @Suppress("UNCHECKED_CAST")
    (content as (androidx.compose.runtime.Composer, Int) -> Unit)(composer, changed and 1)
}

/** The bottom section's confirm and decline buttons, each click handing on its action. */
@Composable
private fun androidx.compose.foundation.layout.ColumnScope.ListItems(
    items: List<pl.dorlelor.square.app.widget.lists.button.Button>,
    onButtonClick: (Placeholder) -> Unit
) = pl.dorlelor.square.ui.widget.list.styleguide.StyleguideButtons(items, onButtonClick)

/**
 * The background a screen of this flow is drawn on: under the navigation bar, while loading, or behind the skeleton.
 * What each style draws, nothing in the project says; the screens keep their own background.
 */
internal enum class BackgroundStyle {
    Navigation,
    Loading,
    Skeleton,
}

/** The details screen's renderer: the screen singleton ([LoginQrRenderLambda]) over [presentation]. */
@Suppress("UNUSED_PARAMETER")
private fun toRenderer(presentation: LoginQrScreen, backgroundStyle: BackgroundStyle): pl.dorlelor.square.ui.nav.Renderer =
    pl.dorlelor.square.app.nav.render(presentation) {
        LoginQrOperationDetailsSingletons.renderContent(this, it, androidx.compose.runtime.currentComposer, 0)
    }

/** The loading screen: the loading card singleton ([LoginQrLoadingLambda]) in the screen's loading container. */
@Suppress("UNUSED_PARAMETER")
@Composable
private fun ScreenComponentLoading(backgroundStyle: BackgroundStyle) = ScreenComponentLoading {
    LoginQrOperationDetailsSingletons.loadingContent(this, androidx.compose.runtime.currentComposer, 0)
}

/**
 * The details loader: the loading screen singleton ([LoginQrPlaceholderLambda]) until [strings] yields the screen's
 * section, then [content] with it.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
private fun SkeletonLoading(
    strings: pl.dorlelor.square.app.common.domain.GuardedTask,
    backgroundStyle: BackgroundStyle,
    content: @Composable (LoginQrSection) -> Unit,
) = SkeletonLoading(
    strings,
    loading = { LoginQrOperationDetailsSingletons.previewContent(androidx.compose.runtime.currentComposer, 0) },
) { content(it as LoginQrSection) }

/**
 * [LoginQrOperationDetailsScreen] in the lowered form the screen singleton (LoginQrRenderLambda) calls it: only the
 * force bit of the changed flags applies to the wrapped call. Its own JVM name keeps it apart from the composable's
 * compiled form, which takes the same arguments.
 */
@JvmName("LoginQrOperationDetailsScreenLowered")
internal fun LoginQrOperationDetailsScreen(
    navFeature: RenderContext,
    screen: LoginQrScreen,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
) {
    val content: @Composable () -> Unit = { LoginQrOperationDetailsScreen(navFeature, screen) }
    @Suppress("UNCHECKED_CAST")
    (content as (androidx.compose.runtime.Composer, Int) -> Unit)(composer, changed and 1)
}
