/*
 * Shows a QR code scanner for photo transfers, or the camera-permission announcement in its place
 * whenever the view's scan state carries one. The view turns a scanned code or a selected
 * announcement entity into a PhotoTransferState. handleEffect maps that state to one navigation
 * effect: going back, showing a summary snackbar that opens the summary drawer, or opening the app
 * settings. navigateToScanner pushes this screen with options that require a navigation bar and
 * dismissibility and drop the always-visible nav feature. The small private wrappers adapt the
 * shared widgets' parameter names.
 */
package pl.dorlelor.square.app.screen.payments.transfer.photo.scanner

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import pl.dorlelor.square.app.camera.qr.QRCodeScanner
import pl.dorlelor.square.app.camera.qr.QrCodeScannerUiElements
import pl.dorlelor.square.app.feature.payments.transfers.photo.PhotoTransferState
import pl.dorlelor.square.app.feature.payments.transfers.photo.PhotoTransferView
import pl.dorlelor.square.app.helpers.openAppSettings
import pl.dorlelor.square.app.nav.getContext
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.nav.feature.AlwaysVisibleNavFeature
import pl.dorlelor.square.app.screen.payments.transfer.photo.summary.pushTransferSummaryDrawer
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.widget.announcement.Announcement

@Composable
internal fun TransferQRCodeScannerScreen(renderContext: RenderContext, view: PhotoTransferView) {
    // The title is taken from the view's header on every composition, before the content is
    // chosen.
    setupTitle(renderContext = renderContext, title = view.header)

    // This is read as state, so the screen recomposes and switches between the announcement and
    // the scanner when the permission announcement appears or clears.
    val photoToImportPreview =
        view.photoPreview.announcement
            .collectAsState().value

    // This is remembered without keys, so the listener keeps the renderContext and view of the
    // first composition and stays the same instance across recompositions.
    val onSelected =
        remember {
            { entity: Placeholder ->
                handleEntity(renderContext, view, entity)
            }
        }

    // A non-null announcement replaces the scanner entirely. The elvis branch runs only when the
    // announcement is null, because the let block yields Unit.
    photoToImportPreview?.let { preview ->
        Announcement(
            value = preview,
            onSelected = onSelected,
        )
    } ?: Box {
        QRCodeScanner(
            renderContext = renderContext,
            stateHolder = view.photoPreview.flow,
            onScan = { qr ->
                handleEffect(
                    renderContext = renderContext,
                    state = view.openWithReference(qr),
                )
            },
        )

        QrCodeScannerUiElements(stateHolder = view.photoPreview)
    }
}

/**
 * This is shared by the scan path and the announcement path, so both lead to identical navigation
 * for the same state.
 */
private fun handleEffect(
    renderContext: RenderContext,
    state: PhotoTransferState,
) {
    when (state) {
        PhotoTransferState.IdleState -> {
            renderContext.host.goBack()
        }

        is PhotoTransferState.LoadedState -> {
            // The loaded state hands its task to the snackbar feature. Once the task yields a
            // summary drawer presentation, that drawer is pushed.
            getNavFeature(renderContext).showWithDefaults(
                text = state.single,
                preview = { view ->
                    pushTransferSummaryDrawer(renderContext, view)
                },
            )
        }

        // The cancelled state opens this app's settings screen, using the Android context taken
        // from the render context.
        PhotoTransferState.CancelledState -> {
            openAppSettings(getContext(renderContext))
        }

        // The failed state triggers no navigation.
        PhotoTransferState.FailedState -> {}
    }
}

private fun handleEntity(
    renderContext: RenderContext,
    view: PhotoTransferView,
    entity: Placeholder,
) {
    handleEffect(renderContext, view.createPhotoTransfer(entity))
}

fun RenderContext.navigateToScanner(
    presentation: PhotoTransferView,
) {
    renderWithOptions(
        options =
            NavOptions("pl.dorlelor.user.home.tab_payments.payments.photo_transfer") {
                // The required features are the navigation bar and always-dismissible behaviour,
                // while the always-visible nav feature is excluded by its class.
                addRequiredFeatures(
                    NavigationBarFeature(),
                    AlwaysDismissible,
                )
                addExpelledFeatures(AlwaysVisibleNavFeature::class)
            },
        render(
            presentation = presentation,
            content = ScannerSingletons.content,
        ),
    )
}

/** The camera-permission announcement the scan state carries (null while none is shown). */
private val pl.dorlelor.square.app.widget.ScanWidgetState.announcement
    get() = encouragementToGrantCameraPermissionModel

/** Whether the camera scans, the state the scanner follows. */
private val pl.dorlelor.square.app.widget.ScanWidgetState.flow
    get() = isScanningActive

@Composable
private fun Announcement(
    value: pl.dorlelor.square.app.feature.announcement.presentation.AnnouncementContent,
    onSelected: (Placeholder) -> Unit,
) = Announcement(state = value, eventListener = onSelected)

/**
 * This adapts the receiver-style scanner to take the context as a parameter, with the Boolean
 * state holder passed as its isScanningActive flag.
 */
@Composable
private fun QRCodeScanner(
    renderContext: RenderContext,
    stateHolder: pl.dorlelor.square.app.common.domain.StateHolder<Boolean>,
    onScan: (String) -> Unit,
) = renderContext.QRCodeScanner(isScanningActive = stateHolder, onCodeReceived = onScan)

@Composable
private fun QrCodeScannerUiElements(stateHolder: pl.dorlelor.square.app.widget.ScanWidgetState) =
    QrCodeScannerUiElements(scanInfotip = stateHolder)

/** Loads the summary (the task yields the photo summary drawer presentation) and hands it on. */
private fun pl.dorlelor.square.ui.nav.feature.SnackbarFeature.showWithDefaults(
    text: pl.dorlelor.square.app.common.domain.GuardedTask,
    preview: (pl.dorlelor.square.app.feature.payments.transfers.photo.summarydrawer.PhotoSummaryDrawerView) -> Unit,
) = showWithDefaults(text) {
    // The task result is cast to PhotoSummaryDrawerView, so the task must yield that type.
    preview(it as pl.dorlelor.square.app.feature.payments.transfers.photo.summarydrawer.PhotoSummaryDrawerView)
}

private fun openAppSettings(context: android.content.Context) = context.openAppSettings()

/** [navigateToScanner] in the form the account details call it, the context first. */
@JvmName("navigateToScannerIn")
fun navigateToScanner(renderContext: RenderContext, presentation: PhotoTransferView) =
    renderContext.navigateToScanner(presentation)
