/*
 * Builds the consent result screen's content from the status the backend returns. Each status
 * picks a screen status and a header text, and both statuses share the same description. Every
 * result gets a primary return button whose action is Psd2Action.
 */
package pl.dorlelor.square.app.feature.psd2

import pl.dorlelor.square.app.feature.consent.domain.ConsentRedirectResponseModel
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.lib.translations.Translations.Psd2Translations

object Psd2ResultMapper {
    fun mapStatus(status: ConsentRedirectResponseModel.Status): Psd2ResultScreen {
        // This when has no else branch, so a new Status value stops it compiling until a branch is
        // added for it.
        val texts = when (status) {
            ConsentRedirectResponseModel.Status.SUCCESS -> Triple(
                Psd2ResultScreen.Status.SUCCESS,
                Psd2Translations.consentProxy.getHeaderSuccess(),
                Psd2Translations.consentProxy.getDescription()
            )
            ConsentRedirectResponseModel.Status.ERROR -> Triple(
                Psd2ResultScreen.Status.ERROR,
                Psd2Translations.consentProxy.getHeaderError(),
                Psd2Translations.consentProxy.getDescription()
            )
        }

        return Psd2ResultScreen(
            status = texts.first,
            header = texts.second,
            description = texts.third,
            returnButton = Button(
                style = Button.ButtonStyle.primary(),
                title = Psd2Translations.consentProxy.getReturnButton(),
                action = Psd2Action
            )
        )
    }
}
