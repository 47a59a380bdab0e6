/*
 * Checks the success screen that AcceptMobileAuthorizationSuccessModelMapper builds from accepted
 * mobile-authorization result data. The notification type in the meta picks the heading and the
 * sentence. The AMOUNT attribute's header fills the amount in that sentence, reformatted when it
 * is a number with currency and shown as it came otherwise. The logged-in flag picks the only
 * button: SkipStep when logged in, Logout otherwise.
 */
package pl.dorlelor.square.app.feature.notification

import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultItem.ProcessResultTextItem
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultType
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.app.feature.notifications.domain.AcceptMobileAuthorizationResultData
import pl.dorlelor.square.app.feature.notifications.domain.NotificationAttribute
import pl.dorlelor.square.app.feature.notifications.domain.NotificationMeta
import pl.dorlelor.square.app.feature.notifications.domain.NotificationType

/** Mobile authorization accepted from a push: the success screen names the operation and its amount, and offers skip or logout. */
class AcceptMobileAuthorizationSuccessModelMapperTest {

    /**
     * A TITLE attribute with subtype AMOUNT; its header is the raw amount that the sentence
     * reformats.
     */
    private val amount = NotificationAttribute(NotificationAttribute.Type.TITLE, NotificationAttribute.Subtype.AMOUNT, header = "1250.50 PLN")
    /**
     * Listed before the amount, so the amount is found by subtype rather than by position.
     */
    private val recipient = NotificationAttribute(NotificationAttribute.Type.TITLE, NotificationAttribute.Subtype.RECIPIENT, header = "Jan Kowalski")

    /**
     * Attributes default to the recipient, then the amount; the meta carries only the success
     * type.
     */
    private fun screen(type: NotificationType?, loggedIn: Boolean, attributes: List<Any> = listOf(recipient, amount)) =
        AcceptMobileAuthorizationSuccessModelMapper(
            AcceptMobileAuthorizationResultData(NotificationMeta.MobileAuthorization(successType = type), attributes, loggedIn)
        ).toAuthorizationPresentation()

    /**
     * single() also pins that the screen has exactly one info item.
     */
    private fun ProcessResultModel.row() = (info.single() as ProcessResultTextItem).value.text

    @Test
    fun operationTypePicksTheTextsAndLoginStateTheButton() {
        val transfer = screen(NotificationType.MAKE_TRANSFER_TAX_FO, loggedIn = true)
        assertEquals(ProcessResultType.ProcessResultSuccess, transfer.result)
        assertEquals("Przyjęliśmy przelew do realizacji", transfer.message.text)
        assertEquals("Zrealizujemy Twój przelew na kwotę 1\u00A0250,50\u00A0PLN.", transfer.row())
        assertEquals(AuthorizationAction2.SkipStep, (transfer.destinationButtons.single().destination as ProcessResultEntityDestination).action)

        // loggedIn = false switches the button to Logout.
        val basket = screen(NotificationType.MAKE_WAITING_TRANSFERS, loggedIn = false)
        assertEquals("Przyjęliśmy Twoje przelewy do realizacji", basket.message.text)
        assertEquals("Łączna kwota przelewów, które przyjęliśmy do realizacji: 1\u00A0250,50\u00A0PLN.", basket.row())
        assertEquals(AuthorizationAction2.Logout, (basket.destinationButtons.single().destination as ProcessResultEntityDestination).action)
        assertEquals("Wyloguj", basket.destinationButtons.single().text.text)

        // A null type falls back to a generic heading and a sentence with no amount.
        val other = screen(null, loggedIn = true)
        assertEquals("Autoryzacja udana", other.message.text)
        assertEquals("Zrealizujemy Twoją operację.", other.row())
        // an amount the server sends in another form is shown as it came
        assertEquals("Zrealizujemy Twój przelew na kwotę 1250.50.", screen(NotificationType.MAKE_TRANSFER, true, listOf(amount.copy(header = "1250.50"))).row())
    }
}
