/*
 * Checks that a standing order decoded from server-style JSON, with snake_case keys read by
 * SerializationConfig.responseJson, becomes a header and three row lists in
 * StandingOrderDetailsPresenter. getPresenter returns that state at once, with no coroutine to
 * run. Each list is searched for the MultiTitleRow whose caption equals a translation's text, so
 * changing a caption in the translations moves the expected label with it.
 */
package pl.dorlelor.square.app.feature.payments.standingorders.presentation.details

import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.feature.authorization.presentation.PassThroughOperation
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.payments.standingorders.StandingOrdersDetails
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.feature.user.profile.domain.ContextType
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile
import pl.dorlelor.square.app.feature.user.profile.domain.UserSegment
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.serialization.SerializationConfig
import pl.dorlelor.square.lib.translations.Translations

/** Standing order details: the order from the server gives the remitter, recipient and transaction rows, labelled by their texts. */
class StandingOrderDetailsPresenterTest {

    @Test
    fun anOrdersDetailsGiveItsRows() {
        val context = Context(type = ContextType.INDIVIDUAL, hash = "h", name = "Jan", surname = "Kowalski", isDefault = true)
        // The same person is both the profile's name and remitter_name in the JSON, so the
        // remitter row's assertion holds whichever of the two the presenter reads.
        val user = UserProfile(UserSegment.DETAIL, "Jan Kowalski", emptyList(), notificationEmail = null,
            isVerified = true, isAdult = true, blikStatus = null, requiredActions = emptyList(), _contexts = listOf(context))
        // as the standing orders list receives it from the server
        val order = SerializationConfig.responseJson.decodeFromString(StandingOrdersDetails.Item.serializer(), """{"id":"so1","name":"Czynsz",
            "title":"Czynsz za maj","amount":{"amount":"1200.00","currency":"PLN"},"priority":"NORMAL","duration":{"from":"2026-01-10"},
            "recipient":{"account_number":{"country_code":"PL","account_number":"61109010140000071219812874"},"name":"Spółdzielnia Mieszkaniowa","address":"ul. Polna 1"},
            "status":"SUBMITTED","is_withheld_by_fraud":false,"interval":{"type":"MONTH","value":1},"send_notification_to_email":false,
            "permitted_operations":[],"remitter_name":"Jan Kowalski","remitter_address":"ul. Leśna 2","retry_if_lack_of_funds":false,"related_account":null}""")

        // as AppComponent.createStandingOrderDetailsPresentation builds it for a read-only order
        val presenter = StandingOrderDetailsPresenter(user, order, { stub() }, { stub() }, { stub() }, PassThroughOperation(), stub(), false, context)
        val state = presenter.getPresenter()

        val texts = Translations.StandingOrderTranslations.details
        // An extension on List<*> so it works on each section's items; single fails on a missing
        // caption or on two rows with the same caption.
        fun List<*>.row(caption: String) = filterIsInstance<MultiTitleRow>().single { it.caption?.text == caption }.title.text
        // The header shows the recipient's name, and orderName the order's name rather than its
        // transfer title.
        assertEquals("Spółdzielnia Mieszkaniowa", state.header.name?.text)
        assertEquals("Czynsz", state.header.orderName.text)
        // the name rows are labelled by their texts, not by the translation node's own key
        assertEquals("Jan Kowalski", state.remitter.row(texts.remitter.remitterName.text))
        assertEquals("ul. Leśna 2", state.remitter.row(texts.remitter.address.text))
        // Name and address come from the nested recipient object; the recipient's account number
        // is not checked.
        assertEquals("Spółdzielnia Mieszkaniowa", state.recipient.row(texts.recipient.recipientName.text))
        assertEquals("ul. Polna 1", state.recipient.row(texts.recipient.address.text))
        // The title row holds the JSON title, which differs from the order name shown in the
        // header.
        assertEquals("Czynsz za maj", state.transactionInfo.row(texts.transactionInfo.title.text))
    }
}
