/*
 * Exposes the consent-revoke screen's texts as a tree of translation nodes.
 * ConsentRevokeTranslations is the root map and holds one bundled JSON document. Each nested class
 * is a node for one JSON object in that document and is created lazily with the root as its
 * parent. Each text getter builds a SimpleRequest that holds its own node as context, plus a key,
 * and passes it to parseOrFallback. Fixed labels go through TranslationResolver, while the three
 * value nodes take a caller-supplied key and use RichTranslationParser. Only the node objects are
 * kept; every getter read issues a new request.
 */
package pl.dorlelor.square.lib.translations.settings

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.RichTranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Root of the tree. It is the only class here that carries a translations map, and the nested
 * nodes reach it through their parent reference.
 */
class ConsentRevokeTranslations(override val parent: TranslationNode) : TranslationMap {

    /**
     * Dotted name of this map. The nested nodes' names are single segments that equal the object
     * keys inside the JSON, so a renamed section must change in both places.
     */
    override val name: String = "settings.consent_revoke"

    /**
     * Each lazy delegate builds its child node once, on first read, with this root as parent.
     * Kotlin's default lazy mode synchronizes that first build across threads, so later reads
     * return the same instance.
     */
    val externalDetails: ExternalConsentDetails by lazy { ExternalConsentDetails(this) }
    val internalDetails: InternalConsentDetails by lazy { InternalConsentDetails(this) }
    val actions: ActionTranslations by lazy { ActionTranslations(this) }

    /**
     * Value nodes for enum-like codes. history_type holds YEAR_4 and MONTH_12, usage_type holds
     * SINGLE and MULTI, and status_type holds ACTIVE and INACTIVE. Each is read through a
     * translate method that takes the code, not through one property per code.
     */
    val historyType: HistoryTypeTranslations by lazy { HistoryTypeTranslations(this) }
    val usageType: UsageTypeTranslations by lazy { UsageTypeTranslations(this) }
    val statusType: StatusTypeTranslations by lazy { StatusTypeTranslations(this) }

    // Bundled translations as JSON, keyed by language code
    override val translations: Map<String, String> = mapOf(
        "pl" to """
        {
          "title": "Odwołanie zgody",
          "external_consent_details_section": {
            "main_header": "Szczegóły odwoływanej zgody (CAF)",
            "description": "Odwołanie zgody na sprawdzenie dostępności środków na rachunku spowoduje, że podczas płatności kartą nie będziesz miał możliwości sprawdzenia, czy posiadasz wystarczającą ilość środków na jej realizację.",
            "details_header": "Podstawowe informacje",
            "authorized_entity": "Upoważniony podmiot",
            "status": "Status",
            "start_date": "Data udzielenia zgody",
            "end_date": "Aktywna do:",
            "owner": "Udzielona przez",
            "related_account": "Dotyczy rachunku"
          },
          "internal_consent_details_section": {
            "main_header": "Szczegóły odwoływanej zgody (AIS)",
            "description": "Odwołanie zgody na dostęp do informacji o rachunku (AIS) spowoduje brak możliwości zbierania danych o Twoich rachunkach w innych bankach. Zbieramy głównie dane o saldzie i historii operacji. Na ich podstawie tworzymy dla Ciebie np. ofertę kredytową.",
            "details_header": "Podstawowe informacje",
            "authorized_entity": "Upoważniony podmiot",
            "status": "Status",
            "start_date": "Data udzielenia zgody",
            "end_date": "Aktywna do:",
            "agreement_type": "Typ zgody",
            "history_type": "Zakres historii",
            "related_account": "Dotyczy rachunku"
          },
          "actions": {
            "proceed": "Odwołaj",
            "cancel": "Zrezygnuj",
            "go_to_settings": "Przejdź do ustawień"
          },
          "history_type": {
            "YEAR_4": "4 lata",
            "MONTH_12": "12 miesięcy"
          },
          "usage_type": {
            "SINGLE": "Jednorazowa",
            "MULTI": "Wielorazowa"
          },
          "status_type": {
            "ACTIVE": "Aktywna",
            "INACTIVE": "Nieaktywna"
          },
          "confirmation_message_external_consent_pin":  "Podaj PIN, aby potwierdzić odwołanie zgody CAF",
          "confirmation_message_external_consent_sms": "Podaj kod SMS, aby potwierdzić odwołanie zgody CAF",
          "success_message": "Odwołaliśmy zgodę na dostęp do informacji o rachunku",
          "success_info": "{{authority_name}} przestaje być upoważniony do pobierania informacji o rachunku"
        }
        """.trimIndent()
    )

    /**
     * This getter has no backing field, so every read builds a fresh request. Its context is the
     * root map itself, so the key is a top-level field of the JSON rather than one inside a
     * section.
     */
    val confirmationPinMessage
        get() = parseOrFallback(
            parser = TranslationResolver,
            request = TranslationRequest.SimpleRequest(
                context = this,
                key = "confirmation_message_external_consent_pin",
            )
        )

    /**
     * SMS counterpart of the PIN prompt. The two differ only in key, and the sms and pin aliases
     * below return exactly these getters' results.
     */
    val confirmationSmsMessage
        get() = parseOrFallback(
            parser = TranslationResolver,
            request = TranslationRequest.SimpleRequest(
                context = this,
                key = "confirmation_message_external_consent_sms",
            )
        )

    /** The external consent's confirmation messages by authorization type. */
    val sms get() = confirmationSmsMessage
    val pin get() = confirmationPinMessage

    /** The revoked consent's info line under the name the revoke result mapper reads. */
    fun successInfo(authorityName: String) = getSuccessInfo(authorityName)

