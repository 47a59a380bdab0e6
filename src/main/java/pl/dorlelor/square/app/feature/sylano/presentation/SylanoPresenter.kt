/*
 * SylanoPresenter drives the identity verification screen. It exposes settings, title, help
 * content and a timeout amount to the view, and turns user interactions and camera events into
 * SylanoAction values. The settings are mapped once from the service data when the presenter is
 * built. A captured image leads to a document preview. Choosing a document type leads to a selfie
 * screen whose loader starts a verification session with the chosen file and then cleans the video
 * paths.
 */
package pl.dorlelor.square.app.feature.sylano.presentation

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.permission.AppPermissionObserver
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.factory.ExternalServicePresentationFactory
import pl.dorlelor.square.app.common.util.InteractionUtils
import pl.dorlelor.square.app.feature.sylano.SylanoAction
import pl.dorlelor.square.app.feature.sylano.IdentityVerificationApi
import pl.dorlelor.square.app.feature.sylano.IdentityVerificationView
import pl.dorlelor.square.app.feature.sylano.presentation.SylanoPresentationAction.SylanoActionClose
import pl.dorlelor.square.app.feature.sylano.presentation.SylanoPresentationAction.SylanoActionRetry
import pl.dorlelor.square.app.feature.sylano.presentation.SylanoPresentationAction.SylanoActionStart
import pl.dorlelor.square.app.feature.sylano.servicedata.SylanoServiceDataResponse
import pl.dorlelor.square.app.feature.payments.transfers.photo.main.form.PhotoFormPresenter
import pl.dorlelor.square.app.feature.selfie.SelfieNavigation
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.SnackbarModel
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.CoroutineHelpers
import pl.dorlelor.square.lib.FilePath
import pl.dorlelor.square.lib.translations.Translations.SylanoTranslations
import pl.dorlelor.square.app.feature.sylano.session.SylanoSessionBase
import kotlin.time.Duration

/**
 * The retry interaction is the only path that calls clearSteps. startTime is passed only to the
 * verification widget as its progress, and timeoutSeconds is returned unchanged by getAmount.
 */
class SylanoPresenter(
    private val clearSteps: () -> Unit,
    private val sylanoVideoPathsCleaner: VideoPathsCleaner,
    private val imageScale: Double,
    private val isSelfieMode: Boolean,
    private val sylanoVerificationType: VerificationType,
    permissionService: AppPermissionObserver,
    private val sylanoNetworking: IdentityVerificationApi,
    private val sylanoServiceDataResponse: SylanoServiceDataResponse,
    private val orderNewProductByNewClientFactory: ExternalServicePresentationFactory,
    private val timeoutSeconds: Double,
    private val startTime: Duration,
) : BasePresentation(), IdentityVerificationView {

    /**
     * The form creates its model through modelCreator from the verification type and startTime.
     * That model is read once, when bannerWidget is initialised, and is then served as help
     * content.
     */
    private val photoForm = PhotoFormPresenter(
        modelCreator = {
            IdentVerificationUiFactory.createVerificationWidget(
                sylanoVerificationType = sylanoVerificationType,
                progress = startTime
            )
        },
        permissionService = permissionService,
        lifecycle = lifecycle,
        announcementToShowFactory = { IdentVerificationUiFactory.createAnnouncement() },
    )
    private val toolbarState = IdentVerificationUiFactory.getVerificationToolbar(sylanoVerificationType)
    private val bannerWidget = photoForm.model
    /**
     * The settings are mapped once, during construction, so getSettings returns the same instance
     * on every call.
     */
    private val sylanoInfo = SylanoInfoMapper.mapToInfo(sylanoServiceDataResponse)

    override fun getCameraState() = SnackbarModel(
        title = SylanoTranslations.verification.timeout.title,
        retry = TextAction(SylanoTranslations.verification.timeout.retry),
    )

    override fun getSettings() = sylanoInfo

    override fun getAmount() = timeoutSeconds

    /**
     * Start and retry are matched by type, while close is matched by equality with its INSTANCE.
     * Any other placeholder goes to handleUnhandledInteraction, with CloseAction as the fallback.
     */
    override fun toVerificationModel(entity: Placeholder): SylanoAction {
        return when {
            entity is SylanoActionStart -> SylanoAction.ShowDialogAction(
                GuardedTask { sylanoVideoPathsCleaner.cleanVideoCache() }
            )

            entity is SylanoActionRetry -> SylanoAction.AlertDialogAction(
                GuardedTask {
                    // The video cache is cleared before the steps are reset. Start only clears the
                    // cache.
                    sylanoVideoPathsCleaner.cleanVideoCache()
                    clearSteps()
                }
            )

            entity == SylanoActionClose.INSTANCE -> SylanoAction.CancelledAction

            else -> InteractionUtils.handleUnhandledInteraction(entity) { SylanoAction.CloseAction }
        }
    }

    override fun getTitle() = toolbarState

    override fun getHelpContent() = bannerWidget

    override fun onImageCaptured(
        imageByteArray: ByteArray,
        isSelfie: Boolean,
    ): SylanoAction = SylanoAction.DocumentPreviewAction(
        orderNewProductByNewClientFactory.createDocumentPreviewPresentation(
            isSelfie,
            imageByteArray,
            if (isSelfie) 0.4 else 0.2
        )
    )

    override fun onDocumentTypeSelected(filePath: FilePath): SylanoAction {
        // For any non-Document type this returns CloseAction without creating a selfie
        // presentation. The check also smart-casts sylanoVerificationType, which is what lets
        // documentType() be called inside the loader.
        if (sylanoVerificationType !is VerificationType.Document) {
            return SylanoAction.CloseAction
        }
        // The selector lambda ignores its argument. When isSelfieMode is true it navigates to
        // authorization; otherwise it navigates to a face scan built with imageScale.
        val selfiePresentation = orderNewProductByNewClientFactory.createSelfiePresentation(
            false,
            { _: Any? ->
                if (isSelfieMode) SelfieNavigation.AuthorizationScreen(orderNewProductByNewClientFactory.createAuthorizationPresentation())
                else SelfieNavigation.FaceScan(orderNewProductByNewClientFactory.createSylanoChallengePresentation(imageScale))
            },
            (suspend {
                // The coroutine suspends until the networking listener delivers the session. That
                // session becomes the loader's result.
                val startSession = CoroutineHelpers.awaitCallback<SylanoSessionBase> { listener ->
                    sylanoNetworking.startSessionWithDocument(
                        sylanoServiceDataResponse.sessionId,
                        sylanoServiceDataResponse.documentId,
                        sylanoVerificationType.documentType(),
                        filePath,
                        listener
                    )
                }
                // The chosen file's video paths are cleaned only after the session call has
                // resumed.
                sylanoVideoPathsCleaner.cleanVideoPaths(filePath)
                startSession
            } as (Any?) -> Any?),
        )

        return SylanoAction.SelfieAction(selfiePresentation)
    }
}
