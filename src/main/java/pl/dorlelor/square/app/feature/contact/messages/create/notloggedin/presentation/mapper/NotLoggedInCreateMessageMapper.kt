package pl.dorlelor.square.app.feature.contact.messages.create.notloggedin.presentation.mapper

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.app.feature.contact.messages.create.createMessageResult
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

/**
 * Builds the result screens after a message is sent without logging in, from the "send" texts of
 * the message authorization translations. The one button leads back to the login (out of the flow).
 */
object NotLoggedInCreateMessageMapper {

    fun buildSuccess(): ProcessResultModel = build(
        ProcessResultModel.ProcessResultType.ProcessResultSuccess,
        Translations.MessagesTranslations.authorization.send.getSuccessMessage(),
        Translations.MessagesTranslations.authorization.send.getSuccessInfo(),
    )

    fun buildDefaultForm(): ProcessResultModel = build(
        ProcessResultModel.ProcessResultType.ProcessResultError,
        Translations.MessagesTranslations.authorization.send.getRejectedMessage(),
        Translations.MessagesTranslations.authorization.send.getTryAgain(),
    )

    private fun build(type: ProcessResultModel.ProcessResultType, title: RichText, info: RichText) = createMessageResult(
        type,
        title,
        info,
        Translations.MessagesTranslations.authorization.send.getProceed() to AuthorizationAction2.Close2,
    )
}
