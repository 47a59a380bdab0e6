/*
 * Supplies the Polish texts of the screen for changing the account that deposit interest is paid
 * to. Its layout matches the money-back account texts: one "pl" JSON object string, plus
 * properties that each build a fresh SimpleRequest for one key and resolve it through
 * parseOrFallback with TranslationResolver. Three keys carry the same text as in that class, but
 * the strings are separate copies, so editing one leaves the other unchanged.
 */
package pl.dorlelor.square.lib.translations.deposit

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Unlike the money-back class it has no alias functions; confirm is an ordinary property here.
 */
class DepositEditPayInterestAccountTranslations(override val parent: TranslationNode) : TranslationMap {
    operator fun invoke() = this
    override val name: String = "deposit.deposit_edit_pay_interest_account"
    /**
     * As on the other edit screen, the \n in description is a JSON escape for a line break, and it
     * must stay doubled in the Kotlin literal.
     */
    private val jsonByLocale = mapOf(
        "pl" to "{\n  \"screen_title\": \"Rachunek do wypłaty odsetek\",\n  \"header\": \"Zmiana rachunku do wypłaty odsetek\",\n  \"description\": \"Możesz zmienić wcześniej wybrany rachunek do zwrotu odsetek z Lokaty Rentierskiej, w dowolnym momencie jej trwania.\\nDo zwrotu odsetek z nieodnawialnej lokaty możesz wskazać swój rachunek w naszym banku lub w banku, z którego wpłacałeś pieniądze na lokatę.\",\n  \"interest_account\": \"Rachunek do wypłaty odsetek\",\n  \"currency_infotip\": \"Waluta rachunku i waluta lokaty nie są takie same. Nastąpi przewalutowanie zgodnie z tabelą kursową\",\n  \"currency_infotip_button\": \"Sprawdź tabelę\",\n  \"confirm\": \"Dalej\"\n}"
        )

    override val translations: Map<String, String>
        get() = jsonByLocale

    val screenTitle: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "screen_title"))

    val currencyInfotip: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "currency_infotip"))

    val currencyInfotipButton: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "currency_infotip_button"))

    val description: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "description"))

    val header: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "header"))

    val interestAccount: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "interest_account"))

    /** The screen's proceed button ("confirm"), as the pay-interest account mapper reads it (actions().confirm()). */
    val confirm: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "confirm"))

}
