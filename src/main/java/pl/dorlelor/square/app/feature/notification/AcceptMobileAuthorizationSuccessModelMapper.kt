/*
 * Turns an accepted mobile authorization result into a success ProcessResultModel. The title is
 * built from the notification's amount attribute and its successType, and the subtitle from
 * successType alone. A single navigation button leads to skipping the step when the user was
 * already logged in when the push arrived, or to logging out otherwise. The create extension at
 * the end passes these pieces to createWithInfoItems, with the navigation messages as its
 * destination buttons.
 */
package pl.dorlelor.square.app.feature.notification

import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.app.feature.notifications.domain.AcceptMobileAuthorizationResultData
import pl.dorlelor.square.app.feature.notifications.domain.NotificationAttribute
import pl.dorlelor.square.app.feature.notifications.domain.NotificationMeta
import pl.dorlelor.square.app.feature.notifications.domain.NotificationType
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations.NotificationsTranslations

/**
 * Holds one result and builds a new presentation from it on each toAuthorizationPresentation call.
 */
data class AcceptMobileAuthorizationSuccessModelMapper(
    private val resultData: AcceptMobileAuthorizationResultData,
) {
    private fun formatAmount(attributes: List<NotificationAttribute>): RichText {
        // Takes the first attribute of subtype AMOUNT; when none exists or it has no header text,
        // the amount text is empty.
        val amountText = attributes.find { it.subtype == NotificationAttribute.Subtype.AMOUNT }
            ?.headerField?.text.orEmpty()

        val parts = amountText.split(" ")
        // Only an amount and a currency separated by a single space become Money: "100.00 PLN"
        // splits into two parts and is mapped, while "1 000.00 PLN" gives three parts and "" gives
        // one, so both fall back to plain text.
        return if (parts.size == 2) {
            MoneyOptionsMapper.map(Money.of(parts[0], parts[1]))
        } else {
            createPlainText(amountText)
        }
    }

    private fun buildTitle(
        authorization: NotificationMeta.MobileAuthorization,
        attributes: List<NotificationAttribute>,
    ): RichText {
        val amount = formatAmount(attributes)

        // The eight single-transfer types share a title that embeds the amount,
        // MAKE_WAITING_TRANSFERS has its own amount title, and any other type gets a generic title
        // without the amount.
        return when (authorization.successType) {
            NotificationType.MAKE_TRANSFER,
            NotificationType.MAKE_TRANSFER_EXTERNAL_FO,
            NotificationType.MAKE_TRANSFER_INTERNAL_FO,
            NotificationType.MAKE_TRANSFER_TAX_FO,
            NotificationType.MAKE_TRANSFER_US,
            NotificationType.MAKE_WAITING_TRANSFER,
            NotificationType.MAKE_WAITING_TRANSFER_CREDITCARD,
            NotificationType.MAKE_WAITING_TRANSFER_US -> {
                NotificationsTranslations.mobileAuthorization().transfer().title(amount)
            }

            NotificationType.MAKE_WAITING_TRANSFERS -> {
                NotificationsTranslations.mobileAuthorization().waitingTransfers().title(amount)
            }

            else -> {
                NotificationsTranslations.mobileAuthorization().other().title()
            }
        }
    }

    private fun buildSubtitle(
        authorization: NotificationMeta.MobileAuthorization,
    ): RichText {
        // Groups the types exactly as buildTitle does, so a type moved between groups has to
        // change in both when blocks for the title and subtitle to match.
        return when (authorization.successType) {
            NotificationType.MAKE_TRANSFER,
            NotificationType.MAKE_TRANSFER_EXTERNAL_FO,
            NotificationType.MAKE_TRANSFER_INTERNAL_FO,
            NotificationType.MAKE_TRANSFER_TAX_FO,
            NotificationType.MAKE_TRANSFER_US,
            NotificationType.MAKE_WAITING_TRANSFER,
            NotificationType.MAKE_WAITING_TRANSFER_CREDITCARD,
            NotificationType.MAKE_WAITING_TRANSFER_US -> {
                NotificationsTranslations.mobileAuthorization().transfer().subtitle()
            }

            NotificationType.MAKE_WAITING_TRANSFERS -> {
                NotificationsTranslations.mobileAuthorization().waitingTransfers().subtitle()
            }

            else -> {
                NotificationsTranslations.mobileAuthorization().other().subtitle()
            }
        }
    }

    /**
     * The title goes into the text list and the type-based subtitle into the subtitle slot;
     * attributes that are not NotificationAttribute instances are dropped before the amount
     * lookup.
     */
    fun toAuthorizationPresentation() = ProcessResultModel.create(
        type = ProcessResultModel.ProcessResultType.ProcessResultSuccess,
        subtitle = buildSubtitle(authorization = resultData.meta),
        text = listOf(buildTitle(authorization = resultData.meta, attributes = resultData.attributes.filterIsInstance<NotificationAttribute>())),
        navigationMessages = listOf(
            if (resultData.userHasBeenLoggedInOnPushReceive) {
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

/**
 * create in the form the notification result mappers call it: the subtitle slot is the result's message and
 * the text lines are its rows.
 */
fun ProcessResultModel.Companion.create(
    type: ProcessResultModel.ProcessResultType,
    subtitle: RichText,
    text: List<RichText>,
    navigationMessages: List<ProcessResultModel.ProcessResultNavigationMessage>,
) = createWithInfoItems(type, subtitle, text, destinationButtons = navigationMessages)
