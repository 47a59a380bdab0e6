/*
 * Supplies two Polish texts for the interest payout day from a single "pl" JSON object string. One
 * is for a fixed day and takes the day as a value; the other is for the last day of the month.
 * Unlike the screen maps it has no invoke(), so an instance cannot be called like a function.
 */
package pl.dorlelor.square.lib.translations.deposit

import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class DepositInterestPaymentTypeTranslations(override val parent: TranslationNode) : TranslationMap {
    override val name: String = "deposit.deposit_interest_payment_type"
    private val jsonByLocale = mapOf(
        "pl" to "{\n  \"FIXED_DAY\": \"Wybrany dzień miesiąca: {{value}}\",\n  \"LAST_DAY_OF_MONTH\": \"Ostatni dzień miesiąca\"\n}"
        )

    override val translations: Map<String, String>
        get() = jsonByLocale

    /**
     * For day "15" the request carries value as a plain-text node of "15", matching {{value}} in
     * the FIXED_DAY text.
     */
    fun getFixedDay(value: String): RichText {
        return parseOrFallback(
            TranslationResolver,
            SimpleRequest(this, "FIXED_DAY", mapOf("value" to TextNodeFactory.createPlainText(value.toString())))
        )
    }

    /**
     * Kotlin gives this property the JVM getter getLastDayOfMonth(), which is why the function
     * form below needs a JvmName of its own to avoid a clashing signature.
     */
    val lastDayOfMonth: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "LAST_DAY_OF_MONTH"))

    /** The same text in the call form the deposit details read it; its JVM name is set apart from the property's getter. */
    @JvmName("lastDayOfMonthText")
    fun getLastDayOfMonth(): RichText = lastDayOfMonth

}
