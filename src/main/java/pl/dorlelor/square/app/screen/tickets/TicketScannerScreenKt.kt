/*
 * Runs the ticket scanner screen. It shows a camera QR scanner, an optional countdown timer and a
 * manual-entry drawer, and swaps all of these for a camera-permission announcement while one is
 * present. Every outcome from the presentation is a ScannerState, whether it comes from a scan, a
 * widget tap or the filter stream, and all of them funnel through handleScannerAction to show
 * snackbars, navigate, authenticate or end the scope. On each recomposition the screen also
 * rewrites the shared top bar's title, back behaviour and torch action. That bar exists only
 * because openTicketScanner requires NavigationBarFeature.
 */
package pl.dorlelor.square.app.screen.tickets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

import pl.dorlelor.square.app.camera.qr.QRCodeScanner
import pl.dorlelor.square.app.camera.qr.QrCodeScannerUiElements
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.feature.tickets.presentation.scanner.ScannerState
import pl.dorlelor.square.app.feature.tickets.presentation.scanner.TicketScannerPresentation
import pl.dorlelor.square.app.helpers.openAppSettings as recordBarcode
import pl.dorlelor.square.app.nav.ComposableScreen
import pl.dorlelor.square.app.nav.feature.AlwaysVisibleNavFeature
import pl.dorlelor.square.app.nav.feature.AppDrawer
import pl.dorlelor.square.app.nav.feature.GlobalNotificationFeature2
import pl.dorlelor.square.app.nav.feature.NavFeatureVisibility
import pl.dorlelor.square.app.nav.getContext as navController
import pl.dorlelor.square.app.screen.handlePresentationResult
import pl.dorlelor.square.app.screen.openAuthentication
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.Corners
import pl.dorlelor.square.ui.sizes
import pl.dorlelor.square.ui.nav.NavContext
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.BlockBackNavigation
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.show
import pl.dorlelor.square.ui.util.PublishObservableEffect
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.widget.announcement.Announcement
import pl.dorlelor.square.ui.widget.bar.top.TopBarItemModel
import pl.dorlelor.square.ui.widget.list.styleguide.accordion.widget
import pl.dorlelor.square.ui.view.shadow.ScreenShadow as ScreenSafeZone
import kotlinx.coroutines.flow.Flow
import pl.dorlelor.square.app.feature.tickets.presentation.scanner.ScannerScreen
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.setTitle
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.ScanWidgetState
import pl.dorlelor.square.app.widget.lists.progress.countdownTimer.CountdownTimerModel
import pl.dorlelor.square.ui.BrandedResources
import pl.dorlelor.square.ui.nav.NavHost
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.app.feature.announcement.presentation.AnnouncementContent
import pl.dorlelor.square.ui.widget.list.styleguide.widgets.Widget

/**
 * Grey sheet with rounded top corners, drawn over the bottom of the camera preview.
 */
@Composable
private fun RewriteCodeBottomDrawer(navContext: NavContext, barcode: TicketScannerPresentation, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .background(
                color = AppTheme.colors.statusNeutralGrey.background,
                shape = RoundedCornerShape(
                    topStart = Corners.large,
                    topEnd = Corners.large,
                )
            ).fillMaxWidth()
    ) {
        // When inputItem is null, only the empty grey box is drawn.
        barcode.result.inputItem?.let {
            widget(
                it,
            ) {
                // Every action the manual-entry widget emits goes through the presentation's init,
                // and the resulting state is routed like a scan result.
                navContext.handleScannerAction(barcode.mapWidgetAction(it))
            }
        }
    }
}

/**
 * Reads the presentation's result once. The announcement, title, torch flag and drawer state are
 * all collected from it, so any change recomposes the whole screen and re-applies the top bar
 * settings.
 */
