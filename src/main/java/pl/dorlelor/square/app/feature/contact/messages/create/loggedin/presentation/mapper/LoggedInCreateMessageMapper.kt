package pl.dorlelor.square.app.feature.contact.messages.create.loggedin.presentation.mapper

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.app.feature.contact.messages.create.createMessageResult
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

/**
 * Builds the result screens after a logged-in user sends a message, from the "add" texts of the
 * message authorization translations. Both offer the way back to the message list, where the sent
 * message shows under the sent ones, and to the dashboard.
 */
object LoggedInCreateMessageMapper {

    fun buildSuccess(): ProcessResultModel = build(
        ProcessResultModel.ProcessResultType.ProcessResultSuccess,
        Translations.MessagesTranslations.authorization.add.getSuccessMessage(),
        Translations.MessagesTranslations.authorization.add.getSuccessInfo(),
    )

    fun buildDefaultForm(): ProcessResultModel = build(
        ProcessResultModel.ProcessResultType.ProcessResultError,
        Translations.MessagesTranslations.authorization.add.getRejectedMessage(),
        Translations.MessagesTranslations.authorization.add.getRejectedInfo(),
    )

    private fun build(type: ProcessResultModel.ProcessResultType, title: RichText, info: RichText) = createMessageResult(
        type,
        title,
        info,
        Translations.MessagesTranslations.authorization.add.getBackToMessages() to AuthorizationAction2.BackToMessages,
        Translations.MessagesTranslations.authorization.add.getBackToDashboard() to AuthorizationAction2.Close2,
    )
}
