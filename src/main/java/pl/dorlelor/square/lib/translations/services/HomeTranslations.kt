/*
 * Holds the Polish text for the home services screen as one JSON document and exposes each entry
 * as a typed RichText value. HomeTranslations is the root node, named services.home, and each
 * nested class is a child node whose name string matches one top-level object key in that JSON,
 * with the root as its parent. Every getter builds a SimpleRequest from its own node plus one key
 * and hands it to parseOrFallback, so the node and the key together are what locate a value.
 * Section objects are created once, on first use, while every text getter repeats its lookup on
 * each read.
 */
package pl.dorlelor.square.lib.translations.services

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.SegmentParser
import pl.dorlelor.square.lib.translations.parser.TranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Root of this translation tree. It implements TranslationMap, so unlike the sections it carries
 * the translations map itself, and it passes itself as parent to every section it creates. The
 * parent it receives places services.home under whatever tree constructs it.
 */
class HomeTranslations(override val parent: TranslationNode) : TranslationMap {
    /**
     * Returning this lets a caller that holds the object write a call followed by a member, as in
     * texts().header(). It adds no state and has no side effect.
     */
    operator fun invoke() = this
    override val name = "services.home"
    /**
     * Only the pl locale has an entry, and trimIndent strips the shared leading indentation before
     * the string is stored. Inside a Kotlin raw string the \n sequences stay as backslash and n,
     * so they become line breaks only when the text is read as JSON. The top-level keys activate,
     * activate_service and title belong to the root. Each nested object belongs to the section
     * whose name string equals its key, so moving a key to another object means moving its getter
     * to that section.
     */
    override val translations = mapOf("pl" to """
        {
          "blik": {
            "title": "BLIK",
            "description_activate": "Aktywuj BLIKA, aby móc płacić, wypłacać i przelewać prosto, szybko i bezpiecznie.\n\nBLIKIEM zapłacisz w sklepie, w internecie, wpłacisz i wypłacisz gotówkę.\nZ pomocą BLIKA poprosisz o przelew oraz przelejesz pieniądze na numer telefonu swojego znajomego.",
            "description_active": "BLIK pozwala Ci płacić, wypłacać i przelewać środki prosto, szybko i bezpiecznie. BLIKIEM zapłacisz w sklepie, w internecie, wpłacisz i wypłacisz gotówkę. Z pomocą BLIKA poprosisz o przelew oraz przelejesz pieniądze na numer telefonu swojego znajomego.\n\nKorzystaj z BLIKA w Polsce i za granicą.",
            "info_blocked": "Usługa BLIK na tym urządzeniu jest zablokowana. Możesz odblokować ją w bankowości internetowej w ustawieniach w zakładce Usługi.",
            "activate_blik": "Usługi BLIK",
            "action_title_payments": "Płatności BLIK",
            "action_title_limits": "Limity",
            "action_title_settings": "Ustawienia"
          },
          "currency_exchange": {
            "button": "Mój kantor",
            "description": "Skorzystaj z funkcji kantoru bez żadnych opłat i dokonaj szybkiego przewalutowania po korzystnym kursie.",
            "title": "Poznaj nasz kantor"
          },
          "loyalty_program": {
            "button": "MiraChwile",
            "description_rich": "Czekają na Ciebie nagrody. Sprawdź<br>i znajdź coś dla siebie i swoich bliskich.",
            "title": "Program MiraChwile"
          },
          "transport": {
            "title": "Transport",
            "description_adult": "Kup bilety czasowe, jednorazowe przesiadkowe, dobowe, 3-dniowe oraz weekendowe, płać za parkingi.",
            "description_child": "Kup bilety czasowe, jednorazowe przesiadkowe, dobowe, 3-dniowe oraz weekendowe.",
            "tickets_button": "Bilety",
            "parking_button": "Parkingi",
            "highways_button": "Autostrady"
          },
          "benefits": {
            "title": "Program korzyści",
            "description": "Korzystaj ze zniżek i promocji płacąc kartą lub telefonem. Promocje dostępne w sklepach tradycyjnych i internetowych. Kilkadziesiąt marek, kilka tysięcy sklepów.",
            "discount_program_button": "Program rabatowy",
            "recommend_program_button": "Program poleceń",
            "benefit_program_link": "https://www.bank.example/klienci-indywidualni/karty/program-rabatowy.html"
          },
          "mobile_payments": {
            "title": "Płatności mobilne",
            "description": "Możesz zapłacić za zakupy telefonem, zegarkiem lub innym urządzeniem mobilnym, które obsługuje płatności. Transakcje są szybkie, bezpieczne i łatwe."
          },
          "getin_code": {
            "title": "MiraCode",
            "description": "Korzystaj z MiraCode do potwierdzania transakcji internetowych lub u dostawcy zewnętrznego. Za jego pomocą zaakceptujesz również zgody na dostęp do rachunku w ramach otwartej bankowości.",
            "generate_code_title": "MiraCode",
            "generate_code_button": "Generuj kod"
          },
          "getin_id": {
            "title": "Cyfrowa tożsamość",
            "description": "Wykorzystaj MiraID i załatw z domu swoje sprawy urzędowe i prywatne. Możesz potwierdzić swoją tożsamość bez wychodzenia z domu.\nUsługę znajdziesz w bankowości internetowej.",
            "getin_id_title": "MiraID",
            "trust_profile_title": "Profil zaufany",
            "getin_id_active_status": "Aktywna",
            "trust_profile_website" : "https://www.bank.example/klienci-indywidualni/bankowosc-elektroniczna/profil-zaufany"
          },
          "gift_cards": {
            "title": "Karty Podarunkowe",
            "description": "Doładuj kartę podarunkową na wybraną kwotę! Ciesz się kartą lub zrób prezent bliskiej osobie!",
            "button": "Dostępne karty podarunkowe"
          },
          "velokomfort": {
            "title": "MiraKomfort",
            "description_inactive": "Wyrównaj opłaty za gaz na cały rok. Sprawdź, jak wygodnie zaplanować swoje rachunki za gaz i odciążyć swój budżet w sezonie grzewczym.",
            "description_active": "Twoje rachunki za gaz opłacane są na bieżąco. W każdej chwili możesz sprawdzić tutaj stan płatności faktur od PGNiG.",
            "action_title_check": "Sprawdź",
            "action_button_open": "Mój MiraKomfort"
          },
          "activate": "Aktywuj",
          "activate_service": "Aktywuj usługę",
          "title": "Usługi"
        }
    """.trimIndent())

