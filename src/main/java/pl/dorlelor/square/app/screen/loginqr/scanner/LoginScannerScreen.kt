/*
 * Renders the login QR-scanner screen and turns every scanner outcome into a navigation step.
 * navigateToLoginScanner, also reachable as openLoginScanner, registers the screen with its nav
 * options and uses LoginScannerScreen as the content. That composable shows either the presenter's
 * announcement or the camera scanner, plus an optional rewrite-code drawer. Each user event (a
 * scanned value, an announcement choice or an accordion choice) goes through the presenter to a
 * ScanState, and dispatchScannerAction acts on that state. Private extension properties at the end
 * give the presenter's members the names this screen uses.
 */
package pl.dorlelor.square.app.screen.loginqr.scanner

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.camera.qr.QRCodeScanner
import pl.dorlelor.square.app.camera.qr.QrCodeScannerUiElements
import pl.dorlelor.square.app.feature.user.login.presentation.scanner.LoginScannerPresenter
import pl.dorlelor.square.app.feature.user.login.presentation.scanner.ScanState
import pl.dorlelor.square.app.helpers.openAppSettings
import pl.dorlelor.square.app.nav.createDefault
import pl.dorlelor.square.app.nav.feature.AlwaysVisibleNavFeature
import pl.dorlelor.square.app.nav.feature.DrawerBackdrop
import pl.dorlelor.square.app.nav.feature.GlobalNotificationFeature
import pl.dorlelor.square.app.nav.feature.NavFeatureVisibility
import pl.dorlelor.square.app.nav.getContext
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.Dimens
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.shadow.ScreenShadow
import pl.dorlelor.square.ui.widget.announcement.Announcement
import pl.dorlelor.square.ui.widget.list.styleguide.accordion.AccordionWidget

@Composable
internal fun LoginScannerScreen(
    renderContext: RenderContext,
    presenter: LoginScannerPresenter
) {
    val qrScannerPresenter = presenter.qrScanner
    // The announcement is read from collected state, so the screen recomposes and switches
    // branches below whenever it changes between null and set.
    val announcement = qrScannerPresenter.scannerElements.announcement.collectAsState().value

    // The navigation bar feature may be missing from the current screen's options.
    val navigationBar = try {
        // The lookup may throw when the feature is absent, and the catch turns that into null, so
        // binding the title is skipped instead of failing the whole screen.
        renderContext.findFeature(NavigationBarFeature::class)
    } catch (e: Exception) {
        null
    }
    (navigationBar as NavigationBarFeature?)?.bind(renderContext, qrScannerPresenter.navigationBarState)

    // While an announcement is set, the camera scanner and the drawer are not composed at all, and
    // the announcement's choice is dispatched like any other scanner outcome.
    if (announcement != null) {
        Announcement(announcement) { entity ->
            renderContext.dispatchScannerAction(presenter.createScannerState(entity))
        }
        ScreenShadow()
    } else {
        Box {
            Box {
                // The scanner gets the active flag and a callback, and each scanned value is
                // passed to presenter.scanCode, whose resulting state is dispatched.
                renderContext.QRCodeScanner(
                    qrScannerPresenter.scannerElements.isScanningActive,
                    { value ->
                        renderContext.dispatchScannerAction(presenter.scanCode(value))
                    }
                )
                // Composed after the camera view in the same Box, so these elements are drawn on
                // top of it.
                QrCodeScannerUiElements(qrScannerPresenter.scannerElements)
            }

            // With no accordion, neither the backdrop nor the drawer is composed, and the backdrop
            // follows the accordion's collected expanded state.
            qrScannerPresenter.accordion?.let { accordion ->
                DrawerBackdrop(accordion.expanded.collectAsState().value, false, {})
                // Bottom-center alignment in the outer Box lays the drawer over the lower edge of
                // the scanner.
                RewriteCodeBottomDrawer(
                    renderContext = renderContext,
                    presenter = presenter,
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                )
            }
        }
    }
}

