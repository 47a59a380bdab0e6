/*
 * Holds the Polish texts for creating a BLIK cheque as JSON: form labels, amount and password
 * messages, and success and error results. It exposes each text as a property. Root-level texts
 * are requested with the map itself as the node. The accessibility, result_success and
 * result_error objects each get a lazily built section class whose name matches the JSON key. The
 * two result sections also offer alias functions that return the same values as their plain
 * getters. Every getter passes a SimpleRequest to parseOrFallback with TranslationResolver and
 * repeats that call on each read.
 */
package pl.dorlelor.square.lib.translations.blik

import pl.dorlelor.square.app.common.util.asPlainText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class ChequeCreateTranslations(override val parent: TranslationNode) : TranslationMap {
    override val name = "blik.cheque_create"

    /**
     * This JSON has a single placeholder, {{cheque}} in result_success.title, which
     * ResultSuccessSection.getTitle supplies. Every other entry is a fixed string, and each
     * getter's key literal must match its key here exactly.
     */
    override val translations = mapOf("pl" to """{
  "title": "Nowy czek BLIK",
  "form_header": "Szczegóły czeku",
  "title_label": "Tytuł czeku",
  "time_picker_label": "Termin ważności czeku",
  "amount_label": "Kwota",
  "amount_error_invalid": "Nieprawidłowa kwota",
  "amount_info": "Wpisz wielokrotność 5 PLN. Jeśli chcesz wypłacić gotówkę w bankomacie, wpisz wielokrotność 10 zł. Pamiętaj, że minimalna kwota gotówki jaką możesz wypłacić jest zależna od bankomatu.",
  "password_label": "Hasło do czeku",
  "password_repeat_label": "Powtórz hasło do czeku",
  "password_repeat_error_not_matching": "Wprowadzone hasła różnią się od siebie. Spróbuj ponownie.",
  "proceed_button": "Dalej",
  "accessibility": {
    "hide_pin": "Ukryj pin",
    "show_pin": "Pokaż pin"
  },
  "result_success": {
    "title": "Utworzyliśmy nowy czek BLIK nr {{cheque}}",
    "description": "Pamiętaj, aby przekazać hasło do czeku do odbiorcy.",
    "share_cheque_button": "Udostępnij czek",
    "create_new_cheque_button": "Utwórz kolejny",
    "go_to_blik_dashboard": "Przejdź do BLIKA"
  },
  "result_error": {
    "title": "Nie możemy wykonać Twojej operacji",
    "description": "Prosimy spróbuj ponownie.",
    "retry_button": "Spróbuj ponownie",
    "go_to_blik_dashboard": "Przejdź do BLIKA"
  }
}""")

    class AccessibilitySection(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "accessibility"
        val hidePin get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "hide_pin"))
        val showPin get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "show_pin"))
    }

    /**
     * Wraps the result_error object. The alias functions below only delegate, so for example
     * paymentError() and title request the same key, and each call runs a fresh lookup.
     */
    class ResultErrorSection(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "result_error"
        /** The error result's texts under the names the cheque result screen reads. */
        fun paymentError() = title
        fun errorDetails() = description
        fun tryAgain() = retryButton
        /**
         * rejectAction maps to go_to_blik_dashboard because the result_error object has no reject
         * key of its own.
         */
        fun rejectAction() = goToBlikDashboard
        val description get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description"))
        val goToBlikDashboard get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "go_to_blik_dashboard"))
        val retryButton get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "retry_button"))
        val title get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
    }

    class ResultSuccessSection(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "result_success"
        /** The success result's texts under the names the cheque result screen reads. */
        fun title(cheque: String) = getTitle(cheque)
        /**
         * Returns the description entry, which reminds the user to pass the cheque password to the
         * recipient.
         */
        fun bellNotificaiton() = description
        fun shareInformation() = shareChequeButton
        fun backToMainScreen() = createNewChequeButton
        val createNewChequeButton get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "create_new_cheque_button"))
        val description get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description"))
        val shareChequeButton get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "share_cheque_button"))
        /**
         * The cheque string becomes the "cheque" placeholder value after going through
         * asPlainText. For example, getTitle("123") sends the key "title" with the map cheque ->
         * "123".asPlainText() against the template "Utworzyliśmy nowy czek BLIK nr {{cheque}}".
         * Calling title(cheque) produces the same request.
         */
        fun getTitle(cheque: String) = parseOrFallback(
            TranslationResolver,
            TranslationRequest.SimpleRequest(this, "title", mapOf("cheque" to cheque.toString().asPlainText()))
        )
    }

    
    /**
     * Each section is built once on first read, with this map as parent, and then kept. Unlike the
     * text getters below, sections are not recomputed on each access.
     */
    val accessibility by lazy { AccessibilitySection(this) }
    val resultError by lazy { ResultErrorSection(this) }
    val resultSuccess by lazy { ResultSuccessSection(this) }
    /**
     * Root-level getters pass the map itself as the node, matching keys that sit at the top of the
     * JSON rather than inside a section.
     */
    val amountErrorInvalid get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "amount_error_invalid"))
    val amountInfo get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "amount_info"))
    val amountLabel get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "amount_label"))
    val formHeader get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "form_header"))
    val passwordLabel get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "password_label"))
    val passwordRepeatErrorNotMatching get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "password_repeat_error_not_matching"))
    val passwordRepeatLabel get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "password_repeat_label"))
    val proceedButton get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "proceed_button"))
    val timePickerLabel get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "time_picker_label"))
    /**
     * This root title has no placeholder. It is separate from resultSuccess's title, which needs a
     * cheque argument.
     */
    val title get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
    val titleLabel get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title_label"))
}
