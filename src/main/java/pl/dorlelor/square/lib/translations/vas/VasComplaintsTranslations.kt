/*
 * Holds the complaints screen texts as one Polish JSON document and reads each entry through a
 * getter that asks parseOrFallback for a single key. The root node is named vas.complaints. Each
 * of the five nested JSON objects gets its own child node, built lazily with the root as parent
 * and named after that object's key. Plain texts go through TranslationResolver. The two rich
 * descriptions go through a SegmentParser, which fills their {{...}} placeholders from an argument
 * map. The contact email and phone number are separate top-level keys: the form template never
 * reads them and only receives the RichText values passed in for {{email}} and {{phone_number}}.
 */
package pl.dorlelor.square.lib.translations.vas

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.parser.SegmentParser
import pl.dorlelor.square.lib.translations.parser.TranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * This is the root node for the complaints texts; the section classes below are reached only
 * through its lazy section properties.
 */
class VasComplaintsTranslations(override val parent: TranslationNode) :
    TranslationMap {
    override val name: String = "vas.complaints"
    /**
     * Only the pl entry is present. Section texts sit under objects whose keys equal the section
     * classes' name values, while title, mpay_email and mpay_phone_number are at the top level.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """
{
  "title": "Reklamacje",
  "action_section": {
    "email_text": "E-mail do mPay",
    "email_button_text": "Napisz",
    "call_text": "Infolinia mPay",
    "call_button_text": "Zadzwoń"
  },
  "form_section": {
    "header": "Forma złożenia reklamacji",
    "description_rich": "Reklamacje można składać:<br>a) za pomocą środków komunikacji elektronicznej np. poprzez wiadomość e-mail na adres <b>{{email}}</b><br>b) dzwoniąc do Biura Obsługi Klienta pod numerem telefonu <b>{{phone_number}}</b>"
  },
  "required_data_section": {
    "header": "Dane niezbędne do zgłoszenia reklamacji",
    "description_rich": "Reklamacja powinna zawierać następujące informacje:<br>a) Twój identyfikator, <b>{{client_identifier}}</b><br>b) dane o nieudanej lub reklamowanej płatności lub zdarzeniu,<br>c) Twój adres e-mail, który podajesz nam celem dalszej korespondencji dotyczącej Reklamacji,<br>d) opis sytuacji, której dotyczy reklamacja."
  },
  "time_section": {
    "header": "Termin na rozpatrzenie Reklamacji",
    "description": "Niezwłocznie od momentu otrzymania Reklamacji dostawca usługi zacznie ją rozpatrywać. Udzieli odpowiedzi na Twoje zgłoszenie nie później niż w ciągu 14 (czternastu) dni kalendarzowych."
  },
  "response_section": {
    "header": "Odpowiedź na Reklamację",
    "description": "Po rozpatrzeniu Reklamacji, dostawca usługi poinformuje Cię o jej wyniku za pomocą poczty elektronicznej.\nPełna informacja dotycząca zasad składania i rozpatrywania reklamacji znajduje się w „Regulaminie świadczenia usług poprzez mPay w aplikacji Przykładowej Instytucji S.A.\""
  },
  "mpay_email": "support@payments.example",
  "mpay_phone_number": "+48 00 000 00 00"
}
""".trimIndent())

    /**
     * These are custom getters, so every read builds a new SimpleRequest and calls parseOrFallback
     * again; no result is stored.
     */
    val title get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
    val mpayEmail get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "mpay_email"))
    val mpayPhoneNumber get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "mpay_phone_number"))

    // The names the complaints presenter and model factory call, by the sections' order on the screen.
    fun toolbarTitle() = title
    fun emailContact() = mpayEmail
    fun phoneContact() = mpayPhoneNumber
    /**
     * These aliases return the lazy section properties, so repeated calls hand back the same
     * section instance, not a new node.
     */
    fun contactOptions() = actionSection
    fun serviceControl() = formSection
    fun clientInfo() = requiredDataSection
    fun invoiceInfo() = timeSection
    fun urgentInfo() = responseSection

    /**
     * The section is built on first access and kept afterwards, with this root passed as its
     * parent node.
     */
    val actionSection by lazy { ActionSection(this) }
    class ActionSection(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "action_section"

        val emailText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "email_text"))
        val emailButtonText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "email_button_text"))
        val callText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "call_text"))
        val callButtonText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "call_button_text"))

        // The names the complaints model factory calls: the email shortcut (service status) and the call shortcut (account).
        fun serviceStatusTitle() = emailText
        fun serviceStatusDescription() = emailButtonText
        fun accountTitle() = callText
        fun accountDescription() = callButtonText
    }
    val formSection by lazy { FormSection(this) }
    class FormSection(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "form_section"

        val header get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header"))
        /**
         * Both arguments are already RichText and go into the request map under the template's
         * placeholder names, email and phone_number. When no parser is passed, each call creates a
         * fresh SegmentParser; TranslationResolver is not used for this text.
         */
        fun getDescriptionRich(
            email: RichText,
            phone_number: RichText,
            parser: TranslationParser = SegmentParser()
        ): RichText =
            parseOrFallback(
                parser,
                TranslationRequest.SimpleRequest(
                    this,
                    "description_rich",
                    mapOf("email" to email, "phone_number" to phone_number)
                )
            )
        fun title() = header
    }
    val requiredDataSection by lazy { RequiredDataSection(this) }
    /**
     * Unlike the form section, this rich description takes a plain String. For example, "12345"
     * becomes createPlainText("12345") and lands inside the bold tags of item a).
     */
    class RequiredDataSection(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "required_data_section"

        val header get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header"))
        /**
         * The identifier is wrapped as text with createPlainText before it replaces
         * {{client_identifier}}. The surrounding <br> and <b> markup stays in the template.
         */
        fun getDescriptionRich(
            client_identifier: String,
            parser: TranslationParser = SegmentParser()
        ): RichText =
            parseOrFallback(
                parser,
                TranslationRequest.SimpleRequest(
                    this,
                    "description_rich",
                    mapOf("client_identifier" to createPlainText(client_identifier.toString()))
                )
            )
        fun title() = header
    }
    val timeSection by lazy { TimeSection(this) }
    /**
     * This section holds plain text only: header and description both go through
     * TranslationResolver, and title() and text() are second names for them.
     */
    class TimeSection(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "time_section"

        val header get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header"))
        val description get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description"))
        fun title() = header
        fun text() = description
    }
    val responseSection by lazy { ResponseSection(this) }
    /**
     * It has the same shape as TimeSection; its description carries a \n escape inside the JSON
     * string.
     */
    class ResponseSection(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "response_section"

        val header get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header"))
        val description get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description"))
        fun title() = header
        fun text() = description
    }
}

/** The complaints node, under the name the complaints presenter and model factory call. */
fun Translations.VasTranslations.current() = complaints
