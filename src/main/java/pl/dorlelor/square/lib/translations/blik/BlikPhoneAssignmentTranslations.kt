/*
 * Supplies the Polish texts of the screen that links a phone number to an account for BLIK phone
 * transfers: the toolbar title, the regulations form, the success message and the buttons. Plain
 * texts are resolved on each read through parseOrFallback with TranslationResolver. The one rich
 * text, infotip_rich, goes instead through a TranslationParser that defaults to SegmentParser and
 * yields RichText. The "regulations" and "success" objects are mirrored by lazily created
 * NamedTranslationNode sections whose parent is this map, and function aliases return the same
 * nodes and texts under the names the screen and form code call.
 */
package pl.dorlelor.square.lib.translations.blik

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.SegmentParser
import pl.dorlelor.square.lib.translations.parser.TranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class BlikPhoneAssignmentTranslations(
    override val parent: TranslationNode
) : TranslationMap {
    override val name: String = "blik.phone_assignment"

    /**
     * Only "pl" exists. The \n sequences in disclaimer stay literal in the raw string and become
     * line breaks only once the JSON is decoded. infotip_rich holds a <b> span, and infotipRich
     * reads that key with a segment parser by default.
     */
    private val translationMap = mapOf(
        "pl" to """{
  "screen_title": "Powiązanie numeru",
  "regulations": {
    "title": "Oświadczenia i regulaminy",
    "associated_phone": "Numer telefonu powiązany z BLIK",
    "warning": "Nie możesz powiązać numeru telefonu z Podstawowym Rachunkiem Płatniczym.",
    "disclaimer": "Chcę powiązać ten numer telefonu z moim kontem, aby otrzymywać Przelewy na telefon BLIK oraz Prośby o przelew BLIK.\n\nAkceptuję, że dla Przelewów na telefon BLIK, Próśb o przelew BLIK oraz Próśb o podział rachunku BLIK, to powiązanie zastąpi wszystkie wcześniejsze powiązania tego numeru telefonu z innymi rachunkami (również te z innych banków). \n\nAkceptuję, że jeśli zmienię ten numer telefonu, to Przelewy na telefon BLIK oraz otrzymywanie powiadomień z Próśb o przelew BLIK zostaną wyłączone. Dalsze korzystanie z tych usług będzie wymagać nowego numeru telefonu z kontem.",
    "accept_regulations": "Akceptuję regulamin",
    "agree_to_regulations": "Zgadzam się",
    "agree_to_regulations_error": "Wyraź zgodę, aby powiązać numer telefonu.",
    "accept_regulations_error": "Zaakceptuj regulamin, aby powiązać numer telefonu.",
    "infotip_rich": "Szczegóły powiązania numeru z usługą BLIK znajdziesz w Regulaminie rozszerzenia usługi Przelew na telefon BLIK o usługę Prośba o przelew BLIK dla Klientów Banku Przykładowego S.A. <b>Regulamin przesłaliśmy na Twój e-mail podczas pierwszej aktywacji usługi.</b>"
  },
  "success": {
    "message": "Powiązaliśmy Twój numer telefonu ze wskazanym kontem",
    "info": "Możesz już korzystać z Przelewów na telefon BLIK i Próśb o przelew BLIK."
  },
  "go_to_blik": "Przejdź do BLIKA",
  "go_to_blik_settings": "Przejdź do ustawień BLIKA",
  "confirm": "Zatwierdź",
  "cancel": "Zrezygnuj"
}"""
    )

    /**
     * Hands out the same private map instance on every read.
     */
    override val translations: Map<String, String> get() = translationMap

    val screenTitle
        get() = parseOrFallback(
            parser = TranslationResolver,
            request = SimpleRequest(this@BlikPhoneAssignmentTranslations, "screen_title")
        )

    /**
     * One RegulationsSection exists per map, created on first access, so form() and regulations
     * return the same instance.
     */
    val regulations by lazy { RegulationsSection(this) }
    fun form() = regulations
    /** The node itself and its toolbar title, as the phone assignment screen reads them (phoneAssignment().header()). */
    fun phoneAssignment() = this
    fun header() = screenTitle

    /**
     * Mirrors "regulations": every request here passes this section as the node, together with a
     * key from that object.
     */
    class RegulationsSection(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "regulations"
        /** The regulations checkbox under the names the phone registration form reads (form().checkbox()). */
        fun checkbox() = this
        /**
         * The checkbox's text and error are the accept_regulations pair. The agree_to_regulations
         * pair below is reached only through its own properties.
         */
        fun text() = acceptRegulations
        fun error() = acceptRegulationsError

        val title
            get() = parseOrFallback(
                parser = TranslationResolver,
                request = SimpleRequest(this@RegulationsSection, "title")
            )

        val associatedPhone
            get() = parseOrFallback(
                parser = TranslationResolver,
                request = SimpleRequest(this@RegulationsSection, "associated_phone")
            )

        val warning
            get() = parseOrFallback(
                parser = TranslationResolver,
                request = SimpleRequest(this@RegulationsSection, "warning")
            )

        /**
         * The disclaimer has three paragraphs separated by blank lines but is still read with
         * TranslationResolver.
         */
        val disclaimer
            get() = parseOrFallback(
                parser = TranslationResolver,
                request = SimpleRequest(this@RegulationsSection, "disclaimer")
            )

        val acceptRegulations
            get() = parseOrFallback(
                parser = TranslationResolver,
                request = SimpleRequest(this@RegulationsSection, "accept_regulations")
            )

        val agreeToRegulations
            get() = parseOrFallback(
                parser = TranslationResolver,
                request = SimpleRequest(this@RegulationsSection, "agree_to_regulations")
            )

        /**
         * Consent error for agree_to_regulations, kept apart from the accept error that error()
         * returns.
         */
        val agreeToRegulationsError
            get() = parseOrFallback(
                parser = TranslationResolver,
                request = SimpleRequest(this@RegulationsSection, "agree_to_regulations_error")
            )

        val acceptRegulationsError
            get() = parseOrFallback(
                parser = TranslationResolver,
                request = SimpleRequest(this@RegulationsSection, "accept_regulations_error")
            )

        /**
         * Declared to return RichText. When no parser is passed, a new SegmentParser is built on
         * each call, and a caller may pass another TranslationParser for the same key. This is the
         * one getter here not fixed to TranslationResolver.
         */
        fun infotipRich(parser: TranslationParser = SegmentParser()): RichText {
            return parseOrFallback(
                parser = parser,
                request = SimpleRequest(this@RegulationsSection, "infotip_rich")
            )
        }
    }

    /**
     * Built lazily once per map, like regulations; it holds the "success" object's message and
     * info.
     */
    val success by lazy { SuccessSection(this) }

    class SuccessSection(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "success"

        val message
            get() = parseOrFallback(
                parser = TranslationResolver,
                request = SimpleRequest(this@SuccessSection, "message")
            )

        val info
            get() = parseOrFallback(
                parser = TranslationResolver,
                request = SimpleRequest(this@SuccessSection, "info")
            )
    }

    /**
     * cancel, confirm and goToBlikSettings read top-level keys, passing the map itself as the
     * node.
     */
    val cancel
        get() = parseOrFallback(
            parser = TranslationResolver,
            request = SimpleRequest(this@BlikPhoneAssignmentTranslations, "cancel")
        )

    val confirm
        get() = parseOrFallback(
            parser = TranslationResolver,
            request = SimpleRequest(this@BlikPhoneAssignmentTranslations, "confirm")
        )

    val goToBlikSettings
        get() = parseOrFallback(
            parser = TranslationResolver,
            request = SimpleRequest(this@BlikPhoneAssignmentTranslations, "go_to_blik_settings")
        )
}