@Composable
private fun RewriteCodeBottomDrawer(
    renderContext: RenderContext,
    presenter: LoginScannerPresenter,
    modifier: Modifier = Modifier
) {
    // Only the top corners are rounded, because the drawer sits against the bottom edge of the
    // screen.
    val shape = RoundedCornerShape(topStart = Dimens.cornerRadius, topEnd = Dimens.cornerRadius)
    Box(
        modifier = modifier
            .background(color = AppTheme.colors.backgrounds.primary, shape = shape)
            .fillMaxWidth()
    ) {
        // The accordion is read from the presenter again rather than passed in, so if it is null
        // here the drawer box renders empty.
        presenter.qrScanner.accordion?.let { accordion ->
            AccordionWidget(accordion) { entity ->
                renderContext.dispatchScannerAction(presenter.createScannerState(entity))
            }
        }
    }
}

fun RenderContext.navigateToLoginScanner(presentation: LoginScannerPresenter) {
    renderWithOptions(
        NavOptions("pl.dorlelor.login.qr_scanner") {
            // These are the features this screen asks for, and the title set in LoginScannerScreen
            // relies on NavigationBarFeature being among them.
            features(NavFeatureVisibility, GlobalNotificationFeature, NavigationBarFeature())
            // AlwaysVisibleNavFeature is removed from this screen's options through
            // addExpelledFeatures.
            exclude(AlwaysVisibleNavFeature::class)
        },
        createDefault(presentation) { presenter ->
            val renderContext = this
            LoginScannerScreen(renderContext, presenter)
        }
    )
}

/**
 * The when covers all four ScanState cases: Idle goes back, Paused does nothing, Cancelled opens
 * the app's settings, and ActionRequired shows the state's action through the nav feature with its
 * defaults.
 */
private fun RenderContext.dispatchScannerAction(state: ScanState) {
    when (state) {
        ScanState.Idle ->
            navigator
                .goBack()

        // Paused leaves the screen as it is, so scanning can continue.
        ScanState.Paused -> Unit
        ScanState.Cancelled -> getContext()
            .openAppSettings()

        is ScanState.ActionRequired ->
            getNavFeature()
                .showWithDefaults(state.action)
    }
}

/**
 * Gives callers a second name for exactly the same navigation.
 */
fun RenderContext.openLoginScanner(presentation: LoginScannerPresenter) = navigateToLoginScanner(presentation)

/** The host whose back stack this screen leaves or closes (as other screens name it). */
private val RenderContext.navigator get() = host

/** The scanner's own presentation (title, scan widget, rewrite-code drawer), as the login scanner gives it. */
private val LoginScannerPresenter.qrScanner: pl.dorlelor.square.app.feature.user.login.presentation.scanner.QrScannerPresenter
    get() = scannerResult

/** The scan widget's state: what the scanner shows over the camera. */
private val pl.dorlelor.square.app.feature.user.login.presentation.scanner.QrScannerPresenter.scannerElements:
    pl.dorlelor.square.app.widget.ScanWidgetState
    get() = qrCodeScannerModel

/** The drawer to type the code in by hand: the scanner's header accordion, when it has one. */
private val pl.dorlelor.square.app.feature.user.login.presentation.scanner.QrScannerPresenter.accordion:
    pl.dorlelor.square.app.widget.lists.accordion.Accordion?
    get() = header

/** The announcement shown instead of the scanner (the camera permission encouragement), while set. */
private val pl.dorlelor.square.app.widget.ScanWidgetState.announcement
    get() = encouragementToGrantCameraPermissionModel

/** The accordion's expanded state. */
private val pl.dorlelor.square.app.widget.lists.accordion.Accordion.expanded
    get() = isExpanded

/**
 * This is a plain wrapper over getFeature, and whether an absent feature throws is left to
 * getFeature, which is why the caller catches.
 */
private fun RenderContext.findFeature(klass: kotlin.reflect.KClass<*>) = getFeature(klass)

/**
 * The vararg is spread unchanged into addExpelledFeatures.
 */
private fun pl.dorlelor.square.ui.nav.NavOptionsBuilder.exclude(vararg features: kotlin.reflect.KClass<*>) =
    addExpelledFeatures(*features)

/** What the navigation bar shows over the scanner: the scanner's screen title. */
private val pl.dorlelor.square.app.feature.user.login.presentation.scanner.QrScannerPresenter.navigationBarState:
    pl.dorlelor.square.app.widget.RichText
    get() = screenTitle

/** Puts the scanner's title on the navigation bar of this render context. */
private fun NavigationBarFeature.bind(renderContext: RenderContext, title: pl.dorlelor.square.app.widget.RichText) =
    with(renderContext) { setTitle(title) }
