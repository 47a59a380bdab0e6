/*
 * Holds the Polish texts for the questionnaire settings screen as one JSON string keyed by
 * language, and exposes each entry as a typed RichText accessor. The root map names itself
 * "settings.mifid_questionnaire". Each nested class is a TranslationNode whose name equals one
 * JSON object key and whose parent is the node that encloses it, so the class nesting mirrors the
 * JSON nesting. Every accessor builds a SimpleRequest from its node, a leaf key and any params,
 * and passes it with a parser to parseOrFallback. Plain labels use a new SegmentParser,
 * status-code texts use TranslationResolver, and the long explanatory block defaults to
 * RichTranslationParser.
 */
package pl.dorlelor.square.lib.translations.settings

import pl.dorlelor.square.app.common.util.toTextNode
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.RichTranslationParser
import pl.dorlelor.square.lib.translations.parser.SegmentParser
import pl.dorlelor.square.lib.translations.parser.TranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Root node of this translation tree; each lazily created child node receives this instance as its
 * parent.
 */
class MifidQuestionnaireTranslations(override val parent: TranslationNode) : TranslationMap {
    override val name = "settings.mifid_questionnaire"

    /**
     * Only a "pl" entry exists, so this map supplies text in that one language. trimIndent removes
     * the shared leading whitespace of the raw string. Each JSON key must match the leaf key an
     * accessor requests, for example "get_results_button" for resultsButton.
     */
    override val translations = mapOf(
        "pl" to """
{
  "title": "Kwestionariusz oceny",
  "description": "Status i wynik Kwestionariusza oceny dostępny dla Klientów, którzy po 3.01.2018 r. wypełnili Ankietę w związku z zawarciem Umowy o świadczenie usług w zakresie instrumentów finansowych i produktów finansowych przez Finora (Umowa).",
  "info": {
    "title": "Kwestionariusz oceny",
    "created_date": "Data wypełnienia: {{date}}",
    "valid_date": "Data ważności: {{date}}",
    "status": {
      "active": "Aktualna",
      "inactive": "Nieaktualna",
      "expired": "Przeterminowana"
    },
    "get_results_button": "Pobierz wyniki kwestionariusza oceny"
  },
  "infotip_texts": {
    "MIFID_EXPIRING": "Uwaga, zbliża się termin aktualizacji Kwestionariusza oceny.",
    "MIFID_EXPIRED": "Ostatnia aktualizacja Kwestionariusza oceny miała miejsce ponad 24 miesiące temu.",
    "MIFID_ANNEX": "Do zawartej Umowy o świadczenie usług w zakresie instrumentów finansowych i produktów finansowych przez Finora S.A. dostępny jest do podpisania aneks. W celu jego zawarcia zapraszamy do placówki.",
    "MIFID_NOT_COMPLETED": "Nie posiadasz wypełnionego Kwestionariusz oceny oraz zawartej Umowy o świadczenie usług w zakresie instrumentów finansowych i produktów finansowych przez Finora S.A.",
    "MIFID_PROPOSAL_NOT_AVAILABLE": "W celu wypełnienia lub aktualizacji Kwestionariusza oceny zapraszamy do oddziału Finora",
    "MIFID_MISSING_ACCOUNT": "Nie możesz wypełnić kwestionariusza oceny, ponieważ nie masz w naszym banku konta osobistego ani oszczędnościowego."
  },
  "infotip_buttons": {
    "MIFID_ANNEX": "Znajdź najbliższą placówkę",
    "MIFID_PROPOSAL_NOT_AVAILABLE": "Znajdź najbliższą placówkę",
    "MIFID_MISSING_ACCOUNT": "Znajdź najbliższą placówkę"
  },
  "reason_accordion": {
    "title": "Dlaczego warto wypełnić kwestionariusz oceny i zawrzeć umowę dotyczącą świadczenia usług inwestycyjnych",
    "details_rich": "Wypełniając i aktualizując Kwestionariusz oceny otrzymujesz:<br><ul><li> Informację, które grupy produktów inwestycyjnych i usługi są dla Ciebie adekwatne, w oparciu o Twoją wiedzę i doświadczenie inwestycyjne.</li><li> Informację, które grupy produktów inwestycyjnych spełniają Twoje cele i potrzeby.</li><li> Możliwość skorzystania z Porady ogólnej.</li><li> Informację na temat Profilu inwestycyjnego, wynikającego z Kwestionariusza oceny.</li><li> Ostrzeżenie, jeśli zdecydujesz się na nabycie produktu inwestycyjnego, który nie jest zgodny z Twoimi celami i potrzebami wynikającymi z Kwestionariusza oceny.</li></ul><br> W każdej chwili możesz zaktualizować dane przedstawione w Kwestionariuszu oceny.<br>Kwestionariusz oceny ważny jest 24 miesiące. Po upływie tego okresu Bank, przed przyjęciem pierwszego zlecenia w zakresie inwestycji, zwróci się do Klienta o aktualizację Ankiety.<br>Zawarcie Umowy i wypełnienie Kwestionariusza oceny nie zobowiązuje do zakupu produktów inwestycyjnych za pośrednictwem Banku, a jedynie udostępnia taką możliwość.<br><br>Finora S.A. działając w najlepiej pojętym interesie Klienta, w oparciu o przepisy prawa, zwraca się do Klientów o wypełnienie Kwestionariusza oceny w celu dokonania oceny adekwatności oferowanych instrumentów finansowych i produktów finansowych oraz usług Inwestycyjnych realizowanych na postawie Umowy.",
    "show_more_button": "Więcej o kwestionariuszu oceny"
  }
}
        """.trimIndent()
    )

