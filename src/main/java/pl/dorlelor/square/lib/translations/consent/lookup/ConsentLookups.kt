package pl.dorlelor.square.lib.translations.consent.lookup

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.consent.ConsentTranslations

/** A consent text whose key is known only at run time (a delivery time, a period type); resolve() gives its text. */
class ConsentLookup internal constructor(private val read: () -> RichText) {
    fun resolve(): String = read().text
}

/** The delivery time text for a lower-case estimated delivery date type (estimated_delivery_date_type). */
fun ConsentTranslations.EstimatedDeliveryDateTypeTranslations.translateTransferTime(key: String) = ConsentLookup { translate(key) }

/** The period text for a prefixed key such as "period_type_MONTH" (period_type). */
fun ConsentTranslations.PeriodTypeTranslations.translatePeriodType(key: String) = ConsentLookup { translate(key) }
