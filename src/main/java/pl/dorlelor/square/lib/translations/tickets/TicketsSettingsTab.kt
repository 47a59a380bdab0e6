/*
 * Exposes the Polish ticket-settings texts as a tree of typed nodes: the root map holds the
 * bundled JSON, and each nested class stands for one JSON object, with its name equal to that
 * object's key and its parent set to the enclosing node. Every text property hands its own node
 * and a leaf key to parseOrFallback through TranslationResolver. For
 * connectedAccount.detail.success.title, the request carries the success node, whose parents are
 * named detail, connected_account and tickets.tickets_settings_tab, and that chain mirrors the
 * nesting of the JSON. Child nodes are built lazily and then reused, while text properties keep no
 * value and resolve again on each read.
 */
package pl.dorlelor.square.lib.translations.tickets

import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class TicketsSettingsTab(
    override val parent: TranslationNode
) : TranslationMap {
    /**
     * Identifies this map; nested nodes do not repeat it but reach this object through their
     * parent links, which all end here.
     */
    override val name = "tickets.tickets_settings_tab"

    // Bundled source texts as JSON, keyed by language code.
    override val translations: Map<String, String> = mapOf(
        "pl" to """ 
            |{
            |  "invoices_button": "Faktury",
            |  "complaints_button": "Reklamacje",
            |  "connected_account": {
            |    "section_title": "Konto do powiązania z usługą Bilety",
            |    "section_description": "Z wybranego rachunku zapłacisz za bilety",
            |    "change_button": "Zmień",
            |    "account": "",
            |    "detail": {
            |      "title": "Powiązane konto",
            |      "account_section_body": "Wybierz konto do powiązania z usługą. Z wybranego rachunku zapłacisz za bilety.",
            |      "account_section_button_create": "Otwórz konto",
            |      "account_section_title": "Konto do powiązania z usługą Bilety",
            |      "account_section_empty_body": "Nie możesz zmienić konta w usłudze Bilety, ponieważ nie masz konta PLN",
            |      "account_section_empty_title": "Wybierz konto",
            |      "cancel": "Zrezygnuj",
            |      "proceed": "Zatwierdź",
            |      "success": {
            |        "title": "Powiązaliśmy nowy rachunek z usługą",
            |        "description": "Opłaty za bilety będziemy pobierać z wybranego przez Ciebie rachunku.",
            |        "go_to_settings": "Przejdź do Ustawień"
            |      },
            |      "failure": {
            |        "title": "Nie możemy wykonać tej operacji",
            |        "go_to_settings": "Przejdź do Ustawień"
            |      }
            |    }
            |  },
            |  "status": {
            |    "section_title": "Status usługi",
            |    "active_section_description": "Aktywna usługa pozwala Ci na zakup dowolnego biletu. Możesz ją wyłączyć wybierając przycisk \"Zmień\"",
            |    "deactivated_section_description": "Aktywuj usługę, aby kupować bilety",
            |    "deactivated_section_infotip": "W procesie aktywacji będziesz poproszony o autoryzację kodem PIN.",
            |    "status_title": "Status usługi",
            |    "active_status": "Aktywna",
            |    "deactivated_status": "Nieaktywna",
            |    "change_button": "Zmień",
            |    "activate_button": "Aktywuj"
            |  }
            |}""".trimMargin(),
    )
    /**
     * Getter with no backing field: each read builds a fresh SimpleRequest for this node and the
     * key and returns whatever parseOrFallback yields, so nothing is cached between reads. The key
     * must match a top-level entry of the JSON above.
     */
    val invoicesButton
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "invoices_button"))
    /**
     * The text it reads comes from the raw string once trimMargin has cut each line up to its
     * leading | and dropped the blank first line, leaving plain JSON.
     */
    val complaintsButton
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "complaints_button"))

    /**
     * Built once on first access; the default lazy is synchronized, so concurrent first reads
     * still share one ConnectedAccount whose parent is this map.
     */
    val connectedAccount: ConnectedAccount by lazy { ConnectedAccount(this) }
    /**
     * Mirrors the connected_account JSON object; its name is that key, so the two must be renamed
     * together.
     */
    class ConnectedAccount(
        override val parent: TranslationNode
    ) : NamedTranslationNode {
        override val name = "connected_account"

        val sectionTitle
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "section_title"))
        val sectionDescription
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "section_description"))
        /**
         * change_button also appears under status; the node passed as this keeps the two apart,
         * because the request carries the node rather than a path string.
         */
        val changeButton
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "change_button"))
        val account
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "account"))

        /**
         * Its parent is the ConnectedAccount instance, which gives the chain detail,
         * connected_account, tickets.tickets_settings_tab, matching the nested JSON object.
         */
        val detail: ConnectedAccountDetail by lazy { ConnectedAccountDetail(this) }
        class ConnectedAccountDetail(
            override val parent: TranslationNode
        ) : NamedTranslationNode {
            override val name = "detail"

            /**
             * title recurs in detail, success and failure; each read sends a different node, so
             * one key names three different texts.
             */
            val title
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
            val accountSectionBody
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "account_section_body"))
            val accountSectionButtonCreate
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "account_section_button_create"))
            val accountSectionTitle
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "account_section_title"))
            val accountSectionEmptyBody
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "account_section_empty_body"))
            val accountSectionEmptyTitle
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "account_section_empty_title"))
            val cancel
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "cancel"))
            val proceed
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "proceed"))

            /**
             * success and failure both hang off this same detail instance, so they share its
             * parent chain and differ only in their own name.
             */
            val success: DetailSuccess by lazy { DetailSuccess(this) }
            class DetailSuccess(
                override val parent: TranslationNode
            ) : NamedTranslationNode {
                override val name = "success"

                val title
                    get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
                val description
                    get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description"))
                val goToSettings
                    get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "go_to_settings"))
            }

            /**
             * Has no description property, matching the failure object in the JSON, which holds
             * only title and go_to_settings.
             */
            val failure: DetailFailure by lazy { DetailFailure(this) }
            class DetailFailure(
                override val parent: TranslationNode
            ) : NamedTranslationNode {
                override val name = "failure"

                val title
                    get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
                val goToSettings
                    get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "go_to_settings"))
            }
        }
    }

    /**
     * One StatusSection per tab; status below returns this same instance, so both names read the
     * same node.
     */
    val statusSection: StatusSection by lazy { StatusSection(this) }
    /** [statusSection] under the name the status result mappers read it by. */
    val status: StatusSection get() = statusSection
    /**
     * Mirrors the status JSON object; its keys are read with this node as the request's owner.
     */
    class StatusSection(
        override val parent: TranslationNode
    ) : NamedTranslationNode {
        override val name = "status"

        val sectionTitle
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "section_title"))
        val statusTitle
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "status_title"))
        /**
         * In the JSON text for this key, the \" sits inside a raw string, where Kotlin keeps the
         * backslash, so the JSON parser sees an escaped quote and the text ends with the button
         * label in plain quotes.
         */
        val activeSectionDescription
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "active_section_description"))
        val deactivatedSectionDescription
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "deactivated_section_description"))
        val activeStatus
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "active_status"))
        val deactivatedStatus
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "deactivated_status"))
        val changeButton
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "change_button"))
        val activateButton
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "activate_button"))

        /**
         * The results of a status change (activate / deactivate), as ActiveStatusMapper and DeactivatedStatusMapper read
         * them. No bundle holds these keys; parseOrFallback shows the key and the server's texts fill them.
         */
        val results: Results by lazy { Results(this) }
        /**
         * Its parent is the StatusSection, so the result nodes sit one level below status in the
         * chain.
         */
        class Results(
            override val parent: TranslationNode
        ) : NamedTranslationNode {
            override val name = "results"

            /**
             * ActiveResult and DeactivatedResult are created lazily under the same Results
             * instance; the deactivated one differs only by also having description.
             */
            val activeResult: ActiveResult by lazy { ActiveResult(this) }
            class ActiveResult(
                override val parent: TranslationNode
            ) : NamedTranslationNode {
                override val name = "active_result"

                val title
                    get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
                val button
                    get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "button"))
            }

            val deactivatedResult: DeactivatedResult by lazy { DeactivatedResult(this) }
            class DeactivatedResult(
                override val parent: TranslationNode
            ) : NamedTranslationNode {
                override val name = "deactivated_result"

                val title
                    get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
                val description
                    get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description"))
                val button
                    get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "button"))
            }
        }
    }
}
