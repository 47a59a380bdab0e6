/*
 * Supplies the Polish labels for a benefits program edition's details: edition number, referral
 * code, join and end dates, and how many times the code was used. Plain labels go through
 * TranslationResolver. Only the usage count goes through LanguageSuffixParser with a
 * PluralRequest, because its text depends on a number.
 */
package pl.dorlelor.square.lib.translations.benefitsProgram

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.LanguageSuffixParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class EditionsDetailsTranslations(override val parent: TranslationNode) : TranslationMap {
    override val name: String = "benefits_program.editions_details"
    override val translations: Map<String, String> = mapOf(
        "pl" to """{
  "details": "Szczegóły edycji",
  "edition_number": "Numer edycji",
  "recommend_code": "Kod polecenia",
  "join_date": "Data przystąpienia",
  "end_date": "Data zakończenia",
  "code_use": {
    "info": "Użycie kodu",
    "count_singular": "{{count}} raz",
    "count_few": "{{count}} razy",
    "count_many": "{{count}} razy",
    "tooltip": "Pokazujemy tutaj ile razy Twój kod polecenia został użyty do otwarcia konta. Nie jest to informacja o liczbie rachunków, które spełniają warunki do wypłaty nagrody."
  }
}""".trimIndent()
    )

    /**
     * A lazily built child node for the code_use object, created once and then reused.
     */
    val codeUse by lazy { CodeUseTranslations(this) }

    fun getDetails(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "details"))

    fun getEditionNumber(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "edition_number"))

    fun getEndDate(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "end_date"))

    fun getJoinDate(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "join_date"))

    fun getRecommendCode(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "recommend_code"))

    class CodeUseTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        // This must equal the JSON key code_use. getCount requests the bare key count, while the
        // object stores only count_singular, count_few and count_many. The request carries i
        // twice: as the number a form is chosen by, and, converted with toString, as the
        // plain-text value for {{count}}. So 5 yields "5" and -1 yields "-1".
        override val name: String = "code_use"

        // Plural entry; {{count}} is filled with i
        fun getCount(i: Int): RichText =
            parseOrFallback(
                LanguageSuffixParser,
                TranslationRequest.PluralRequest(this, "count", mapOf("count" to createPlainText(i.toString())), i)
            )

        fun getInfo(): RichText =
            parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "info"))

        // The tooltip stresses that the count is of code uses to open accounts, not of accounts
        // that qualify for the reward.
        fun getTooltip(): RichText =
            parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "tooltip"))
    }
}
