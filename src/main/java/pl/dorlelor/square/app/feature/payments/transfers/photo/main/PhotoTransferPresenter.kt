/*
 * Drives the photo transfer screen: a scan form supplies the camera preview, and a scanned code
 * becomes a summary drawer. openWithReference wraps the load in a guarded task that opens the
 * form's summary drawer on create and closes it on cancel. PhotoTransferParser turns the code into
 * transfer data, and any failure becomes a warning snackbar thrown inside PresentationException.
 * The drawer's callbacks and the task share the form's summaryDrawerOpen and goingToFormInProgress
 * flows. Retry and dismiss actions map to idle and cancelled states.
 */
package pl.dorlelor.square.app.feature.payments.transfers.photo.main

import kotlinx.coroutines.CoroutineScope
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.permission.AppPermissionObserver
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.announcement.presentation.AnnouncementContent
import pl.dorlelor.square.app.feature.common.presentation.PresentationException
import pl.dorlelor.square.app.feature.payments.transfers.photo.PhotoTransferState
import pl.dorlelor.square.app.feature.payments.transfers.photo.PhotoTransferView
import pl.dorlelor.square.app.feature.payments.transfers.photo.main.form.PhotoFormPresenter
import pl.dorlelor.square.app.feature.payments.transfers.photo.main.form.mapper.PhotoTransferFormMapper
import pl.dorlelor.square.app.feature.payments.transfers.photo.summarydrawer.PhotoSummaryDrawerView
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.ScanWidgetState
import pl.dorlelor.square.app.widget.Severity
import pl.dorlelor.square.app.widget.SnackbarModel
import pl.dorlelor.square.lib.translations.Translations

class PhotoTransferPresenter(
    private val presentationFactory: AppComponent,
    permissionService: AppPermissionObserver
) : BasePresentation(), PhotoTransferView {

    override fun getHeader() = header
    private val header = Translations.TransferTranslations.photoTransfer().title()
    private val formMapper = PhotoTransferFormMapper.INSTANCE
    /**
     * The blank scan model starts from the mapper's summary list with two read-only values, null
     * and false; the confirmation builds the transfer page as the announcement to show.
     */
    private val form = PhotoFormPresenter(
        loadBlank = {
            ScanWidgetState.ScanningState(
                formMapper.createSummaryList(),
                FlowFactory.createReadOnlyValue(null),
                FlowFactory.createReadOnlyValue(false)
            )
        },
        permissionService,
        lifecycle,
        confirmation = {
            formMapper.createTransferPage()
        }
    )

    override fun getPhotoPreview() = photoPreview
    /**
     * This must stay declared after form, since property initializers run in order and form.model
     * would otherwise be read before form exists.
     */
    private val photoPreview = form.model

    private fun loadSummary(code: String): PhotoSummaryDrawerView = try {

        // Of the two callbacks passed to the drawer, the first closes the summary drawer and the
        // second sets goingToFormInProgress.
        val ref = PhotoTransferParser.parse(code)
        presentationFactory.createPhotoSummaryDrawerPresentation(
            ref,
            {
                form.summaryDrawerOpen.value = false
            },
            {
                form.goingToFormInProgress.value = true
            }
        )
    } catch(e: PhotoTransferParser.PhotoTransferParseException.InvalidAccountNumberException) {
        throw PresentationException(
            createWarning(
                Translations.TransferTranslations.photoTransfer().errors().invalidAccountTitle(),
                Translations.TransferTranslations.photoTransfer().errors().invalidAccountMessage()
            )
        )
    } catch(e: Exception) {
        throw PresentationException(
            createWarning(
                Translations.TransferTranslations.photoTransfer().errors().scanFailedTitle(),
                Translations.TransferTranslations.photoTransfer().errors().scanFailedMessage()
            )
        )
    }

    private fun createWarning(title: RichText, description: RichText) =
        SnackbarModel(title, description, Severity.WARNING)

    /**
     * The drawer is opened before the code is loaded, and the cancel handler closes it again.
     */
    override fun openWithReference(code: String): PhotoTransferState =
        PhotoTransferState.LoadedState(
            GuardedTask(
                destroy = {
                    form.summaryDrawerOpen.value = false
                },
                create = {
                    form.summaryDrawerOpen.value = true
                    loadSummary(code)
                }
            )
        )

    /**
     * Anything other than the two actions goes to handleUnhandledInteraction, with FailedState as
     * the fallback.
     */
    override fun createPhotoTransfer(entity: Placeholder): PhotoTransferState = when(entity) {
        PhotoTransferAction.DismissAction -> PhotoTransferState.CancelledState
        PhotoTransferAction.RetryAction -> PhotoTransferState.IdleState
        else -> handleUnhandledInteraction(entity) { PhotoTransferState.FailedState }
    }
}

/** The guarded task under the names the presenter passes: destroy runs on cancellation, create is the task. */
private fun GuardedTask(destroy: () -> Unit, create: suspend CoroutineScope.() -> Any?) =
    GuardedTask(onCancel = destroy, function = create)

/** The scan form under the names the presenter passes: loadBlank builds the model, confirmation the camera announcement. */
private fun PhotoFormPresenter(
    loadBlank: () -> ScanWidgetState,
    permissionService: AppPermissionObserver,
    lifecycle: Lifecycle,
    confirmation: () -> AnnouncementContent,
) = PhotoFormPresenter(modelCreator = loadBlank, permissionService, lifecycle, announcementToShowFactory = confirmation)
