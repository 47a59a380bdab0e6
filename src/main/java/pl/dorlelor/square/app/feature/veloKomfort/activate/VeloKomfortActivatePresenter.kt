/*
 * Drives the VeloKomfort activation screen. getContent fetches details from the repository and
 * maps them to ActivationContent through VeloKomfortActivationMapper. toState turns interactions
 * from that content into ActivationActions, and an OpenVeloKomfort from the proposal button
 * becomes a presentation built by presentationFactory.
 */
package pl.dorlelor.square.app.feature.veloKomfort.activate

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.external.presentation.ExternalServicePresentationModel
import pl.dorlelor.square.app.feature.veloKomfort.activation.ActivationAction
import pl.dorlelor.square.app.feature.veloKomfort.activation.VeloKomfortActivationView
import pl.dorlelor.square.app.feature.veloKomfort.repository.VeloKomfortRepository
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

class VeloKomfortActivatePresenter(
    val veloKomfortRepository: VeloKomfortRepository,
    private val presentationFactory: AppComponent
) : BasePresentation(), VeloKomfortActivationView {
    override val header: RichText = Translations.VeloKomfort.activation.screenTitle

    /**
     * Any interaction other than OpenVeloKomfort goes to handleUnhandledInteraction, along with a
     * lambda producing CloseAction.
     */
    override fun toState(entity: Placeholder): ActivationAction {
        return when (entity) {
            is VeloKomfortActivateAction.OpenVeloKomfort -> {
                val proposal = entity.proposal
                val externalPresentation = presentationFactory.createExternalPresentation(ExternalServicePresentationModel(proposal))
                ActivationAction.PresentationAction(externalPresentation)
            }

            else ->
                handleUnhandledInteraction(entity) { ActivationAction.CloseAction }
        }
    }

    /**
     * getContent itself does not fetch: the fetch and the mapping sit in the block handed to
     * GuardedTask, with a new mapper on each run.
     */
    override fun getContent(): GuardedTask {
        return GuardedTask {
            VeloKomfortActivationMapper(veloKomfortRepository.fetch()).build()
        }
    }
}
