package pl.dorlelor.square.app.feature.blik.transaction.presentation.mapper

import kotlin.time.Duration.Companion.seconds
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.feature.blik.transaction.presentation.TransactionMenuItem
import pl.dorlelor.square.app.widget.lists.button.Button

/** BLIK transaction: a ticket whose time has run out offers a new code; one still running offers retry (or close while a code is awaited); cancel always follows. */
class TransactionButtonMapperTest {

    private fun actions(time: Long, retryAllowed: Boolean) =
        TransactionButtonMapper.INSTANCE.buildButtons(time, retryAllowed).map { (it as Button).action }

    @Test
    fun noTimeLeftGivesTheExpiredButtons() {
        assertEquals(listOf(TransactionMenuItem.Share, TransactionMenuItem.Cancel), actions(0L, true))
        val running = 30.seconds.inWholeNanoseconds
        assertEquals(listOf(TransactionMenuItem.Close, TransactionMenuItem.Cancel), actions(running, true))
        assertEquals(listOf(TransactionMenuItem.Retry, TransactionMenuItem.Cancel), actions(running, false))
    }
}
