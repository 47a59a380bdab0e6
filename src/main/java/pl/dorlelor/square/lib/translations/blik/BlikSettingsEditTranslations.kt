/*
 * Supplies the texts for the BLIK settings-edit screens as a translation map named
 * "blik.settings_edit", with one nested named node for each settings section and one accessor for
 * each fixed key. Every accessor builds a SimpleRequest from its own node and a key and passes it
 * to parseOrFallback. Plain keys go through TranslationResolver, while the free-form text(key,
 * params) lookups go through RichTranslationParser. The section nodes are created lazily on first
 * access and always take this map as their parent. The bundled Polish JSON uses the same section
 * names and keys as the accessors.
 */
package pl.dorlelor.square.lib.translations.blik

import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.RichTranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Root of the settings-edit tree. The caller supplies the parent node, and the internal
 * constructor limits creation to this module.
 */
class BlikSettingsEditTranslations internal constructor(
    override val parent: TranslationNode,
) : TranslationMap {

    /**
     * Each section node receives this object as its parent, so this name sits above every section
     * name declared below.
     */
    override val name: String = "blik.settings_edit"

    /**
     * The JSON keys ACTIVE, INACTIVE, success_message_ACTIVE, success_info_ACTIVE,
     * success_message_INACTIVE and success_info_INACTIVE have no dedicated accessor. They are
     * reached only through text.
     */
    class IncomingRequests internal constructor(override val parent: TranslationNode) : NamedTranslationNode {

        override val name: String = "incoming_requests"

        fun description() =
            parseOrFallback(TranslationResolver, SimpleRequest(this, "description"))

        fun header() =
            parseOrFallback(TranslationResolver, SimpleRequest(this, "header"))

        fun title() =
            parseOrFallback(TranslationResolver, SimpleRequest(this, "title"))

        /**
         * Accepts any key under this node, with params empty by default, and uses
         * RichTranslationParser instead of TranslationResolver. For example,
         * text("success_info_INACTIVE") builds SimpleRequest(this, "success_info_INACTIVE",
         * emptyMap()).
         */
        fun text(key: String, params: Map<String, String> = emptyMap()) =
            parseOrFallback(RichTranslationParser, SimpleRequest(this, key, params))

        /** [text] in the form the settings success mapper calls it: the section first, then the key. */
        companion object {
            // Always forwards empty params. A key that needs substitution must go through the
            // instance text(key, params) instead.
            fun text(section: IncomingRequests, key: String) = section.text(key)
        }
    }

    class RelatedAccount internal constructor(override val parent: TranslationNode) : NamedTranslationNode {
        /**
         * Returns the same instance, so writing relatedAccount()() gives the node that
         * relatedAccount() already returned.
         */
        operator fun invoke() = this

        override val name: String = "related_account"

        fun description() =
            parseOrFallback(TranslationResolver, SimpleRequest(this, "description"))

        fun header() =
            parseOrFallback(TranslationResolver, SimpleRequest(this, "header"))

        /**
         * Accessor names map to snake_case keys, so successInfo reads "success_info". Renaming a
         * JSON key without changing the string here breaks the lookup.
         */
        fun successInfo() =
            parseOrFallback(TranslationResolver, SimpleRequest(this, "success_info"))

        fun successMessage() =
            parseOrFallback(TranslationResolver, SimpleRequest(this, "success_message"))

        fun title() =
            parseOrFallback(TranslationResolver, SimpleRequest(this, "title"))
    }

    /**
     * Each of the six keys in the phone_detaching JSON block has its own accessor, so this node
     * needs no text(key) method.
     */
    class PhoneDetaching internal constructor(override val parent: TranslationNode) : NamedTranslationNode {

        override val name: String = "phone_detaching"

        fun disclaimer() =
            parseOrFallback(TranslationResolver, SimpleRequest(this, "disclaimer"))

        fun infotip() =
            parseOrFallback(TranslationResolver, SimpleRequest(this, "infotip"))

        fun successInfo() =
            parseOrFallback(TranslationResolver, SimpleRequest(this, "success_info"))

        fun successInfotip() =
            parseOrFallback(TranslationResolver, SimpleRequest(this, "success_infotip"))

        fun successMessage() =
            parseOrFallback(TranslationResolver, SimpleRequest(this, "success_message"))

        fun title() =
            parseOrFallback(TranslationResolver, SimpleRequest(this, "title"))
    }

    /**
     * The keys ENABLED, DISABLED, description_ENABLED_rich and description_DISABLED_rich have no
     * accessor here and must be read through text. The two description keys contain <b> markup.
     */
    class PaymentConfirmation internal constructor(override val parent: TranslationNode) : NamedTranslationNode {
        operator fun invoke() = this

        override val name: String = "payment_confirmation"

        fun header() =
            parseOrFallback(TranslationResolver, SimpleRequest(this, "header"))

        fun successMessage() =
            parseOrFallback(TranslationResolver, SimpleRequest(this, "success_message"))

        fun title() =
            parseOrFallback(TranslationResolver, SimpleRequest(this, "title"))

        /**
         * Same shape as IncomingRequests.text. For example, text("DISABLED") builds
         * SimpleRequest(this, "DISABLED", emptyMap()) and sends it to RichTranslationParser.
         */
        fun text(key: String, params: Map<String, String> = emptyMap()) =
            parseOrFallback(RichTranslationParser, SimpleRequest(this, key, params))
    }

    /**
     * Holds the navigation labels for success screens. The key go_to_blik_settings also appears
     * under error_general, but each request names its own node as the source.
     */
    class SuccessGeneral internal constructor(override val parent: TranslationNode) : NamedTranslationNode {

        override val name: String = "success_general"

        fun goToBlik() =
            parseOrFallback(TranslationResolver, SimpleRequest(this, "go_to_blik"))

        fun goToBlikSettings() =
            parseOrFallback(TranslationResolver, SimpleRequest(this, "go_to_blik_settings"))
    }

    /**
     * Has only the one key. Although the text matches SuccessGeneral's, it is a separate entry in
     * the JSON and is looked up under this node.
     */
    class ErrorGeneral internal constructor(override val parent: TranslationNode) : NamedTranslationNode {

        override val name: String = "error_general"

        fun goToBlikSettings() =
            parseOrFallback(TranslationResolver, SimpleRequest(this, "go_to_blik_settings"))
    }

    /**
     * This is the only public section property; the others are private and reached through their
     * functions. Kotlin's lazy is synchronized by default, so each map creates at most one
     * instance of each section, even under concurrent first access.
     */
    val incomingRequests: IncomingRequests by lazy {
        IncomingRequests(this)
    }

    /**
     * Created only when relatedAccount() is first called, and the same instance is returned on
     * every later call.
     */
    private val relatedAccount: RelatedAccount by lazy {
        RelatedAccount(this)
    }

    private val phoneDetaching: PhoneDetaching by lazy {
        PhoneDetaching(this)
    }

    private val paymentConfirmation: PaymentConfirmation by lazy {
        PaymentConfirmation(this)
    }

    private val successGeneral: SuccessGeneral by lazy {
        SuccessGeneral(this)
    }

    private val errorGeneral: ErrorGeneral by lazy {
        ErrorGeneral(this)
    }

    /**
     * Returns the same object as the public incomingRequests property.
     */
    fun incomingRequests() =
        incomingRequests

    fun relatedAccount() =
        relatedAccount

    fun phoneDetaching() =
        phoneDetaching

    /**
     * Both this function and the paymentsConfirmation property return this one lazily created
     * instance.
     */
    fun paymentConfirmation() =
        paymentConfirmation

    /** The payment confirmation node under the name the BLIK settings-edit bridge reads (its options and descriptions). */
    val paymentsConfirmation get() = paymentConfirmation

    fun successGeneral() =
        successGeneral

    fun errorGeneral() =
        errorGeneral

    /**
     * confirm and cancel are top-level keys in the JSON, so these requests pass the map itself as
     * the node rather than a section.
     */
    fun confirm() =
        parseOrFallback(TranslationResolver, SimpleRequest(this, "confirm"))

    /**
     * Uses the same resolver and node as confirm; only the key differs.
     */
    fun cancel() =
        parseOrFallback(TranslationResolver, SimpleRequest(this, "cancel"))

    // Bundled texts as JSON, keyed by language code.
    override val translations = mapOf(
        "pl" to """
            {
              "incoming_requests": {
                "title": "Prośby przychodzące",
                "header": "Otrzymywanie próśb o przelew",
                "description": "Otrzymuj prośby przychodzące w ramach usług Prośba o przelew BLIK i Podział rachunku BLIK.",
                "ACTIVE": "Włącz",
                "INACTIVE": "Wyłącz",
                "success_message_ACTIVE": "Włączyliśmy otrzymywanie próśb o przelew",
                "success_info_ACTIVE": "Możesz już otrzymywać prośby o przelew.",
                "success_message_INACTIVE": "Wyłączyliśmy otrzymywanie próśb o przelew",
                "success_info_INACTIVE": "Nie będziesz już otrzymywać próśb o przelew."
              },
              "related_account": {
                "title": "Powiązane konto",
                "header": "Konto powiązane z usługą BLIK",
                "description": "Możesz zmienić konto powiązane z BLIKIEM. Z tego konta będziemy pobierać płatności BLIK.",
                "success_message": "Powiązaliśmy nowe konto z BLIKIEM",
                "success_info": "Płatności BLIK będziemy pobierać z wybranego przez Ciebie konta."
              },
              "phone_detaching": {
                "title": "Wyłącz powiązanie numeru",
                "disclaimer": "Uwaga, wyłączasz powiązanie numeru telefonu z usługą BLIK. Oznacza to, że nie będziesz już otrzymywać środków przesyłanych przez innych użytkowników na podany numer telefonu.",
                "infotip": "Jeśli wyłączysz Przelewy na telefon BLIK, automatycznie wyłączymy możliwość otrzymywania próśb o przelew.",
                "success_message": "Wyłączyliśmy powiązanie numeru telefonu z BLIK",
                "success_info": "Nie będziesz już otrzymywać środków przesyłanych przez innych użytkowników na podany numer telefonu.",
                "success_infotip": "Wyłączyliśmy też możliwość otrzymywania próśb o przelew."
              },
              "payment_confirmation": {
                "title": "Potwierdzanie płatności",
                "header": "Wybierz metodę potwierdzania płatności",
                "description_ENABLED_rich": "<b>Potwierdź z PIN-em</b> - przy każdej transakcji BLIKIEM poprosimy Cię o PIN",
                "description_DISABLED_rich": "<b>Potwierdź bez PIN-u</b> - transakcje BLIKIEM do 50 zł zatwierdzisz tylko przyciskiem “Potwierdź”. Powyżej tej kwoty poprosimy Cię o PIN. Wpłaty BLIK (niezależnie od kwoty) potwierdzisz bez PIN-u.",
                "ENABLED": "Z PIN-em",
                "DISABLED": "Bez PIN-u",
                "success_message": "Zmieniliśmy metodę potwierdzania płatności BLIK."
              },
              "confirm": "Zatwierdź",
              "cancel": "Zrezygnuj",
              "success_general": {
                "go_to_blik_settings": "Przejdź do ustawień BLIKA",
                "go_to_blik": "Przejdź do BLIKA"
              },
              "error_general": {
                "go_to_blik_settings": "Przejdź do ustawień BLIKA"
              }
            }
    """.trimIndent(),
    )
}
