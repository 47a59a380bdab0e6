/*
 * Holds the success and error texts of the "pep_survey.summary" node. The Polish JSON under "pl"
 * has a title and an info text for each outcome. Four getters resolve these by key through
 * TranslationResolver each time they are read. Two more getters forward to the info texts and do
 * no lookup of their own.
 */
package pl.dorlelor.square.lib.translations.pepSurvey

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class PepSurveyTranslations2(override val parent: TranslationNode) : TranslationMap {

    override val name = "pep_survey.summary"

    /**
     * The blank line inside the JSON only separates the success keys from the error keys, because
     * JSON ignores whitespace between members.
     */
    override val translations = mapOf(
        "pl" to """
        {
          "success_title": "Dziękujemy za wypełnienie ankiety",
          "success_info": "Pamiętaj, że aktualizacji oświadczenia możesz dokonać w terminie 7 dni od wystąpienia zmian. W tym terminie, jeżeli to konieczne, powinniśmy również otrzymać od Ciebie dokumenty potwierdzające dane widoczne na oświadczeniu.",

          "error_title": "Nie udało się zapisać Twojej ankiety",
          "error_info": "Spróbuj ponownie lub skontaktuj się z Infolinią."
        }
        """.trimIndent()
    )

    /**
     * A getter without a field, so the text is resolved again on every read instead of being held
     * from a previous call.
     */
    val successTitle: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "success_title"))

    val successInfo: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "success_info"))

    val errorTitle: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "error_title"))

    val errorInfo: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "error_info"))

    /** The info texts under the names the survey's result mappers read them by. */
    val successDescription: RichText get() = successInfo
    val errorDescription: RichText get() = errorInfo
}
