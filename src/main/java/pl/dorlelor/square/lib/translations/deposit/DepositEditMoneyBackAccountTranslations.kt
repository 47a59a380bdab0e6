/*
 * Supplies the Polish texts of the screen for changing the account that deposit money is returned
 * to. One JSON object string under "pl" holds its seven keys. Each property asks parseOrFallback,
 * through TranslationResolver, for one key of this map, building a new SimpleRequest on every
 * read, and info() gives the header a second name.
 */
package pl.dorlelor.square.lib.translations.deposit

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class DepositEditMoneyBackAccountTranslations(override val parent: TranslationNode) : TranslationMap {
    operator fun invoke() = this
    override val name: String = "deposit.deposit_edit_money_back_account"
    /**
     * The description holds an escaped \n, which becomes a line break between its two sentences
     * when read as JSON. The Kotlin literal needs the doubled backslash so that the JSON sees an
     * escape rather than a raw newline, which a JSON string cannot contain.
     */
    private val jsonByLocale = mapOf(
        "pl" to "{\n  \"screen_title\": \"Rachunek do zwrotu środków\",\n  \"header\": \"Zmiana rachunku do zwrotu środków\",\n  \"description\": \"Możesz wybrać na jaki rachunek mają być zwracane środki z lokaty, w dowolnym momencie jej trwania. \\nDo zwrotu środków z nieodnawialnej lokaty walutowej możesz wskazać swój rachunek w naszym banku lub w banku, z którego wpłacałeś pieniądze na lokatę.\",\n  \"return_account\": \"Rachunek do zwrotu środków\",\n  \"currency_infotip\": \"Waluta rachunku i waluta lokaty nie są takie same. Nastąpi przewalutowanie zgodnie z tabelą kursową\",\n  \"currency_infotip_button\": \"Sprawdź tabelę\",\n  \"confirm\": \"Dalej\"\n}"
        )

    override val translations: Map<String, String>
        get() = jsonByLocale

    val screenTitle: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "screen_title"))

    val confirm: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "confirm"))

    /**
     * The info tip and its button label are separate keys, so each can be changed without touching
     * the other.
     */
    val currencyInfotip: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "currency_infotip"))

    val currencyInfotipButton: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "currency_infotip_button"))

    val description: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "description"))

    val header: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "header"))

    val returnAccount: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "return_account"))

    /** The screen's header row, as the money-back account mapper reads it (moneyBackAccount().info()). */
    fun info(): RichText = header
}
