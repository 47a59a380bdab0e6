/*
 * Drives the document preview step of identity verification: it shows the captured image with a
 * title and buttons, and turns a button's action into the next state. Title and content are fixed
 * at construction from newClient and the image bytes. The DocumentPreviewActionRetry action yields
 * a selfie presentation whose navigation depends on newClient and whose loader uploads the image
 * to start a session. Close gives the empty state and any other entity the failed state.
 */
package pl.dorlelor.square.app.feature.sylano.documentpreview.presentation

import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.factory.ExternalServicePresentationFactory
import pl.dorlelor.square.app.feature.sylano.IdentityVerificationApi
import pl.dorlelor.square.app.feature.sylano.documentpreview.DocumentPreviewContent
import pl.dorlelor.square.app.feature.sylano.documentpreview.DocumentPreviewState
import pl.dorlelor.square.app.feature.sylano.documentpreview.SylanoDocumentPreviewContract
import pl.dorlelor.square.app.feature.sylano.presentation.VerificationType
import pl.dorlelor.square.app.feature.sylano.servicedata.SylanoServiceDataResponse
import pl.dorlelor.square.app.feature.sylano.session.SylanoSessionBase
import pl.dorlelor.square.app.feature.selfie.SelfieNavigation
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.awaitCallback
import pl.dorlelor.square.lib.translations.Translations.SylanoTranslations

class DocumentPreviewPresenter(
    private val sylanoServiceDataResponse: SylanoServiceDataResponse,
    private val imageByteArray: ByteArray,
    private val newClient: Boolean,
    private val orderNewProductByNewClientFactory: ExternalServicePresentationFactory,
    private val sylanoNetworking: IdentityVerificationApi,
    private val scale: Double
) : BasePresentation(), SylanoDocumentPreviewContract {

    /**
     * Returns the constructor's scale unchanged.
     */
    override fun getAmount(): Double = scale

    /**
     * Chosen once at construction: new clients get the front-side title, others the back-side
     * title.
     */
    private val description: RichText =
        if (newClient) SylanoTranslations.verification.documentPreviewFrontTitle
        else SylanoTranslations.verification.documentPreviewBackTitle

    /**
     * Built eagerly from the image bytes, so image and buttons exist before any action is handled.
     */
    private val content: DocumentPreviewContent = DocumentPreviewFactory.create(imageByteArray)

    override val title = description
    override val navigation = content

    /**
     * Matches entity against the action singletons that DocumentPreviewFactory attached to the
     * buttons.
     */
    override fun createContent(entity: Placeholder): DocumentPreviewState {
        return when (entity) {
            DocumentPreviewAction.DocumentPreviewActionRetry.INSTANCE -> {
                // Arguments are positional: a flag set to true, a navigation lambda that ignores
                // its input, and a suspending loader.
                DocumentPreviewState.DocumentPreviewPresentation(orderNewProductByNewClientFactory.createSelfiePresentation(
                    true,
                    { _: Any? ->
                        if (newClient) {
                            // Inside a lambda, so the face-scan presentation is created only when
                            // the selfie presentation invokes it, not when this state is built.
                            SelfieNavigation.ManualFaceScan(orderNewProductByNewClientFactory.createFaceScanManualPresentation())
                        } else {
                            // Existing clients get createSylanoPresentation with
                            // VerificationType.Document and the fixed value 0.3.
                            SelfieNavigation.FaceScan(
                                orderNewProductByNewClientFactory.createSylanoPresentation(VerificationType.Document, 0.3)
                            )
                        }
                    },
                    (suspend {
                        // awaitCallback wraps the callback-based startSessionWithImage so the
                        // loader yields a SylanoSessionBase; it sends the session and document ids
                        // from the service data with the same bytes shown in the preview.
                        awaitCallback<SylanoSessionBase> { callback ->
                            sylanoNetworking.startSessionWithImage(
                                sylanoServiceDataResponse.sessionId,
                                sylanoServiceDataResponse.documentId,
                                imageByteArray,
                                newClient,
                                callback
                            )
                        }
                    } as (Any?) -> Any?)
                ))
            }

            // Close yields the empty state without touching the network or the factory.
            DocumentPreviewAction.DocumentPreviewActionClose.INSTANCE -> DocumentPreviewState.DocumentPreviewEmpty

            else -> DocumentPreviewState.DocumentPreviewFailed
        }
    }
}