    /**
     * There is no backing field, so each read builds a new request and runs parseOrFallback again.
     * Nothing is cached between reads, which keeps the value in step with whatever the resolver
     * returns at that moment.
     */
    val activateLabel: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "activate"))
    val activateServiceLabel: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "activate_service"))
    /**
     * Reads the root-level title. The sections have their own title keys, and these do not collide
     * because each request names its own node.
     */
    val title: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
    /** The screen title, as the services presenter reads it (texts().header()). */
    fun header(): RichText = title

    /**
     * by lazy creates each section on its first access and returns that same instance afterwards.
     * The default lazy mode synchronizes the first creation, so concurrent first reads still end
     * with one instance. A section holds only its parent and name, so keeping it costs little, and
     * its texts are still looked up on each read.
     */
    val blikSection: BlikSection by lazy { BlikSection(this) }
    val transportSection: TransportSection by lazy { TransportSection(this) }
    val loyaltySection: LoyaltySection by lazy { LoyaltySection(this) }
    val benefitsSection: BenefitsSection by lazy { BenefitsSection(this) }
    val mobilePaymentsSection: MobilePaymentsSection by lazy { MobilePaymentsSection(this) }
    val codeSection: CodeSection by lazy { CodeSection(this) }
    val digitalIdSection: DigitalIdSection by lazy { DigitalIdSection(this) }
    val giftCardsSection: GiftCardsSection by lazy { GiftCardsSection(this) }
    val gasBillsSection: GasBillsSection by lazy { GasBillsSection(this) }
    val currencyExchangeSection: CurrencyExchangeSection by lazy { CurrencyExchangeSection(this) }

    /**
     * Entries under the blik object. It offers three alternative body texts, description_activate,
     * description_active and info_blocked. This class exposes all of them and leaves the choice
     * between them to the caller.
     */
    class BlikSection(override val parent: TranslationNode) : NamedTranslationNode {
        /**
         * This string must equal the JSON object key exactly. The class name plays no part in
         * lookups, so renaming the class is harmless, but changing this string breaks every getter
         * below unless the JSON key changes with it.
         */
        override val name = "blik"

        /**
         * Because this request names the section node, it reads the title inside blik and not the
         * root title of the same key.
         */
        val title: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
        val descriptionActivate: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description_activate"))
        val descriptionActive: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description_active"))
        val infoBlocked: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "info_blocked"))
        val activateBlik: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "activate_blik"))
        val actionTitlePayments: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "action_title_payments"))
        val actionTitleLimits: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "action_title_limits"))
        val actionTitleSettings: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "action_title_settings"))
    }

    /**
     * Entries under transport. descriptionAdult and descriptionChild are two variants of one
     * sentence, and only the adult one mentions parking. Both are returned, and the caller picks
     * one.
     */
    class TransportSection(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "transport"

        val title: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
        val descriptionAdult: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description_adult"))
        val descriptionChild: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description_child"))
        val ticketsButton: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "tickets_button"))
        val parkingButton: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "parking_button"))
        val highwaysButton: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "highways_button"))
    }

    /**
     * Unlike every other section, one member here is a function rather than a property, because it
     * accepts a parser argument.
     */
    class LoyaltySection(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "loyalty_program"

        val title: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
        val button: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "button"))
        /**
         * This is the only value with inline markup (a <br> tag), so it takes a caller-supplied
         * parser instead of TranslationResolver. The default argument creates a new
         * SegmentParser on each call.
         */
        fun getDescriptionRich(parser: TranslationParser = SegmentParser()): RichText = parseOrFallback(parser, TranslationRequest.SimpleRequest(this, "description_rich"))
    }

    /**
     * Entries under benefits. benefitProgramLink holds a web address rather than display copy, yet
     * it goes through the same parseOrFallback path and comes back as RichText like the labels.
     */
    class BenefitsSection(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "benefits"

        val title: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
        val description: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description"))
        val discountProgramButton: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "discount_program_button"))
        val recommendProgramButton: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "recommend_program_button"))
        val benefitProgramLink: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "benefit_program_link"))
    }

    /**
     * The smallest section, with only a title and a description read from mobile_payments.
     */
    class MobilePaymentsSection(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "mobile_payments"

        val title: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
        val description: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description"))
    }

    /**
     * The class name and the key getin_code differ. Lookups depend only on the name string, as
     * described for the blik section.
     */
    class CodeSection(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "getin_code"

        val title: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
        val description: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description"))
        val generateCodeTitle: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "generate_code_title"))
        val generateCodeButton: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "generate_code_button"))
    }

    /**
     * Entries under getin_id, which mix display labels with a web address in
     * trust_profile_website, all returned as RichText.
     */
    class DigitalIdSection(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "getin_id"

        val title: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
        val description: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description"))
        /**
         * The property name and the key differ here and in digitalIdActiveStatus, which reads
         * getin_id_active_status. Searching the JSON by property name will not find these entries.
         */
        val digitalIdTitle: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "getin_id_title"))
        val trustProfileTitle: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "trust_profile_title"))
        val digitalIdActiveStatus: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "getin_id_active_status"))
        val trustProfileWebsite: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "trust_profile_website"))
    }

    /**
     * Entries under gift_cards. They have the same title, description and button shape as
     * CurrencyExchangeSection, but each section reads its own object.
     */
    class GiftCardsSection(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "gift_cards"

        val title: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
        val description: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description"))
        val button: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "button"))
    }

    /**
     * This section is bound to the key velokomfort, which shares nothing with the class name.
     */
    class GasBillsSection(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "velokomfort"

        val title: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
        /**
         * This one and descriptionActive are alternative texts. This class returns both and
         * chooses neither.
         */
        val descriptionInactive: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description_inactive"))
        val descriptionActive: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description_active"))
        val actionTitleCheck: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "action_title_check"))
        val actionButtonOpen: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "action_button_open"))
    }

    /**
     * Entries under currency_exchange. In the JSON this object comes before blik, but each key is
     * looked up by its name within the section's own object.
     */
    class CurrencyExchangeSection(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "currency_exchange"

        val title: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
        val description: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description"))
        val button: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "button"))
    }
}
