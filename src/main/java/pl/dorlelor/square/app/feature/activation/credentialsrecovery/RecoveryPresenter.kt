/*
 * Shows the credentials recovery screen for one process type. A mapper is built from that type
 * once, and its footer text and screen model are cached at construction. The toolbar and content
 * getters return those cached objects. Tapped placeholders are turned into recovery actions.
 */
package pl.dorlelor.square.app.feature.activation.credentialsrecovery

import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.feature.activation.credentialsrecovery.mapper.CredentialsRecoveryMapper
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText

class CredentialsRecoveryPresenter(
        processType: CredentialsRecoveryProcessType
) : BasePresentation(), CredentialsRecoveryView {

    private val mapper = CredentialsRecoveryMapper(processType)
    /**
     * The mapper's footer text is used as the toolbar title.
     */
    private val title: RichText = mapper.getFooterText()
    private val screenModel: RecoverySectionModel = mapper.buildScreen()

    /**
     * A UrlPrompt maps to a URL action and a PhonePrompt to a phone action. Any other entity goes
     * to handleUnhandledInteraction, with the close action supplied by the lambda.
     */
    override fun createAction(
            entity: Placeholder
    ): RecoveryAction = when (entity) {
        is RecoveryPrompt.UrlPrompt -> RecoveryAction.UrlRecoveryAction(entity.url)
        is RecoveryPrompt.PhonePrompt -> RecoveryAction.PhoneRecoveryAction(entity.phoneNumber)
        else -> entity.handleUnhandledInteraction { RecoveryAction.CloseRecoveryAction }
    }

    override fun getToolbar(): RichText {
        return title
    }

    override fun getContent(): RecoverySectionModel {
        return screenModel
    }
}
