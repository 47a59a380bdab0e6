/*
 * Exposes the Polish texts of one code screen as RichText getters on a single TranslationMap node
 * named "getin_code.home". Each getter builds a TranslationRequest.SimpleRequest holding this node
 * and one key, then passes it with TranslationResolver to parseOrFallback. The nine keys the
 * getters use match the nine top-level keys of the "pl" JSON held in translations.
 */
package pl.dorlelor.square.lib.translations.getinCode

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class GetinCodeTranslations(parent: TranslationNode) : TranslationMap {
    override val parent = parent
    override val name: String = "getin_code.home"

    /**
     * Nothing is kept between calls: every getter builds a new request and calls parseOrFallback
     * again, so a caller that shows the text repeatedly can store the result.
     */
    fun getCodeExpired(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "code_expired"))

    fun getCodeValidUntil(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "code_valid_until"))

    fun getCopyText(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "copy_text"))

    fun getHeader(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header"))

    fun getMessage(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "message"))

    fun getMinutesShort(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "minutes_short"))

    fun getRefreshText(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "refresh_text"))

    fun getSecondsShort(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "seconds_short"))

    fun getTitle(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))

    /**
     * There is only a "pl" entry, and its value is a raw string of flat JSON. A key renamed here
     * without the matching getter, or the other way round, no longer lines up with its getter.
     */
    override val translations = mapOf(
        "pl" to """{
  "code_expired": "Kod wygasł",
  "code_valid_until": "Kod ważny jeszcze:",
  "copy_text": "Skopiuj kod",
  "header": "Potwierdź zgodę za pomocą kodu",
  "message": "Przepisz kod w sklepie internetowym lub u dostawcy zewnętrznego w celu realizacji płatności lub wyrażenia zgody na dostęp do rachunku. Następnie zatwierdź operację na telefonie.",
  "minutes_short": "min",
  "refresh_text": "Odśwież kod",
  "seconds_short": "sek",
  "title": "Acme Token"
}""",
    )
}