    /**
     * These are getters, not stored values, so every read builds a new SegmentParser and request
     * and resolves the text again.
     */
    val title: RichText
        get() = parseOrFallback(SegmentParser(), SimpleRequest(this, "title"))
    val description: RichText
        get() = parseOrFallback(SegmentParser(), SimpleRequest(this, "description"))

    /**
     * Maps the "info" object, and Status maps the "status" object nested one level deeper inside
     * it.
     */
    class Info(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "info"

        val title: RichText
            get() = parseOrFallback(SegmentParser(), SimpleRequest(this, "title"))
        // The three labels are separate properties. The caller picks one from its own state,
        // because no method here chooses among them.
        class Status(override val parent: TranslationNode) : NamedTranslationNode {
            override val name = "status"

            val active: RichText
                get() = parseOrFallback(SegmentParser(), SimpleRequest(this, "active"))
            val inactive: RichText
                get() = parseOrFallback(SegmentParser(), SimpleRequest(this, "inactive"))
            val expired: RichText
                get() = parseOrFallback(SegmentParser(), SimpleRequest(this, "expired"))
        }
        // lazy creates the Status node once per Info instance on first use, unlike the text
        // getters, which run on every read.
        val status: Status by lazy { Status(this) }
        // The "date" map key fills the {{date}} placeholder in "created_date". The string is
        // inserted in whatever format the caller supplies, because toString on a String returns
        // the same text.
        fun getCreatedDate(date: String): RichText = parseOrFallback(SegmentParser(), SimpleRequest(this, "created_date", mapOf("date" to date.toString().toTextNode())))
        // Works like getCreatedDate against "valid_date", whose placeholder is also named date, so
        // the same map key is required.
        fun getValidDate(date: String): RichText = parseOrFallback(SegmentParser(), SimpleRequest(this, "valid_date", mapOf("date" to date.toString().toTextNode())))
        // The property name differs from its JSON key, "get_results_button".
        val resultsButton: RichText
            get() = parseOrFallback(SegmentParser(), SimpleRequest(this, "get_results_button"))
    }
    /**
     * Created once per instance on first access and shared by every later read of info.
     */
    val info: Info by lazy { Info(this) }

    /**
     * Unlike the fixed properties above, this node's keys are picked at run time from a status
     * code. Six codes are defined under "infotip_texts".
     */
    class InfotipTexts(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "infotip_texts"

        /**
         * Keys are the status codes under "infotip_texts", such as "MIFID_EXPIRED", and are looked
         * up by the caller's string. These texts go through TranslationResolver, not
         * SegmentParser(), and params fill any {{...}} placeholders.
         */
        fun get(key: String, params: Map<String, String> = emptyMap()): RichText = parseOrFallback(TranslationResolver, SimpleRequest(this, key, params))
    }
    val infotipTexts: InfotipTexts by lazy { InfotipTexts(this) }

    /**
     * Only MIFID_ANNEX, MIFID_PROPOSAL_NOT_AVAILABLE and MIFID_MISSING_ACCOUNT have button texts.
     * MIFID_EXPIRING, MIFID_EXPIRED and MIFID_NOT_COMPLETED have a text under "infotip_texts" but
     * no key here.
     */
    class InfotipButtons(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "infotip_buttons"

        /**
         * Resolved the same way as InfotipTexts.get, with params filling {{...}} placeholders.
         * None of the current button texts contain a placeholder, so the empty default map is
         * enough for them.
         */
        fun get(key: String, params: Map<String, String> = emptyMap()): RichText = parseOrFallback(TranslationResolver, SimpleRequest(this, key, params))
    }
    val infotipButtons: InfotipButtons by lazy { InfotipButtons(this) }

    /**
     * Maps the "reason_accordion" object: a title, a long marked-up body and a button label.
     */
    class ReasonAccordion(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "reason_accordion"

        val title: RichText
            get() = parseOrFallback(SegmentParser(), SimpleRequest(this, "title"))
        /**
         * "details_rich" holds inline markup such as <br>, <ul> and <li>, so the default parser is
         * RichTranslationParser rather than SegmentParser. A caller may pass another
         * TranslationParser to read the same text differently.
         */
        fun getDetailsRich(parser: TranslationParser = RichTranslationParser): RichText = parseOrFallback(parser, SimpleRequest(this, "details_rich"))
        val showMoreButton: RichText
            get() = parseOrFallback(SegmentParser(), SimpleRequest(this, "show_more_button"))
    }
    /**
     * Built lazily like the other child nodes, so one ReasonAccordion instance serves all reads.
     */
    val reasonAccordion: ReasonAccordion by lazy { ReasonAccordion(this) }
}
