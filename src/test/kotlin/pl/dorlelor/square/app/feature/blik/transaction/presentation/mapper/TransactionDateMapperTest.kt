package pl.dorlelor.square.app.feature.blik.transaction.presentation.mapper

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.widget.IconStyle

class TransactionDateMapperTest {

    // The Java mapper takes a Duration as the JVM passes it from Kotlin: its raw long.
    private fun text(duration: Duration): String {
        val raw = Duration::class.java.getMethod("unbox-impl").invoke(duration) as Long
        val item = TransactionDateMapper.INSTANCE.buildDateItem(raw)
        return (item.borderedText as IconStyle.BrandIcon).text.text
    }

    @Test
    fun countdownShowsWholeSecondsLeftInTheirPluralForm() {
        assertEquals("Potwierdź transakcję w ciągu 1 sekunda", text(1.seconds))
        assertEquals("Potwierdź transakcję w ciągu 22 sekundy", text(22.seconds))
        assertEquals("Potwierdź transakcję w ciągu 12 sekund", text(12.seconds))
        // A tick between whole seconds shows the seconds already complete.
        assertEquals("Potwierdź transakcję w ciągu 2 sekundy", text(2900.milliseconds))
    }
}
