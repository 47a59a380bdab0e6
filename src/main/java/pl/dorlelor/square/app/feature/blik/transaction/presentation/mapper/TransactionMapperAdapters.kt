package pl.dorlelor.square.app.feature.blik.transaction.presentation.mapper

import kotlin.time.Duration
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.lib.translations.Translations

/**
 * TransactionButtonMapper in the form its Kotlin callers use (imported under its name): called on the class, with the
 * time left as a Kotlin Duration. The Java mapper only tells a zero time from any other, so it gets the nanoseconds,
 * which are zero only for Duration.ZERO.
 */
internal object TransactionButtons {
    @Suppress("UNCHECKED_CAST")
    fun buildButtons(timeout: Duration, withConfirmCode: Boolean): List<Button> =
        TransactionButtonMapper.INSTANCE.buildButtons(timeout.inWholeNanoseconds, withConfirmCode) as List<Button>
}

/**
 * TransactionDateMapper in the form its Kotlin callers use (imported under its name): the countdown item for the time
 * left as a Kotlin Duration, built as the Java mapper builds it from the raw form.
 */
internal object TransactionDates {
    fun buildDateItem(timeout: Duration): BorderedTextItem = BorderedTextItem(
        IconStyle.BrandIcon(
            Translations.BlikTranslations.transaction.countdown.format(Translations.units.count(timeout.inWholeSeconds.toInt()).text)
        )
    )
}
