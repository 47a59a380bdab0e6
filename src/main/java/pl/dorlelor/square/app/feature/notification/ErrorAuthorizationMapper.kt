/*
 * Turns a failed authorization into an error ProcessResultModel with a title, one subtitle line
 * and a single navigation button. An ApiException whose error code is TOKEN_EXPIRED, or a non-API
 * error on a notification with EXPIRED status, gets the expired texts, and every other case gets
 * the generic ones. The button skips the step for a mobile authorization and logs out otherwise.
 */
package pl.dorlelor.square.app.feature.notification

import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.ErrorResponse
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.app.feature.notifications.domain.NotificationMeta
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations.NotificationsTranslations

class ErrorAuthorizationMapper(
    private val isMobileAuthorization: Boolean,
    private val customMessage: RichText?,
    private val notificationType: NotificationMeta.Status? = null,
) {
    fun toAuthorizationPresentation(error: Throwable): ProcessResultModel {
        val errorTranslations = NotificationsTranslations.mobileAuthorization().errors()

        // customMessage replaces the title only for an ApiException; for any other error the title
        // always comes from the translations, even when a custom message was given.
        val (title, subtitle) = if (error is ApiException) {
            if (error.errorResponse.resolveErrorCode() == ErrorResponse.ErrorCode.TOKEN_EXPIRED) {
                (customMessage ?: errorTranslations.expiredTitle()) to errorTranslations.expiredSubtitle()
            } else {
                (customMessage ?: errorTranslations.title()) to errorTranslations.subtitle()
            }
        } else if (notificationType == NotificationMeta.Status.EXPIRED) {
            errorTranslations.expiredTitle() to errorTranslations.expiredSubtitle()
        } else {
            errorTranslations.title() to errorTranslations.subtitle()
        }

        // The chosen title fills the subtitle slot and the subtitle becomes the single text line,
        // matching how create lays out its arguments.
        return ProcessResultModel.create(
            type = ProcessResultModel.ProcessResultType.ProcessResultError,
            subtitle = title,
            text = listOf(subtitle),
            navigationMessages = listOf(
                if (isMobileAuthorization) {
                    ProcessResultModel.ProcessResultNavigationMessage(
                        text = NotificationsTranslations.mobileAuthorization().actions().skipLabel(),
                        destination = ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(AuthorizationAction2.SkipStep)
                    )
                } else {
                    ProcessResultModel.ProcessResultNavigationMessage(
                        text = NotificationsTranslations.mobileAuthorization().actions().logoutLabel(),
                        destination = ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(AuthorizationAction2.Logout)
                    )
                }
            )
        )
    }
}
