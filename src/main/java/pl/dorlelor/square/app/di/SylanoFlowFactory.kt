/*
 * Builds the presenters of an identity-verification flow (document preview, manual face scan,
 * liveness challenges and selfie) and the external-service screen that continues a new customer's
 * order. startSelfieProcess fills lateinit fields with the service data, the selfie process hash
 * and a LivenessChallengeSelector. It must therefore run before any builder that reads them, or
 * Kotlin throws UninitializedPropertyAccessException. Verification screens share that selector:
 * they get their next challenge, progress and completion from it, and each SylanoPresenter can
 * reset it to the first challenge. A session hash kept here is hashed once more to form the code
 * challenge sent to the external service, and refreshHash replaces it.
 */
package pl.dorlelor.square.app.di

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.common.permission.AppPermissionObserver
import pl.dorlelor.square.app.common.presentation.factory.ExternalServicePresentationFactory
import pl.dorlelor.square.app.feature.application.update.domain.NewCustomerProduct
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultActionHandler
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultPresenter
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationOperationHandler
import pl.dorlelor.square.app.feature.external.ExternalServiceUrlResolver
import pl.dorlelor.square.app.feature.external.UrlPatterns
import pl.dorlelor.square.app.feature.external.presentation.ExternalScreen
import pl.dorlelor.square.app.feature.external.presentation.ExternalServicePresentationModel
import pl.dorlelor.square.app.feature.external.presentation.NewCustomerExternalServicePresentation
import pl.dorlelor.square.app.feature.external.redirect.ExternalRedirectHandler
import pl.dorlelor.square.app.feature.sylano.IdentityVerificationApi
import pl.dorlelor.square.app.feature.sylano.IdentityVerificationView
import pl.dorlelor.square.app.feature.sylano.challenge.LivenessChallengesResponse
import pl.dorlelor.square.app.feature.sylano.documentpreview.SylanoDocumentPreviewContract
import pl.dorlelor.square.app.feature.sylano.documentpreview.presentation.DocumentPreviewPresenter
import pl.dorlelor.square.app.feature.sylano.facescanmanual.SylanoFaceScanManualContract
import pl.dorlelor.square.app.feature.sylano.facescanmanual.presentation.FaceScanManualViewModel
import pl.dorlelor.square.app.feature.sylano.presentation.SylanoPresenter
import pl.dorlelor.square.app.feature.sylano.presentation.LivenessChallengeSelector
import pl.dorlelor.square.app.feature.sylano.presentation.VerificationType
import pl.dorlelor.square.app.feature.sylano.presentation.VideoPathsCleaner
import pl.dorlelor.square.app.feature.sylano.servicedata.SylanoServiceDataResponse
import pl.dorlelor.square.app.feature.proposals.newcustomerproduct.selfiewelcomescreen.SelfieWelcomePresenter
import pl.dorlelor.square.app.feature.selfie.SelfieDependencies
import pl.dorlelor.square.app.feature.sylano.session.SylanoSessionBase
import pl.dorlelor.square.app.feature.test.progress.SylanoSelfiePresenter
import pl.dorlelor.square.lib.PermissionRequester
import pl.dorlelor.square.app.common.util.computeHash
import unnamed.AppUtils

