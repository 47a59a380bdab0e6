/*
 * Supplies the Polish texts of the interest payment frequency screen from one "pl" JSON object
 * string. Each property resolves one key through parseOrFallback and TranslationResolver with a
 * new SimpleRequest per read, and pickerLabel() reuses the title.
 */
package pl.dorlelor.square.lib.translations.deposit

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class DepositInterestPaymentFrequencyTranslations(override val parent: TranslationNode) : TranslationMap {
    operator fun invoke() = this
    override val name: String = "deposit.deposit_interest_payment_frequency"
    /**
     * Keys here are camel case, such as screenTitle and dayLabel, unlike the snake case of the
     * sibling maps, and each request below spells its key the same way. A key switched to snake
     * case here would no longer match its request. The newline after the closing brace is only
     * whitespace to a JSON reader.
     */
    private val jsonByLocale = mapOf(
        "pl" to "{\n  \"screenTitle\": \"Częstotliwość wypłaty odsetek\",\n  \"description\": \"Odsetki na rachunku moga być naliczane na koniec każdego miesiąca lub w wybranym dniu miesiąca\",\n  \"frequencyLabel\" : \"Częstotliwość\",\n  \"dayLabel\" : \"Wybrany dzień miesiąca\",\n  \"confirm\": \"Dalej\"\n}\n"
    )

    override val translations: Map<String, String>
        get() = jsonByLocale

    val screenTitle: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "screenTitle"))

    val description: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "description"))

    val frequencyLabel: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "frequencyLabel"))

    val dayLabel: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "dayLabel"))

    /** The screen's title, as the interest frequency presenter hands it to the screen (its picker, set up as the title). */
    fun pickerLabel(): RichText = screenTitle
}
