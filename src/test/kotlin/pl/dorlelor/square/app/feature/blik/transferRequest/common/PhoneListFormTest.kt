/*
 * Drives a PhoneListForm through its validator. Text given to setText is resolved in the
 * background and published on validationState, which the test awaits with first and a 2000 ms
 * bound. The lifecycle is stacked only after the form is built, and the shared parser is installed
 * before either.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.common

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.common.domain.PhoneNumber
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.NotificationProvider
import pl.dorlelor.square.app.integration.PhoneNumberParserImpl

/** The BLIK request's phone search field: once the screen is on the stack, a typed number is resolved to the number to add. */
class PhoneListFormTest {

    private val lifecycle = Lifecycle.create()

    @After fun leaveTheStack() = lifecycle.setStacked(false)

    @Test
    fun aTypedNumberIsResolvedWhileTheScreenIsOnTheStack() {
        NotificationProvider.INSTANCE = PhoneNumberParserImpl()
        val form = PhoneListForm(lifecycle, createPlainText("Odbiorcy"), createPlainText("Szukaj"), 5) { createPlainText("Telefon") }
        lifecycle.setStacked(true)
        val validated = form.getValidator().validationStateSource.validationState

        form.getValidator().setText("600 700 800")
        // Spaces are dropped and the +48 prefix is added. A timeout yields null, which fails the
        // equality check instead of hanging the test.
        val resolved = runBlocking { withTimeoutOrNull(2000) { validated.first { it != null } } }
        assertEquals(PhoneNumber("+48", "600700800"), resolved)

        form.getValidator().setText("12")
        // Two digits are not a number, so the state returns to null; a timeout would also yield
        // null here.
        assertEquals(null, runBlocking { withTimeoutOrNull(2000) { validated.first { it == null } } })
    }
}