@Composable
internal fun TicketScannerScreen(navContext: NavContext, barcode: TicketScannerPresentation) {
    val scannerScreen = barcode.result
    // A non-null value is the camera-permission model. While it is set, the scanner, timer and
    // drawer are not composed at all.
    val announcement = scannerScreen.cameraScannerModel.flow.collectAsState().value
    // Starts false on each entry into composition. It tracks only the icon shown, not a state read
    // back from the camera.
    val isTorchOn = remember { mutableStateOf(false) }
    // With a buffer of 1 and DROP_OLDEST, tryEmit never fails or suspends. Quick repeated taps
    // collapse to the latest pending request, and with no collector the emission is simply lost.
    val torchEvents = remember { MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    ) }

    // Each value published on filter must be a ScannerState; the Any overload casts it and throws
    // otherwise.
    PublishObservableEffect(barcode.filter) { it -> navContext.handleScannerAction(it) }

    // A feature that cannot be resolved is treated as absent.
    val navigationBar = try {
        navContext.feature(NavigationBarFeature::class)
    } catch (e: Exception) {
        null
    }
    // The title is pushed only when the bar resolves. Otherwise the screen renders with no title
    // and no error.
    if (navigationBar != null) {
        (navigationBar as NavigationBarFeature).setTitle(navContext, scannerScreen.screenTitle.collectAsState().value)
    }

    // The presentation itself is the blocking key, so one screen never registers two different
    // keys.
    navContext.UpdateBlockingBackButton(barcode.isBackBlocked, barcode)
    navContext.UpdateTorchBarButton(scannerScreen.displayTorch, isTorchOn) {
        // The request is emitted before the flag flips, so the camera gets exactly one toggle per
        // tap. The icon then follows the new flag on the next recomposition.
        torchEvents.tryEmit(Unit)
        isTorchOn.value = !isTorchOn.value
    }

    // The safe zone is drawn only in the announcement branch, below the announcement.
    if (announcement != null) {
        Announcement(
            announcement,
            action = {
                navContext.handleScannerAction(barcode.mapWidgetAction(it))
            }
        )
        ScreenSafeZone()
    } else {
        Column {
            // Composed above the camera only when the presentation supplies a timer model.
            scannerScreen.countdownTimer?.let { model ->
                CountdownTimerWidget(model, modifier = Modifier
                    .background(AppTheme.colors.background)
                    .padding(top = sizes.spacing.large, bottom = sizes.spacing.medium)
                )
            }

            // Children of this Box are stacked in order, so the drawer (when present) overlays the
            // camera preview.
            Box {
                // Camera preview with its overlay
                Box {
                    // Each decoded string goes to scanCode, and the state it returns is handled at
                    // once.
                    QRCodeScanner(
                        navContext = navContext,
                        cameraScanner = scannerScreen.cameraScannerModel.current,
                        onScanned = { navContext.handleScannerAction(barcode.scanCode(it)) },
                        torchRequests = torchEvents,
                    )

                    // The overlay reads the same camera model as the preview, so both switch
                    // together.
                    QrCodeScannerUiElements(scannerScreen.cameraScannerModel)
                }

                // The drawer exists only while the presentation has an input item; its expansion
                // follows that item's isExpanded holder.
                scannerScreen.inputItem?.let { accordion ->
                    AppDrawer(accordion.expandedState.collectAsState().value, false, onClose = { })
                    RewriteCodeBottomDrawer(
                        navContext = navContext,
                        barcode = barcode,
                        modifier = Modifier.align(Alignment.BottomCenter),
                    )
                }
            }
        }
    }
}

/**
 * Top bar calls are skipped when the bar cannot be resolved. Blocking back, however, does not
 * depend on the bar.
 */
@Composable
private fun NavContext.UpdateBlockingBackButton(backHolder: StateHolder<Boolean>, barcode: TicketScannerPresentation) {
    if (backHolder.collectAsState().value) {
        // BlockBackNavigation is in composition only while the holder is true, so it drops out as
        // soon as the holder turns false.
        ScopeBackButton(barcode)
        val navigationBar = try {
            feature(NavigationBarFeature::class)
        } catch (e: Exception) {
            null
        }
        if (navigationBar != null) {
            (navigationBar as NavigationBarFeature).hideBackButton(this)
        }
    } else {
        val navigationBar = try {
            feature(NavigationBarFeature::class)
        } catch (e: Exception) {
            null
        }
        if (navigationBar != null) {
            (navigationBar as NavigationBarFeature).showBackButton(this)
        }
    }
}

@Composable
private fun NavContext.UpdateTorchBarButton(torchHolder: StateHolder<Boolean>, torchState: MutableState<Boolean>, onToggle: () -> Unit) {
    // When displayTorch is false the item is null, and the bar is given an empty list, which
    // removes any torch button set earlier.
    val barItem = if (torchHolder.collectAsState().value) {
        TopBarItemModel(
            icon = if (torchState.value) {
                ThemeExtensions.flashlightOn
            } else {
                ThemeExtensions.flashlightOff
            },
            onClick = { onToggle() }
        )
    } else {
        null
    }
    val navigationBar = try {
        feature(NavigationBarFeature::class)
    } catch (e: Exception) {
        null
    }
    if (navigationBar != null) {
        (navigationBar as NavigationBarFeature).setActions(this, listOfNotNull(barItem))
    }
}

/**
 * Failure, success and scan-result states all show a snackbar whose call to action is passed to
 * handlePresentationResult. For example, a ResultFailure shows its result, and tapping its action
 * runs the same handler as any other presentation result.
 */
private fun NavContext.handleScannerAction(action: ScannerState) {
    when (action) {
        is ScannerState.ResultFailure -> snackbars().show(action.result, onCta = { this.handlePresentationResult(it) })
        is ScannerState.PresentationState -> scope().getEntry("pl.dorlelor.user.home.tickets.main")?.navigateToTicketsPurchase(action.presentation) ?: scope().end()
        ScannerState.Dismissed -> recordBarcode(navController())
        // Cancelling closes the whole host, not just this screen.
        ScannerState.Cancelled -> scope().end()
        is ScannerState.ResultSuccess -> snackbars().show(action.result, onCta = { this.handlePresentationResult(it) })
        is ScannerState.AuthPresentationState -> openAuthentication(action.presentation)
        is ScannerState.ScanResult -> snackbars().show(action.result, onCta = { this.handlePresentationResult(it) })
        // Closed needs no further action here.
        ScannerState.Closed -> {}
    }
}

