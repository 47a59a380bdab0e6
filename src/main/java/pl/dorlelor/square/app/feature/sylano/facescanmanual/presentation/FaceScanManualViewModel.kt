package pl.dorlelor.square.app.feature.sylano.facescanmanual.presentation

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.factory.ExternalServicePresentationFactory
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.feature.sylano.facescanmanual.FaceScanManualAction
import pl.dorlelor.square.app.feature.sylano.facescanmanual.FaceScanManualList
import pl.dorlelor.square.app.feature.sylano.facescanmanual.SylanoFaceScanManualContract
import pl.dorlelor.square.app.feature.sylano.facescanmanual.presentation.FaceScanManualAction as FaceScanManualPresentationAction
import pl.dorlelor.square.app.feature.sylano.presentation.VerificationType
import pl.dorlelor.square.app.feature.sylano.presentation.VideoPathsCleaner
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations.SylanoTranslations

/**
 * Lets the user restart the face scan: a retry clears the cached videos and opens the next sylano verification step.
 */
class FaceScanManualViewModel internal constructor(
    private val sylanoVideoPathsCleaner: VideoPathsCleaner,
    private val nextVerificationType: VerificationType,
    orderNewProductByNewClientFactory: ExternalServicePresentationFactory,
) : BasePresentation(), SylanoFaceScanManualContract {

    private val orderFactory = orderNewProductByNewClientFactory
    private val toolbar: RichText = SylanoTranslations.verification.faceScanTitle
    override fun getAmount(): Double = 0.5
    override val title: RichText
        get() = toolbar
    override val navigation: FaceScanManualList = FaceScanManualScreenFactory.INSTANCE.createScreen()


    /**
     * Only the retry action opens a new presentation. Any other placeholder goes to
     * handleUnhandledInteraction, with Finished as the fallback.
     */
    override fun createContent(entity: Placeholder): FaceScanManualAction = when (entity) {
        FaceScanManualPresentationAction.FaceScanManualActionRetry.INSTANCE -> FaceScanManualAction.ShowPresentation(
            presentation = prepareTaskForStartBiometry()
        )

        else -> entity.handleUnhandledInteraction<FaceScanManualAction> { FaceScanManualAction.Finished }
    }

    /**
     * The lambda body runs only when the task invokes it, not when the retry action is built. The
     * video cache is cleared before the next sylano presentation is created.
     */
    private fun prepareTaskForStartBiometry() = GuardedTask {
        sylanoVideoPathsCleaner.cleanVideoCache()
        orderFactory.createSylanoPresentation(nextVerificationType, 0.6)
    }
}
