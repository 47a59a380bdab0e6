/*
 * Holds the Polish texts of the gift card support screen: a title, contact details, two quick
 * actions and three complaint sections. Each nested class is a child node whose name matches a
 * nested object in the JSON, and each is created lazily with this map as its parent. Headers,
 * titles and contact values are resolved through TranslationResolver. The rich descriptions go to
 * a TranslationParser that the caller can pass, with SegmentParser as the default. The forms
 * description takes the email and phone number as RichText arguments instead of reading them from
 * this map.
 */
package pl.dorlelor.square.lib.translations.giftCards

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.SegmentParser
import pl.dorlelor.square.lib.translations.parser.TranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class GiftCardSettingsTranslations(parent: TranslationNode) : TranslationMap {

    override val parent = parent

    override val name = "gift_cards.settings"

    /**
     * Child node for the "quick_action_call" object nested in the JSON. Its getters request
     * "title" and "subtitle" with the child as the node, so the child's name and parent go with
     * each request rather than the outer map.
     */
    class QuickActionCallTranslations(parent: TranslationNode) : NamedTranslationNode {

        override val parent = parent

        override val name = "quick_action_call"

        fun getTitle(): RichText =
            parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))

        fun getSubtitle(): RichText =
            parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "subtitle"))
    }

    /**
     * Same shape as the call child, but bound to the "quick_action_email" object.
     */
    class QuickActionEmailTranslations(parent: TranslationNode) : NamedTranslationNode {

        override val parent = parent

        override val name = "quick_action_email"

        fun getTitle(): RichText =
            parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))

        fun getSubtitle(): RichText =
            parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "subtitle"))
    }

    class SectionComplaintFormsTranslations(parent: TranslationNode) : NamedTranslationNode {

        override val parent = parent

        override val name = "section_complaint_forms"

        fun getHeader(): RichText =
            parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header"))

        /**
         * Fills the {{email}} and {{phone_number}} placeholders of "description_rich" from the two
         * arguments. The caller might build them from getEmail() and getPhoneNumber() of the outer
         * map. The request goes to the given parser, which defaults to a new SegmentParser on each
         * call. As a result, markup such as <br> and <b> in the text is handled by that parser,
         * not by TranslationResolver.
         */
        fun getDescription(
            email: RichText,
            phone_number: RichText,
            parser: TranslationParser = SegmentParser()
        ): RichText =
            parseOrFallback(
                parser,
                TranslationRequest.SimpleRequest(this, "description_rich", mapOf("email" to email, "phone_number" to phone_number))
            )
    }

    class SectionComplaintPrerequisitesTranslations(parent: TranslationNode) : NamedTranslationNode {

        override val parent = parent

        override val name = "section_complaint_prerequisites"

        fun getHeader(): RichText =
            parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header"))

        /**
         * Takes no values because this text has no placeholders; it differs from getHeader only in
         * the parser it uses.
         */
        fun getDescription(parser: TranslationParser = SegmentParser()): RichText =
            parseOrFallback(
                parser,
                TranslationRequest.SimpleRequest(this, "description_rich")
            )
    }

    class SectionComplaintResponseTranslations(parent: TranslationNode) : NamedTranslationNode {

        override val parent = parent

        override val name = "section_complaint_response"

        fun getHeader(): RichText =
            parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header"))

        /**
         * Works like the prerequisites description: there are no placeholders, and the parser
         * defaults to a fresh SegmentParser.
         */
        fun getDescription(parser: TranslationParser = SegmentParser()): RichText =
            parseOrFallback(
                parser,
                TranslationRequest.SimpleRequest(this, "description_rich")
            )
    }

    /**
     * Built on first access with this map as its parent, after which the same instance is
     * returned. Kotlin's default lazy is synchronized, so reads from several threads still get one
     * instance.
     */
    val quickActionCall by lazy {
        QuickActionCallTranslations(this)
    }

    val quickActionEmail by lazy {
        QuickActionEmailTranslations(this)
    }

    val sectionComplaintForms by lazy {
        SectionComplaintFormsTranslations(this)
    }

    val sectionComplaintPrerequisites by lazy {
        SectionComplaintPrerequisitesTranslations(this)
    }

    val sectionComplaintResponse by lazy {
        SectionComplaintResponseTranslations(this)
    }

    /**
     * Besides the top-level "title", "phone_number" and "email", the JSON holds one nested object
     * per child node, keyed by that child's name. A key and its child's name must be renamed
     * together to stay matched.
     */
    override val translations = mapOf(
        "pl" to """
{
  "title": "Obsługa",
  "phone_number": "+48 00 000 00 00",
  "email": "bok@examplepay.example",
  "quick_action_call": {
    "title": "Infolinia Example Pay",
    "subtitle": "Zadzwoń"
  },
  "quick_action_email": {
    "title": "Mejl do Example Pay",
    "subtitle": "Napisz"
  },
  "section_complaint_forms": {
    "header": "Forma złożenia reklamacji",
    "description_rich": "Reklamację można składać:<br>a) elektronicznie - wyślij mejla na <b>{{email}}</b>,<br>b) telefonicznie - zadzwoń na infolinię: <b>{{phone_number}}</b>.<br>Opłata za połączenie wg taryfy operatora, infolinia w języku polskim."
  },
  "section_complaint_prerequisites": {
    "header": "Dane niezbędne do zgłoszenia reklamacji",
    "description_rich": "W reklamacji podaj:<br>a) identyfikator transakcji<br>b) dane nieudanej lub reklamowanej płatności lub zdarzenia,<br>c) Twojego mejla - na tego mejla otrzymasz korespondencję dotyczącą reklamacji,<br>d) opis sytuacji, której dotyczy reklamacja."
  },
  "section_complaint_response": {
    "header": "Odpowiedź na reklamację",
    "description_rich": "Odpowiedź na reklamacje otrzymasz na podanego przez Ciebie mejla. Więcej informacji o zasadach składania i rozpatrywania reklamacji znajdziesz w"
  }
}""".trimIndent()
    )


    fun getTitle(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))

    /**
     * Read with TranslationResolver as plain texts, so the result can serve as the phone_number
     * argument of sectionComplaintForms.getDescription.
     */
    fun getPhoneNumber(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "phone_number"))

    fun getEmail(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "email"))
}