    /**
     * Fills the {{authority_name}} placeholder in success_info. The params key must equal the name
     * inside the braces. For authorityName "X", the request carries authority_name mapped to "X".
     * successInfo above only forwards here.
     */
    fun getSuccessInfo(authorityName: String) = parseOrFallback(
        parser = TranslationResolver,
        request = TranslationRequest.SimpleRequest(
            context = this,
            key = "success_info",
            params = mapOf("authority_name" to authorityName.toString())
        )
    )

    /**
     * Plain top-level text with no placeholder, so no params are given and SimpleRequest's default
     * for them applies.
     */
    val successMessage
        get() = parseOrFallback(
            parser = TranslationResolver,
            request = TranslationRequest.SimpleRequest(
                context = this,
                key = "success_message",
            )
        )

    /**
     * Screen title, read from the top-level title key with the root as context.
     */
    val title
        get() = parseOrFallback(
            parser = TranslationResolver,
            request = TranslationRequest.SimpleRequest(
                context = this,
                key = "title",
            )
        )

    /**
     * Node for the external_consent_details_section object. Its getters pass this node, not the
     * root, as context, so each key travels together with this section's name and its parent
     * chain.
     */
    class ExternalConsentDetails(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "external_consent_details_section"

        // Keys in this class are the snake_case field names of the external section. This section
        // has owner but neither agreement_type nor history_type.
        val authorizedEntity
            get() = parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "authorized_entity",
                )
            )

        // The longer explanatory paragraph for the external consent; it sits between main_header
        // and details_header in the JSON.
        val description
            get() = parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "description",
                )
            )

        val detailsHeader
            get() = parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "details_header",
                )
            )

        val endDate
            get() = parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "end_date",
                )
            )

        val mainHeader
            get() = parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "main_header",
                )
            )

        // Only the external section defines owner, so InternalConsentDetails has no counterpart
        // for this getter.
        val owner
            get() = parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "owner",
                )
            )

        val relatedAccount
            get() = parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "related_account",
                )
            )

        val startDate
            get() = parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "start_date",
                )
            )

        // Label for the status row only. The status value itself, such as ACTIVE, comes from the
        // root's statusType node.
        val status
            get() = parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "status",
                )
            )

    }

    /**
     * Same shape as ExternalConsentDetails but bound to internal_consent_details_section. Shared
     * keys such as status or main_header are looked up with this node as context, so they read
     * this section's entries.
     */
    class InternalConsentDetails(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "internal_consent_details_section"

        /**
         * agreement_type exists only in this section. The matching value for a code like SINGLE
         * comes from the root's usageType node.
         */
        val agreementType
            get() = parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "agreement_type",
                )
            )

        val authorizedEntity
            get() = parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "authorized_entity",
                )
            )

        val description
            get() = parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "description",
                )
            )

        val detailsHeader
            get() = parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "details_header",
                )
            )

        val endDate
            get() = parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "end_date",
                )
            )

        /**
         * Reads the label for the history range, not a range value. A code like YEAR_4 is
         * translated through the root's historyType node instead, whose name is the same string
         * but whose parent is the root.
         */
        val historyType
            get() = parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "history_type",
                )
            )

        val mainHeader
            get() = parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "main_header",
                )
            )

        val relatedAccount
            get() = parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "related_account",
                )
            )

        val startDate
            get() = parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "start_date",
                )
            )

        val status
            get() = parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "status",
                )
            )

    }

    /**
     * Node for the actions object, which holds the proceed, cancel and go_to_settings labels. The
     * retry alias below reads the same go_to_settings entry as goToSettings.
     */
    class ActionTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "actions"
        /** The revoke result's button back to the settings, under the name the revoke result mapper reads. */
        val retry get() = goToSettings

        val cancel
            get() = parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "cancel",
                )
            )

        val goToSettings
            get() = parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "go_to_settings",
                )
            )

        /**
         * Label of the confirming button. The declining one is cancel, in the same actions object.
         */
        val proceed
            get() = parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "proceed",
                )
            )

    }

    /**
     * The code is given at call time. For example, translate("MONTH_12") requests MONTH_12 with
     * this history_type node as context. The params default to empty and are forwarded unchanged
     * to RichTranslationParser.
     */
    class HistoryTypeTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "history_type"

        /**
         * The key is not checked against the bundled JSON; any string is forwarded as is.
         */
        fun translate(key: String, params: Map<String, String> = emptyMap()) = parseOrFallback(
            parser = RichTranslationParser,
            request = TranslationRequest.SimpleRequest(
                context = this,
                key = key,
                params = params
            )
        )
    }

    /**
     * Same pattern for usage codes: translate("SINGLE") requests SINGLE under usage_type, and
     * translate("MULTI") requests MULTI.
     */
    class UsageTypeTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "usage_type"

        fun translate(key: String, params: Map<String, String> = emptyMap()) = parseOrFallback(
            parser = RichTranslationParser,
            request = TranslationRequest.SimpleRequest(
                context = this,
                key = key,
                params = params
            )
        )
    }

    /**
     * Same pattern for status codes: translate("ACTIVE") or translate("INACTIVE") requests that
     * code under status_type.
     */
    class StatusTypeTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "status_type"

        /**
         * Like the other translate methods, this builds a new request on every call and keeps
         * nothing between calls.
         */
        fun translate(key: String, params: Map<String, String> = emptyMap()) = parseOrFallback(
            parser = RichTranslationParser,
            request = TranslationRequest.SimpleRequest(
                context = this,
                key = key,
                params = params
            )
        )
    }
}
