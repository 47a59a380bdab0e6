/*
 * Exposes the profile settings screen's texts as a tree of translation nodes whose names follow
 * the nesting of the JSON held in translations. ProfileTranslations is the root. Each nested class
 * is a NamedTranslationNode that gets its enclosing node as parent and is built lazily, once, on
 * first access. Leaf properties build a SimpleRequest from their node and a fixed key and pass it
 * to parseOrFallback with RichTranslationParser on every read. The get methods instead take the
 * key from the caller, wrap each parameter value with createPlainText and use TranslationResolver.
 * Node names and keys here match the JSON's object keys level by level, so a rename on one side
 * needs the same rename on the other.
 */
package pl.dorlelor.square.lib.translations.profile

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.RichTranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Root node: its own parent is handed in from outside, and every node below receives this instance
 * as parent, either directly or through its ancestors.
 */
class ProfileTranslations(override val parent: TranslationNode) : TranslationMap {
    /**
     * Returns the same instance, so a holder of this object can read it with call syntax, e.g.
     * profile().language, and nothing new is built.
     */
    operator fun invoke() = this

    /**
     * Unlike the single-segment names of the nested nodes, the root's name is dotted. The JSON
     * under translations starts directly with child names such as settings_item_type, not with
     * this name.
     */
    override val name: String = "profile.settings"

    // START "settings_item_type"
    val settingsItemType: SettingsItemType by lazy { SettingsItemType(parent = this) }

    /**
     * Keyed by the caller: the pl JSON under settings_item_type holds upper-case item names such
     * as PERSONAL, PIN or BIOMETRIC. The key passed to get or translate is one of those names as a
     * string.
     */
    class SettingsItemType(override val parent: TranslationNode) : NamedTranslationNode {

        override val name: String = "settings_item_type"