/**
 * Requiring NavigationBarFeature is what lets the screen's feature lookups succeed. Expelling
 * AlwaysVisibleNavFeature keeps it out of this scope.
 */
fun NavContext.openTicketScanner(presentation: TicketScannerPresentation) {
    val opts = NavOptions {
        addRequiredFeatures(
            NavFeatureVisibility,
            GlobalNotificationFeature2,
            NavigationBarFeature(),
        )

        addExpelledFeatures(AlwaysVisibleNavFeature::class)
    }
    openScope(opts, ComposableScreen(presentation, entry = EntryTicketScanner.instance))
}

// The forms the scanner calls, joined to its presentation (TicketScannerScreen: a tapped item's state is init, the
// screen's model is ScannerScreen) and to the navigation of this tree.

private fun TicketScannerPresentation.mapWidgetAction(item: Placeholder) = init(item)

/** The manual entry accordion hands its rows' actions on untyped. */
private fun TicketScannerPresentation.mapWidgetAction(item: Any) = init(item as Placeholder)

/** The scanner's published states. */
private fun NavContext.handleScannerAction(action: Any) = handleScannerAction(action as ScannerState)

/** The camera permission announcement that replaces the scanner while it is shown. */
private val ScanWidgetState.flow get() = encouragementToGrantCameraPermissionModel

/** The scanner's current camera state. */
private val ScanWidgetState.current get() = this

/**
 * The fully qualified call reaches the widget and passes the action as its eventListener, rather
 * than calling this wrapper again.
 */
@Composable
private fun Announcement(model: AnnouncementContent, action: (Placeholder) -> Unit) =
    pl.dorlelor.square.ui.widget.announcement.Announcement(model, eventListener = action)

/** The camera preview scans while its state says so; each code read goes to [onScanned]. */
@Composable
private fun QRCodeScanner(
    navContext: NavContext,
    cameraScanner: ScanWidgetState,
    onScanned: (String) -> Unit,
    torchRequests: Flow<Unit>,
) = navContext.QRCodeScanner(cameraScanner.isScanningActive, onScanned, torchRequests)

/**
 * Draws the timer through the model's own Widget with the caller's modifier.
 */
@Composable
private fun CountdownTimerWidget(model: CountdownTimerModel, modifier: Modifier) = model.Widget(modifier)

/** The manual entry's accordion is open while its expanded cell holds true. */
private val ScannerScreen.ScannerInputItem.expandedState get() = isExpanded

/** Back does nothing while [key] blocks it. */
@Composable
private fun NavContext.ScopeBackButton(key: Any) = BlockBackNavigation(key)

/**
 * Wraps the collected title string as plain text before handing it to the bar.
 */
private fun NavigationBarFeature.setTitle(navContext: NavContext, title: String) = setTitle(navContext, createPlainText(title))

/** The bar's back item: cleared while back is blocked, the default back action otherwise. */
private fun NavigationBarFeature.hideBackButton(navContext: NavContext) = with(navContext) { resetTopBar() }

/**
 * Restores the bar's default back action once back is no longer blocked.
 */
private fun NavigationBarFeature.showBackButton(navContext: NavContext) = with(navContext) { setDefaultBackAction() }

/**
 * Replaces the bar's items with the given list, which is empty when the torch is hidden.
 */
private fun NavigationBarFeature.setActions(navContext: NavContext, items: List<TopBarItemModel>) =
    with(navContext) { setItems(items) }

/**
 * Adapts a plain click lambda to the model's onClickListener parameter.
 */
private fun TopBarItemModel(icon: BrandedResources, onClick: () -> Unit) = TopBarItemModel(icon = icon, onClickListener = onClick)

/** The torch icons: the app holds no flashlight art, so both show the placeholder icon. */
private object ThemeExtensions {
    val flashlightOn get() = AppTheme.unknownIcon()
    val flashlightOff get() = AppTheme.unknownIcon()
}

private fun NavContext.snackbars() = getNavFeature()

/** The scanner's host: the tickets main route is found by name; ending the scope closes the host. */
private fun NavContext.scope() = host
/**
 * May return null; handleScannerAction treats null as "end the scope".
 */
private fun NavHost.getEntry(name: String) = renderNamed(name)
/**
 * Closing the host ends every screen it holds, including the scanner.
 */
private fun NavHost.end() = close()

/**
 * The options are applied together with the screen, so the required features exist before the
 * screen first composes.
 */
private fun NavContext.openScope(options: NavOptions, screen: Renderer) = renderWithOptions(options, screen)

private object EntryTicketScanner {
    // The RenderContext receiver is passed on as the screen's NavContext, together with the
    // presentation given at open time.
    val instance: @Composable RenderContext.(TicketScannerPresentation) -> Unit = { TicketScannerScreen(this, it) }
}

/**
 * Back is blocked while the scanner's third holder (its `ticket`, beside result and filter) holds true: the presenter
 * exposes no other state, and this is the one the screen reads besides those two.
 */
@Suppress("UNCHECKED_CAST")
private val TicketScannerPresentation.isBackBlocked: StateHolder<Boolean>
    get() = ticket as StateHolder<Boolean>