class SylanoFlowFactory(
    private val sylanoVideoPathsCleaner: VideoPathsCleaner,
    private val externalServiceConstProvider: UrlPatterns,
    private val useCaseFactory: UseCaseFactory,
    private val redirectHandler: ExternalRedirectHandler,
    private val eventRepository: EventBus,
    private val permissionService: AppPermissionObserver,
    private val permissionController: PermissionRequester,
    private val orderNewProductByNewClientFactory: ExternalServicePresentationFactory,
    private val sylanoNetworking: IdentityVerificationApi,
    private val createResultFactory: (FeatureAction.DocumentAction) -> ProcessResultMapper
) {
    /**
     * Assigned only in startSelfieProcess; the authorization, verification and document preview
     * builders read it.
     */
    private lateinit var sylanoServiceDataResponse: SylanoServiceDataResponse
    /**
     * Keeps challenge progress across screens; each startSelfieProcess call replaces it with a new
     * selector, dropping earlier progress.
     */
    private lateinit var sylanoVideoVerificationNextStepResolver: LivenessChallengeSelector
    /**
     * Only createOrderPresentation reads it, as the selfie hash for the external service.
     */
    private lateinit var initSelfieProcessHash: String
    var newCustomerProduct: NewCustomerProduct? = null

    /**
     * Starts as the hash of a random UUID; only refreshHash can replace it.
     */
    var sessionHash: String = AppUtils.generateUuid().computeHash()
        private set

    /**
     * Recomputed on every read, so it follows the current sessionHash; by default this second
     * hash, not sessionHash itself, is sent as the code challenge.
     */
    private val deriveHash: String
        get() = sessionHash.computeHash()

    /**
     * The default sessionHash is evaluated at each call, so a caller that omits it gets the hash
     * of the current sessionHash. Result screens for this presentation are built from the Retry
     * document action, and the process is marked as a confirm process.
     */
    fun createExternalPresentation(
        newCustomerProduct: NewCustomerProduct,
        sessionHash: String? = deriveHash,
        selfieProcessHash: String? = null,
        livenessSelection: String? = null
    ): ExternalScreen {
        // Code challenge, selfie hash and liveness selection may each be null; the return URL is
        // read from the URL patterns on every call.
        val params = ExternalServiceUrlResolver.Params(
            codeChallenge = sessionHash,
            hash = selfieProcessHash,
            idDocument = livenessSelection,
            returnUrl = externalServiceConstProvider.get().returnUrl
        )
        val interactor = useCaseFactory.createExternalUseCase(params)
        return NewCustomerExternalServicePresentation(
            newCustomerProduct = newCustomerProduct,
            getExternalServiceUrlUseCase = interactor,
            createResultFactory = createResultFactory(FeatureAction.DocumentAction.Retry),
            redirectHandler = redirectHandler,
            permissionController = permissionController,
            eventRepository = eventRepository,
            processType = ExternalServicePresentationModel.ProcessType.ConfirmProcess
        )
    }

    /**
     * After authorization the handler is given a document Success action carrying the stored
     * documentId and a completed Unit result.
     */
    fun createAuthorizationPresentation(processResultActionHandler: ProcessResultActionHandler): ProcessResultPresenter {
        val futureActionAfterAuthorized: FeatureAction = FeatureAction.DocumentAction.Success(sylanoServiceDataResponse.documentId)
        val featureResult = ConfirmationResult.CompletedResult(Unit)
        val resultMapper: ProcessResultPresenter = AuthorizationOperationHandler(
            operationType = futureActionAfterAuthorized,
            operationResult = featureResult,
            processResultActionHandler = processResultActionHandler
        )
        return resultMapper
    }

    /**
     * Progress and completion are read from the selector when the presenter is built, not
     * afterwards, so each challenge step gets its own presenter; clearSteps resets the shared
     * selector to its first challenge.
     */
    fun createSylanoVerificationPresentation(
        sylanoVerificationType: VerificationType,
        deviceOrientation: Double
    ): IdentityVerificationView = SylanoPresenter(
        clearSteps = { sylanoVideoVerificationNextStepResolver.resetToFirstChallenge() },
        sylanoVideoPathsCleaner = sylanoVideoPathsCleaner,
        imageScale = sylanoVideoVerificationNextStepResolver.getProgress(deviceOrientation),
        isSelfieMode = sylanoVideoVerificationNextStepResolver.isAllChallengesCompleted(),
        sylanoVerificationType = sylanoVerificationType,
        permissionService = permissionService,
        sylanoNetworking = sylanoNetworking,
        sylanoServiceDataResponse = sylanoServiceDataResponse,
        orderNewProductByNewClientFactory = orderNewProductByNewClientFactory,
        timeoutSeconds = deviceOrientation,
        startTime = sylanoServiceDataResponse.livenessChallengeTimeout
    )

    fun createSelfiePresentation(isTestMode: Boolean, nextPresentation: (SylanoSessionBase) -> Any, selfieOperation: suspend () -> SylanoSessionBase): SelfieDependencies =
        SylanoSelfiePresenter(
            isTestMode,
            sylanoVideoPathsCleaner,
            nextPresentation,
            selfieOperation
        )

    /**
     * Calling it again replaces the service data, the hash and the selector together, so every
     * later builder works from the newest challenge set.
     */
    fun startSelfieProcess(
    livenessChallanges: LivenessChallengesResponse,
    sylanoServiceDataResponse: SylanoServiceDataResponse,
    hash: String
    ): SelfieWelcomePresenter {
        this.sylanoServiceDataResponse = sylanoServiceDataResponse
        initSelfieProcessHash = hash
        sylanoVideoVerificationNextStepResolver = LivenessChallengeSelector(livenessChallanges)
        return SelfieWelcomePresenter(
            sylanoVideoPathsCleaner,
            orderNewProductByNewClientFactory,
        )
    }

    /**
     * The image bytes are passed on as they are, together with the service data stored by
     * startSelfieProcess.
     */
    fun createDocumentPreview(
        isFrontSide: Boolean,
        imageByteArray: ByteArray,
        deviceOrientation: Double
    ): SylanoDocumentPreviewContract = DocumentPreviewPresenter(
        sylanoServiceDataResponse = sylanoServiceDataResponse,
        imageByteArray = imageByteArray,
        newClient = isFrontSide,
        orderNewProductByNewClientFactory = orderNewProductByNewClientFactory,
        sylanoNetworking = sylanoNetworking,
        scale = deviceOrientation
    )

    /**
     * Starts the manual face scan at the selector's first challenge.
     */
    fun createFaceScanManual(): SylanoFaceScanManualContract = FaceScanManualViewModel(
        sylanoVideoPathsCleaner = sylanoVideoPathsCleaner,
        nextVerificationType = sylanoVideoVerificationNextStepResolver.getFirstChallenge(),
        orderNewProductByNewClientFactory = orderNewProductByNewClientFactory
    )

    /**
     * Asks the shared selector for its next challenge and builds a verification screen for that
     * challenge.
     */
    fun createDefaultSylanoVerification(deviceOrientation: Double): IdentityVerificationView {
        val challenge = sylanoVideoVerificationNextStepResolver.nextChallenge()
        return createSylanoVerificationPresentation(
            sylanoVerificationType = challenge,
            deviceOrientation = deviceOrientation
        )
    }

    /**
     * Refreshes the session hash first, so each order screen sends a code challenge derived from a
     * new UUID, paired with the hash stored by startSelfieProcess.
     */
    fun createOrderPresentation(newCustomerProduct: NewCustomerProduct, nextPresentationFlag: String?): ExternalScreen {
        refreshHash()
        val selfieHash = initSelfieProcessHash
        return createExternalPresentation(
            newCustomerProduct = newCustomerProduct,
            sessionHash = deriveHash,
            selfieProcessHash = selfieHash,
            livenessSelection = nextPresentationFlag
        )
    }

    /**
     * Every later read of deriveHash follows the new value.
     */
    fun refreshHash() {
        sessionHash = AppUtils.generateUuid().computeHash()
    }
}