        /**
         * Builds the request from this node, the given key and the params, turning each value into
         * RichText with createPlainText. With the default empty map, the request carries no
         * parameters. It resolves through TranslationResolver, not the RichTranslationParser that
         * the fixed-key properties use.
         */
        fun get(key: String, params: Map<String, String> = emptyMap()): RichText =
            parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, key, params.mapValues { createPlainText(it.value) }))

        /** An item type's label by its name, as the settings item mapper reads it. */
        fun translate(key: String): RichText = get(key)
    }
    // END "settings_item_type"

    // START "security_status_type"
    val securityStatusType: SecurityStatusType by lazy { SecurityStatusType(parent = this) }

    /**
     * The pl JSON holds three keys under this node, BI, BM and BT, and the caller passes one of
     * them to translate or get.
     */
    class SecurityStatusType(override val parent: TranslationNode) : NamedTranslationNode {

        override val name: String = "security_status_type"

        /** [get] under the name the profile settings' security rows read a channel type by. */
        fun translate(key: String): RichText = get(key)

        /**
         * Same request shape as SettingsItemType.get; only the node that owns the key differs.
         */
        fun get(key: String, params: Map<String, String> = emptyMap()): RichText =
            parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, key, params.mapValues { createPlainText(it.value) }))

    }
    // END "security_status_type"

    // START "channel_status"
    val channelStatus: ChannelStatus by lazy { ChannelStatus(parent = this) }
    /** [channelStatus] under the name the channel status label mapper reads. */
    val channelSwitch get() = channelStatus

    /**
     * Three fixed labels, none of them cached, so each getter parses again on every read. For
     * example, active becomes a SimpleRequest of this node with the key active, which matches the
     * channel_status.active entry of the pl JSON.
     */
    class ChannelStatus(override val parent: TranslationNode) : NamedTranslationNode {

        override val name: String = "channel_status"

        val active: RichText
            get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "active"))
        val inactive: RichText
            get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "inactive"))
        val blocked: RichText
            get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "blocked"))
        /** [blocked] under the name the channel status label mapper reads for a BLOCKED channel. */
        val disabled: RichText get() = blocked

    }
    // END "channel_status"

    // START "data"
    val data: Data by lazy { Data(parent = this) }

    /**
     * Data and ConsentAndDeclarations both use the keys header_default and header_company. The
     * node carried in the request, data or consent_and_declarations, is what tells the two apart.
     */
    class Data(override val parent: TranslationNode) : NamedTranslationNode {

        override val name: String = "data"

        val headerDefault: RichText
            get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "header_default"))
        val headerCompany: RichText
            get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "header_company"))

        // START "data.infotips"
        val infotips: Infotips by lazy { Infotips(parent = this) }

        /**
         * Keys are tip codes such as ID_DOC_EXPIRE or MIFID_EXPIRED. The ID_DOC_EXPIRE entry
         * contains a {{days}} placeholder, so a caller passes e.g. get("ID_DOC_EXPIRE",
         * mapOf("days" to "14")), and "14" enters the request as plain text.
         */
        class Infotips(override val parent: TranslationNode) : NamedTranslationNode {

            override val name: String = "infotips"

            fun get(key: String, params: Map<String, String> = emptyMap()): RichText =
                parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, key, params.mapValues { createPlainText(it.value) }))

        }
        // END "data.infotips"

        // START "data.infotips_buttons"
        val infotipsButtons: InfotipsButtons by lazy { InfotipsButtons(parent = this) }

        /**
         * The pl JSON has only one entry here, MIFID_ANNEX, which is also one of the infotips
         * codes. A tip and its button are therefore looked up with the same key on two sibling
         * nodes.
         */
        class InfotipsButtons(override val parent: TranslationNode) : NamedTranslationNode {

            override val name: String = "infotips_buttons"

            fun get(key: String, params: Map<String, String> = emptyMap()): RichText =
                parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, key, params.mapValues { createPlainText(it.value) }))

        }
        // END "data.infotips_buttons"

    }
    // END "data"

    // START "consent_and_declarations"
    val consentAndDeclarations: ConsentAndDeclarations by lazy { ConsentAndDeclarations(parent = this) }

    /**
     * Shares its key names with Data; this node's name places them under consent_and_declarations.
     * agreements() on the root returns this same lazy instance.
     */
    class ConsentAndDeclarations(override val parent: TranslationNode) : NamedTranslationNode {

        override val name: String = "consent_and_declarations"

        val headerDefault: RichText
            get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "header_default"))
        val headerCompany: RichText
            get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "header_company"))

        /** The agreement list's section titles: the company's list (title) and the personal one (alternativeTitle). */
        fun title(): RichText = headerCompany
        fun alternativeTitle(): RichText = headerDefault
    }
    /** The consents and declarations, as the settings agreement list reads them. */
    fun agreements() = consentAndDeclarations
    // END "consent_and_declarations"

    // START "transaction_limits"
    val transactionLimits: TransactionLimits by lazy { TransactionLimits(parent = this) }

    /**
     * Mixes fixed labels at its own level (header, blikServices) with two lazy sub-nodes, each of
     * which has a further limits node below it.
     */
    class TransactionLimits(override val parent: TranslationNode) : NamedTranslationNode {

        override val name: String = "transaction_limits"

        val header: RichText
            get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "header"))

        // START "transaction_limits.electronic_banking"
        val electronicBanking: ElectronicBanking by lazy { ElectronicBanking(parent = this) }
        // END "transaction_limits.electronic_banking"

        class ElectronicBanking(override val parent: TranslationNode) : NamedTranslationNode {

            /**
             * A child of TransactionLimits, so its header key sits under
             * transaction_limits.electronic_banking and is a different entry from the parent's own
             * header.
             */
            override val name: String = "electronic_banking"

            val header: RichText
                get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "header"))
            val internet: RichText
                get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "internet"))
            val mobile: RichText
                get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "mobile"))

            /**
             * Named limits, like Cards.limits. The two stay apart only because their parents
             * differ, which puts their keys under different JSON objects.
             */
            val limits: ElectronicBankingLimits by lazy { ElectronicBankingLimits(parent = this) }

            class ElectronicBankingLimits(override val parent: TranslationNode) : NamedTranslationNode {

                override val name: String = "limits"

                /**
                 * Three limit labels, read from transaction_limits.electronic_banking.limits in
                 * the pl JSON.
                 */
                val singleTransaction: RichText
                    get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "single_transaction"))
                val daily: RichText
                    get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "daily"))
                val monthly: RichText
                    get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "monthly"))

            }

        }

        // START "transaction_limits.cards"
        val cards: Cards by lazy { Cards(parent = this) }
        // END "transaction_limits.cards"

        class Cards(override val parent: TranslationNode) : NamedTranslationNode {

            override val name: String = "cards"

            /**
             * Separate headers for the credit card and debit card sections, both under
             * transaction_limits.cards.
             */
            val headerCreditCards: RichText
                get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "header_credit_cards"))
            val headerDebitCards: RichText
                get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "header_debit_cards"))

            /**
             * Built on the first read of cards.limits, with the Cards instance as parent.
             */
            val limits: CardLimits by lazy { CardLimits(parent = this) }

            class CardLimits(override val parent: TranslationNode) : NamedTranslationNode {

                override val name: String = "limits"

                /**
                 * Read from transaction_limits.cards.limits. Unlike the electronic banking limits,
                 * this node has no single-transaction or monthly entries.
                 */
                val cardPayments: RichText
                    get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "card_payments"))
                val dailyCashWithdrawal: RichText
                    get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "daily_cash_withdrawal"))

            }

        }

        /**
         * Declared after the nested classes, but still a leaf of TransactionLimits: its key sits
         * directly in transaction_limits, not inside cards.
         */
        val blikServices: RichText
            get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "blik_services"))

    }
    // END "transaction_limits"

    val language: RichText
        get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "language"))
    /**
     * The root's own labels, from language through interfaceStyle, have keys at the top level of
     * the JSON next to the nested objects. This security is a single label, separate from the
     * securityStatusType node.
     */
    val security: RichText
        get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "security"))
    val startScreen: RichText
        get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "start_screen"))
    val notifications: RichText
        get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "notifications"))
    val interfaceStyle: RichText
        get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "interface_style"))

    // Polish translations as a JSON document, keyed by language code
    override val translations: Map<String, String> = mapOf(
        "pl" to "{\n" +
            "  \"settings_item_type\": {\n" +
            "    \"PERSONAL\": \"Dane osobowe\",\n" +
            "    \"CHILD\": \"Dane dziecka\",\n" +
            "    \"PERSONAL_MIFID\": \"Kwestionariusz oceny\",\n" +
            "    \"COMPANY\": \"Dane firmy\",\n" +
            "    \"COMPANY_MIFID\": \"Kwestionariusz oceny\",\n" +
            "    \"MARKETING\": \"Zgody i oświadczenia marketingowe\",\n" +
            "    \"IMAGE_PROCESSING\": \"Zgody na przetwarzanie wizerunku\",\n" +
            "    \"INSIDE_MARKETING_GROUP\": \"Zgody udzielone dla Examplia\",\n" +
            "    \"OUTSIDE_MARKETING_GROUP\": \"Zgody udzielone podmiotom zewnętrznym\",\n" +
            "    \"PIN\": \"Zmiana PIN do aplikacji\",\n" +
            "    \"PASSWORD\": \"Zmiana hasła do aplikacji\",\n" +
            "    \"AUTHORIZATION\": \"Metoda autoryzacji\",\n" +
            "    \"BIOMETRIC\": \"Biometria\"\n" +
            "  },\n" +
            "  \"security_status_type\": {\n" +
            "    \"BI\": \"Bankowość internetowa\",\n" +
            "    \"BM\": \"Bankowość mobilna\",\n" +
            "    \"BT\": \"Bankowość telefoniczna\"\n" +
            "  },\n" +
            "  \"channel_status\": {\n" +
            "    \"active\": \"Aktywny\",\n" +
            "    \"inactive\": \"Nieaktywny\",\n" +
            "    \"blocked\": \"Zablokowany\"\n" +
            "  },\n" +
            "  \"data\": {\n" +
            "    \"header_default\": \"Dane osobowe\",\n" +
            "    \"header_company\": \"Dane firmy\",\n" +
            "    \"infotips\": {\n" +
            "      \"ID_DOC_EXPIRE\": \"Dni do wygaśnięcia Twojego dokumentu tożsamości: {{days}}\",\n" +
            "      \"ID_DOC_UNAVAILABLE\": \"Nie mamy aktualnych danych Twojego dokumentu tożsamości. Rozwiń dostępne ustawienia i wybierz „Zmień”, aby zaktualizować dane. Możesz też zrobić to w oddziale lub na infolinii.\",\n" +
            "      \"MIFID_EXPIRING\": \"Uwaga! Zbliża się termin aktualizacji kwestionariusza oceny.\",\n" +
            "      \"MIFID_EXPIRED\": \"Kwestionariusz oceny wymaga aktualizacji. Zaktualizuj go.\",\n" +
            "      \"MIFID_ANNEX\": \"Do zawartej Umowy o świadczenie usług w zakresie instrumentów finansowych i produktów finansowych przez Examplia S.A. dostępny jest do podpisania aneks. W celu jego zawarcia zapraszamy do placówki.\"\n" +
            "    },\n" +
            "    \"infotips_buttons\": {\n" +
            "      \"MIFID_ANNEX\": \"Znajdź najbliższą placówkę\"\n" +
            "    }\n" +
            "  },\n" +
            "  \"consent_and_declarations\": {\n" +
            "    \"header_default\": \"Twoje zgody i oświadczenia\",\n" +
            "    \"header_company\": \"Zgody firmy\"\n" +
            "  },\n" +
            "  \"transaction_limits\": {\n" +
            "    \"header\": \"Limity transakcji\",\n" +
            "    \"electronic_banking\": {\n" +
            "      \"header\": \"Bankowość elektroniczna\",\n" +
            "      \"internet\": \"Internetowa\",\n" +
            "      \"mobile\": \"Mobilna\",\n" +
            "      \"limits\": {\n" +
            "        \"single_transaction\": \"Limit pojedynczej transakcji\",\n" +
            "        \"daily\": \"Limit dzienny\",\n" +
            "        \"monthly\": \"Limit miesięczny\"\n" +
            "      }\n" +
            "    },\n" +
            "    \"cards\": {\n" +
            "      \"header_credit_cards\": \"Karty kredytowe\",\n" +
            "      \"header_debit_cards\": \"Karty debetowe\",\n" +
            "      \"limits\": {\n" +
            "        \"card_payments\": \"Płatności kartą\",\n" +
            "        \"daily_cash_withdrawal\": \"Limit dzienny wypłat gotówki\"\n" +
            "      }\n" +
            "    },\n" +
            "    \"blik_services\": \"Usługi BLIK\"\n" +
            "  },\n" +
            "  \"language\": \"Język\",\n" +
            "  \"security\": \"Hasła i bezpieczeństwo\",\n" +
            "  \"start_screen\": \"Ekran przed zalogowaniem\",\n" +
            "  \"notifications\": \"Powiadomienia\",\n" +
            "  \"interface_style\": \"Motyw jasny/ciemny\"\n" +
            "}"
    )

}
