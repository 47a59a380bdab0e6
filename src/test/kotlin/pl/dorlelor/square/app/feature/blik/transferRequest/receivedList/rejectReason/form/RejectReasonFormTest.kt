package pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.rejectReason.form

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.dorlelor.square.app.common.domain.readCurrent
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.widget.TextInputModel

/** Rejecting a received BLIK request: the picked reason's text is sent, "other" asks for the reason typed in, and nothing picked stops the rejection. */
class RejectReasonFormTest {

    private val lifecycle = Lifecycle.create()
    // as RejectReasonPresenter builds it
    private val form = RejectReasonForm(lifecycle)
    private val listing = form.build()
    private val options = listing.reasonListCard.radioGroup.options

    @After fun leaveTheStack() = lifecycle.setStacked(false)

    /** Taps the option until the form's collectors take it (a tap before they start is dropped) and [shown] appears. */
    private fun <T> pick(index: Int, shown: suspend () -> T?): T? = runBlocking {
        withTimeoutOrNull(5000) {
            var seen: T? = null
            while (seen == null) {
                options[index].toggle()
                seen = withTimeoutOrNull(200) { shown() }
            }
            seen
        }
    }

    @Test
    fun thePickedReasonIsTheReasonSent() {
        lifecycle.setStacked(true)
        assertTrue(runCatching { runBlocking { form.awaitReason() } }.isFailure)

        assertNotNull(pick(1) { listing.infotip.flow.first { it != null } })
        assertNull(listing.reasonListCard.otherReasonInput.current)
        assertEquals(options[1].text.readCurrent().text, runBlocking { form.awaitReason() })
    }

    @Test
    fun otherSendsTheTypedReason() {
        lifecycle.setStacked(true)
        val input = pick(3) { listing.reasonListCard.otherReasonInput.flow.first { it != null } } as TextInputModel
        input.setText("Nie znam nadawcy")
        assertEquals("Nie znam nadawcy", runBlocking { withTimeoutOrNull(5000) { form.awaitReason() } })
    }
}
