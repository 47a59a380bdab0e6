/*
 * Exposes the blik.transfer_request texts as a tree of nodes whose nesting mirrors the JSON bundle
 * held under "pl" in translations. Each text member that is not an alias builds a request naming
 * its own node and one key. Most use a SimpleRequest through TranslationResolver; count-dependent
 * texts use a PluralRequest through LanguageSuffixParser. Every request goes to parseOrFallback,
 * and this code keeps no result, so each read asks again. Child nodes hold their enclosing node as
 * parent and are mostly created once through by lazy, while status dates, receivers, the recipient
 * count and the limit dialog are built anew per call. Alias members let presenters and mappers
 * read the same keys under other names.
 */
package pl.dorlelor.square.lib.translations.blik

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.LanguageSuffixParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.PluralRequest
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Translations for the blik.transfer_request namespace.
 */
class BlikRequestTranslations(
    override val parent: TranslationNode,
) : TranslationMap {
    /**
     * Returns the same instance, so a caller may write the node either as a value or as a call,
     * for example blikRequest() and blikRequest, and get one object.
     */
    operator fun invoke() = this
    /**
     * Root segment of every lookup in this tree; the child nodes below use names such as "details"
     * or "sent_list" that match the top-level keys of the bundled JSON.
     */
    override val name: String = "blik.transfer_request"

    /**
     * Only one language entry, "pl", is bundled here, as one JSON text. Keys used by some alias
     * functions further down (for example the receivers and status_dates texts) do not appear in
     * it.
     */
    override val translations: Map<String, String> = mapOf("pl" to "{\n  \"title\": \"Prośba o przelew BLIK\",\n  \"description\": {\n    \"header\": \"Czym jest usługa Prośba o przelew BLIK?\",\n    \"details\": \"Możesz wysłać prośbę do osoby, która ma BLIKA i konto w banku, który oferuje Prośby o przelew BLIK. Odbiorca może zaakceptować lub odrzucić prośbę w ciągu 72 godzin. Jeśli zaakceptuje prośbę, pieniądze dostaniesz natychmiast.\"\n  },\n  \"details\": {\n    \"header\": \"Szczegóły prośby\",\n    \"amount\": {\n      \"label\": \"Kwota\",\n      \"description\": \"Kwota przelewu powinna wynosić od {{minAmount}} do {{maxAmount}}.\"\n    },\n    \"transfer\": {\n      \"label\": \"Tytuł prośby\",\n      \"default_input\": \"Prośba o przelew\"\n    }\n  },\n  \"recipients\": {\n    \"header\": \"Odbiorcy Twojej prośby\",\n    \"search\": {\n      \"label\": \"Dodaj odbiorcę\"\n    }\n  },\n  \"recipients_list\": {\n    \"title\": \"Wybrani odbiorcy\"\n  },\n  \"recipients_limit_exceeded\": {\n    \"title\": \"Limit odbiorców\",\n    \"description\": \"Limit odbiorców został wyczerpany.\\nJednorazowo możesz dodać maksymalnie {{limit}} odbiorców.\"\n  },\n  \"daily_requests_limit_exceeded\": \"Dzienny limit próśb wysłanych do wybranego odbiorcy został wyczerpany.\",\n  \"month_requests_limit_exceeded\": \"Miesięczny limit próśb wysłanych do wybranego odbiorcy został wyczerpany.\",\n  \"summary\": {\n    \"title\": \"Prośba o przelew BLIK\",\n    \"summary_body\": \"Sprawdź ponownie wszystkie wprowadzone dane zanim wyślesz prośbę o przelew BLIK.\",\n    \"recipients_title_header\": \"Odbiorcy proszeni o przelew ({{count}})\"\n  },\n  \"success\": {\n    \"message\": \"Wysłaliśmy Twoją prośbę o przelew.\",\n    \"info_accept\": \"Odbiorcy mogą ją zaakceptować w ciągu 72 godzin.\",\n    \"info_quantity\": \"Liczba odbiorców prośby:\",\n    \"next_request\": \"Kolejna prośba\",\n    \"back\": \"Zakończ\"\n  },\n  \"sent_list\": {\n    \"title\": \"Prośba o przelew BLIK\",\n    \"active\": {\n      \"title\": \"Aktualne\",\n      \"add_new_button\": \"Dodaj nową prośbę o przelew\",\n      \"empty_list_header\": \"Brak próśb\",\n      \"empty_list_description\": \"Nie posiadasz żadnych aktualnych próśb o przelew.\",\n      \"item\": {\n        \"amount_title_many\": \"Kwota próśb ({{count}} odbiorców)\",\n        \"amount_title_few\": \"Kwota próśb ({{count}} odbiorców)\",\n        \"amount_title_singular\": \"Kwota prośby\",\n        \"expiry_time_days_singular\": \"Czas do wygaśnięcia: {{count}} dzień\",\n        \"expiry_time_days_few\": \"Czas do wygaśnięcia: {{count}} dni\",\n        \"expiry_time_days_many\": \"Czas do wygaśnięcia: {{count}} dni\",\n        \"expiry_time_hours\": \"Czas do wygaśnięcia: {{time}} h\",\n        \"remind_time_days_singular\": \"Czas na ponowienie: {{count}} dzień\",\n        \"remind_time_days_few\": \"Czas na ponowienie: {{count}} dni\",\n        \"remind_time_days_many\": \"Czas na ponowienie: {{count}} dni\",\n        \"remind_time_hours\": \"Czas na ponowienie: {{time}} h\"\n      },\n      \"show_more_text\": \"Pokaż więcej\"\n    },\n    \"archive\": {\n      \"title\": \"Archiwalne\",\n      \"empty_list_header\": \"Brak próśb\",\n      \"empty_list_description\": \"Nie posiadasz żadnych archiwalnych próśb o przelew.\",\n      \"show_more_text\": \"Pokaż więcej\",\n      \"item\": {\n        \"amount_title_many\": \"Kwota próśb ({{count}} odbiorców)\",\n        \"amount_title_few\": \"Kwota próśb ({{count}} odbiorców)\",\n        \"amount_title_singular\": \"Kwota prośby\"\n      }\n    },\n    \"status_single_request\": {\n      \"new\": \"Wysłana, oczekuje na akceptację\",\n      \"declined\": \"Odrzucona\",\n      \"reversed\": \"Anulowana\",\n      \"accepted\": \"Zaakceptowana, oczekuje na realizację\",\n      \"completed\": \"Zrealizowana, przelew odebrany\",\n      \"timeout\": \"Przeterminowana\",\n      \"error\": \"Błąd wysłania prośby\"\n    },\n    \"status_many_requests\": {\n      \"new\": \"Wysłana, oczekuje na akceptację\",\n      \"completed\": \"Zrealizowana\",\n      \"partly_realized\": \"Częściowo zrealizowane\",\n      \"reversed\": \"Anulowana\",\n      \"not_realized\": \"Niezrealizowana\",\n      \"error\": \"Błąd wysłania prośby\"\n    }\n  },\n  \"received_list\": {\n    \"title\": \"Otrzymane prośby o przelew BLIK\",\n    \"active\": {\n      \"title\": \"Aktualne\",\n      \"empty_list_header\": \"Brak próśb\",\n      \"empty_list_description\": \"Nie masz żadnych aktualnych próśb o przelew.\",\n      \"show_more_text\": \"Pokaż więcej\",\n      \"item\": {\n        \"amount_label\": \"Kwota prośby\",\n        \"title_label\": \"Tytuł prośby\",\n        \"expiry_time_days_singular\": \"Czas do wygaśnięcia: {{count}} dzień\",\n        \"expiry_time_days_few\": \"Czas do wygaśnięcia: {{count}} dni\",\n        \"expiry_time_days_many\": \"Czas do wygaśnięcia: {{count}} dni\",\n        \"expiry_time_hours\": \"Czas do wygaśnięcia: {{time}} h\"\n      }\n    },\n    \"archive\": {\n      \"title\": \"Archiwalne\",\n      \"empty_list_header\": \"Brak próśb\",\n      \"empty_list_description\": \"Nie masz żadnych archiwalnych próśb o przelew.\",\n      \"show_more_text\": \"Pokaż więcej\",\n      \"item\": {\n        \"amount_label\": \"Kwota prośby\",\n        \"title_label\": \"Tytuł prośby\",\n        \"phone_number_label\": \"Numer telefonu nadawcy\",\n        \"execution_label\": {\n          \"completed\": \"Zrealizowana\",\n          \"timeout\": \"Wygasła\",\n          \"declined\": \"Odrzucona\",\n          \"declined_automatic\": \"Odrzucona\",\n          \"reversed\": \"Anulowana\"\n        }\n      }\n    },\n    \"status\": {\n      \"new\": \"Oczekuje na Twoją akceptację\",\n      \"accepted\": \"Zaakceptowana, oczekuje na realizację\",\n      \"completed\": \"Zrealizowana, wysłano przelew do nadawcy\",\n      \"timeout\": \"Przekroczony czas\",\n      \"declined\": \"Odrzucona\",\n      \"declined_automatic\": \"Odrzucona automatycznie\",\n      \"reversed\": \"Anulowana\",\n      \"error\": \"Błąd odebrania prośby\"\n    }\n  },\n  \"timeout_error_screen\": {\n    \"message\": \"Skończył się czas na zaakceptowanie prośby\",\n    \"info\": \"Prośba jest przeterminowana.\",\n    \"close\": \"Zakończ\"\n  }\n}\n")

    /**
     * A property with a getter rather than a stored value, so every read builds a fresh
     * SimpleRequest and calls parseOrFallback again; the same holds for every get() text below.
     */
    val title: RichText
        get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "title"))

    /**
     * Node for the intro block; its name "description" matches the nested object holding "header"
     * and "details" keys in the bundle, and unlike Details it has no invoke operator.
     */
    class Description(
        override val parent: TranslationNode,
    ) : NamedTranslationNode {
        override val name: String = "description"

        val header: RichText
            get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "header"))

        val details: RichText
            get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "details"))
    }

    /**
     * Created at most once per BlikRequestTranslations instance, so repeated reads of description
     * return the same node with this object as parent.
     */
    val description by lazy { Description(this) }

    /**
     * Node for the request form's details section. It nests the amount and transfer sub-nodes and
     * also serves the details screen through the alias functions after transfer.
     */
    class Details(
        override val parent: TranslationNode,
    ) : NamedTranslationNode {
        /**
         * Lets callers write details() as well as details; both yield this same lazily created
         * node.
         */
        operator fun invoke() = this
        override val name: String = "details"

        val header: RichText
            get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "header"))

        /**
         * Node for the amount field; its description text carries two placeholders, {{minAmount}}
         * and {{maxAmount}}, in the bundle.
         */
        class Amount(
            override val parent: TranslationNode,
        ) : NamedTranslationNode {
            override val name: String = "amount"

            val label: RichText
                get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "label"))

            // Parameter order is maxAmount first, then minAmount, which is the reverse of the
            // order in the Polish sentence. A positional call getDescription("1 zł", "500 zł")
            // would therefore bind "1 zł" to maxAmount; named arguments avoid the swap.
            fun getDescription(maxAmount: String, minAmount: String): RichText {
                // The map keys must spell the placeholder names exactly as they appear in the
                // bundle (maxAmount, minAmount); each value is wrapped with createPlainText. The
                // toString() calls on a String return the same text.
                val params = mapOf(
                    "maxAmount" to createPlainText(maxAmount.toString()),
                    "minAmount" to createPlainText(minAmount.toString()),
                )
                // The key "description" is relative to this Amount node, so it names
                // details.amount.description rather than the top-level description node.
                return parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "description", params))
            }
        }

        /**
         * One Amount per Details instance, shared by label, getDescription callers and the
         * amountLabel alias below.
         */
        val amount by lazy { Amount(this) }

        /**
         * Node for the transfer-title field: its label and the prefilled input text.
         */
        class Transfer(
            override val parent: TranslationNode,
        ) : NamedTranslationNode {
            override val name: String = "transfer"

            val label: RichText
                get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "label"))

            /**
             * Reads the bundle key "default_input"; the Kotlin name differs from the key, so
             * searching the JSON for defaultInput finds nothing.
             */
            val defaultInput: RichText
                get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "default_input"))
        }

        val transfer by lazy { Transfer(this) }

        /** The details screen's header (header "Szczegóły prośby"), as the details state mapper reads it. */
        fun headerTitle() = header

        /** The request's status date captions ("status_dates"), as the details state mapper reads them; no bundle holds them, the server's texts fill them. */
        fun statusDates() = StatusDates(this)

        /**
         * The details screen's row captions, as the details state mapper reads them: the title and amount rows are the
         * form's own labels; the others no bundle holds, each is looked up under its own key and the server's texts fill it.
         */
        fun titleLabel() = transfer.label
        /**
         * Delegates to the Amount node, so this caption and the form's amount label always come
         * from the same key, details.amount.label.
         */
        fun amountLabel() = amount.label
        /**
         * These four labels are requested directly on the Details node, so their keys sit beside
         * "header" and not under the amount or transfer sub-objects; renaming one changes the key
         * looked up.
         */
        fun requestedAmountLabel(): RichText = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "requested_amount_label"))
        fun receivedAmountLabel(): RichText = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "received_amount_label"))
        fun sendDateLabel(): RichText = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "send_date_label"))
        fun rejectReasonLabel(): RichText = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "reject_reason_label"))

        /**
         * Not lazily cached: each statusDates() call makes a new StatusDates with the Details node
         * as parent, so its keys resolve under details.status_dates.
         */
        class StatusDates(override val parent: TranslationNode) : NamedTranslationNode {
            override val name: String = "status_dates"
            // Each of these five functions makes one SimpleRequest per call for a fixed key under
            // status_dates; none takes parameters.
            fun pending(): RichText = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "pending"))
            fun declined(): RichText = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "declined"))
            fun reversed(): RichText = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "reversed"))
            fun completed(): RichText = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "completed"))
            fun ended(): RichText = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "ended"))
        }
    }

    /**
     * Single Details node per root instance, so Amount and Transfer inside it are also created at
     * most once.
     */
    val details by lazy { Details(this) }

    /**
     * The sent request's receivers on its details screen ("receivers"): the headers, the reminder info ({{date}}), the
     * per-status group titles and the group / single receiver actions. No bundle holds them: each is looked up under its
     * own key, so the server's texts fill them.
     */
    fun receivers() = Receivers(this)

    /**
     * Node for the sent request's receiver section. It is reached only through receivers(), which
     * builds a new instance per call, so its children are not shared between calls either.
     */
    class Receivers(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "receivers"
        // header_title and single_header_title are two separate keys, leaving the choice between
        // them, such as one receiver versus several, to the caller.
        fun headerTitle(): RichText = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "header_title"))
        fun singleHeaderTitle(): RichText = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "single_header_title"))
        // The date string is wrapped as plain text under the placeholder name "date"; the caller
        // formats it, and no date handling happens here.
        fun remindInfo(date: String): RichText = parseOrFallback(
            parser = TranslationResolver,
            request = SimpleRequest(this, "remind_info", mapOf("date" to createPlainText(date)))
        )
        // These three functions each return a new child whose parent is this Receivers instance,
        // so keys resolve as receivers.group_titles, receivers.group_actions and
        // receivers.receiver_actions.
        fun groupTitles() = GroupTitles(this)
        fun groupActions() = GroupActions(this)
        fun receiverActions() = ReceiverActions(this)

        // One caption per receiver group; the six keys are fixed strings, so a new group kind
        // needs its own function here.
        class GroupTitles(override val parent: TranslationNode) : NamedTranslationNode {
            override val name: String = "group_titles"
            fun pending(): RichText = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "pending"))
            fun expired(): RichText = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "expired"))
            fun completed(): RichText = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "completed"))
            fun declined(): RichText = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "declined"))
            fun reversed(): RichText = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "reversed"))
            fun failed(): RichText = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "failed"))
        }

        // Actions offered for a whole group of receivers at once.
        class GroupActions(override val parent: TranslationNode) : NamedTranslationNode {
            override val name: String = "group_actions"
            fun cancelAll(): RichText = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "cancel_all"))
            fun repeatAll(): RichText = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "repeat_all"))
        }

        // Actions for one receiver; show_details sits beside cancel and repeat under
        // receiver_actions.
        class ReceiverActions(override val parent: TranslationNode) : NamedTranslationNode {
            override val name: String = "receiver_actions"
            fun cancel(): RichText = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "cancel"))
            fun repeat(): RichText = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "repeat"))
            fun showDetails(): RichText = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "show_details"))
        }
    }

    /**
     * Node for the recipients section of the form; its header and the nested search label match
     * the "recipients" object in the bundle.
     */
    class Recipients(
        override val parent: TranslationNode,
    ) : NamedTranslationNode {
        override val name: String = "recipients"

        val header: RichText
            get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "header"))

        class Search(
            override val parent: TranslationNode,
        ) : NamedTranslationNode {
            override val name: String = "search"

            val label: RichText
                get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "label"))
        }

        /**
         * Search is created once per Recipients node, so recipients.search always returns the same
         * object.
         */
        val search by lazy { Search(this) }
    }

    val recipients by lazy { Recipients(this) }

    /**
     * Separate top-level node "recipients_list", distinct from Recipients, which holds only the
     * selected-recipients title.
     */
    class RecipientsList(
        override val parent: TranslationNode,
    ) : NamedTranslationNode {
        override val name: String = "recipients_list"

        val title: RichText
            get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "title"))
    }

    /**
     * Lazily created, like the other section nodes, with the root as parent.
     */
    val recipientsList by lazy { RecipientsList(this) }

    /**
     * Node for the dialog shown when too many recipients are added; LimitDialog near the end of
     * the file wraps this same node.
     */
    class RecipientsLimitExceeded(
        override val parent: TranslationNode,
    ) : NamedTranslationNode {
        override val name: String = "recipients_limit_exceeded"

        val title: RichText
            get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "title"))

        /**
         * limit is taken as a String and inserted under the placeholder name "limit"; for example
         * getDescription("10") supplies "10" where the bundle text has {{limit}}.
         */
        fun getDescription(limit: String): RichText {
            // toString() on a String returns the same text; createPlainText wraps it so it is
            // inserted as plain text.
            val params = mapOf("limit" to createPlainText(limit.toString()))
            return parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "description", params))
        }
    }

    val recipientsLimitExceeded by lazy { RecipientsLimitExceeded(this) }

    /**
     * Top-level key; the text is a plain string in the bundle, not an object, so it is requested
     * on the root node itself.
     */
    val dailyRequestsLimitExceeded: RichText
        get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "daily_requests_limit_exceeded"))

    /**
     * Monthly counterpart of the daily key above; both are re-resolved on every read and are also
     * reached through statusMessage() and statusTitle().
     */
    val monthRequestsLimitExceeded: RichText
        get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "month_requests_limit_exceeded"))

    /**
     * Node for the summary screen before sending; its invoke operator returns itself like Details.
     */
    class Summary(
        override val parent: TranslationNode,
    ) : NamedTranslationNode {
        operator fun invoke() = this
        override val name: String = "summary"

        val title: RichText
            get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "title"))

        val summaryBody: RichText
            get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "summary_body"))

        // count arrives as RichText and is converted with its own toString() before being wrapped,
        // so the inserted {{count}} text is whatever RichText.toString() produces.
        fun getRecipientsTitleHeader(count: RichText): RichText {
            // The single parameter key "count" matches the placeholder in recipients_title_header.
            val params = mapOf("count" to createPlainText(count.toString()))
            return parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "recipients_title_header", params))
        }
    }

    val summary by lazy { Summary(this) }

    /**
     * Node for the confirmation screen after sending; all five texts are parameterless.
     */
    class Success(
        override val parent: TranslationNode,
    ) : NamedTranslationNode {
        operator fun invoke() = this
        override val name: String = "success"

        val message: RichText
            get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "message"))

        val infoAccept: RichText
            get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "info_accept"))

        /**
         * In the bundle this text ends with a colon, so the caller shows the recipient number
         * after it rather than inside it.
         */
        val infoQuantity: RichText
            get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "info_quantity"))

        val nextRequest: RichText
            get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "next_request"))

        val back: RichText
            get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "back"))
    }

    val success by lazy { Success(this) }

    /**
     * Node for the sent requests' screens: the title, the active and archive tabs, and the two
     * status sets for one request and for a group.
     */
    class SentList(
        override val parent: TranslationNode,
    ) : NamedTranslationNode {
        operator fun invoke() = this
        override val name: String = "sent_list"

        val title: RichText
            get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "title"))

        /**
         * Active tab of the sent list; its item node carries the count- and time-dependent row
         * texts.
         */
        class SentActive(
            override val parent: TranslationNode,
        ) : NamedTranslationNode {
            override val name: String = "active"

            val title: RichText
                get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "title"))

            val addNewButton: RichText
                get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "add_new_button"))

            val emptyListHeader: RichText
                get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "empty_list_header"))

            val emptyListDescription: RichText
                get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "empty_list_description"))

            // Row texts for one active sent request. The amount title and the day counts are
            // plural requests; the hour texts are plain requests with a {{time}} value.
            class SentActiveItem(
                override val parent: TranslationNode,
            ) : NamedTranslationNode {
                override val name: String = "item"

                // Passes only the base key "amount_title" plus count; the bundle holds
                // amount_title_singular, _few and _many, and choosing among them is left to
                // LanguageSuffixParser. The count is also inserted as text, for example 3 becomes
                // "3" for {{count}}.
                fun getAmountTitle(count: Int): RichText {
                    val params = mapOf("count" to createPlainText(count.toString()))
                    return parseOrFallback(
                        parser = LanguageSuffixParser,
                        request = PluralRequest(
                            context = this,
                            key = "amount_title",
                            params = params,
                            count = count
                        )
                    )
                }

                // Same pattern as getAmountTitle with the base key "expiry_time_days"; count
                // serves both as the plural selector and as the {{count}} text.
                fun getExpiryTimeDays(count: Int): RichText {
                    val params = mapOf("count" to createPlainText(count.toString()))
                    return parseOrFallback(
                        parser = LanguageSuffixParser,
                        request = PluralRequest(
                            context = this,
                            key = "expiry_time_days",
                            params = params,
                            count = count
                        )
                    )
                }

                // Hours are passed as a ready-made string under "time", not as a count, so no
                // plural form is chosen for the hour texts.
                fun getExpiryTimeHours(time: String): RichText {
                    val params = mapOf("time" to createPlainText(time.toString()))
                    return parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "expiry_time_hours", params))
                }

                // Base key "remind_time_days" with the same singular/few/many variants in the
                // bundle as the expiry texts.
                fun getRemindTimeDays(count: Int): RichText {
                    val params = mapOf("count" to createPlainText(count.toString()))
                    return parseOrFallback(
                        parser = LanguageSuffixParser,
                        request = PluralRequest(
                            context = this,
                            key = "remind_time_days",
                            params = params,
                            count = count
                        )
                    )
                }

                // Hour counterpart of getRemindTimeDays, using the {{time}} placeholder of
                // remind_time_hours.
                fun getRemindTimeHours(time: String): RichText {
                    val params = mapOf("time" to createPlainText(time.toString()))
                    return parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "remind_time_hours", params))
                }
            }

            // One SentActiveItem per SentActive instance, with the tab node as its parent, so item
            // keys resolve under sent_list.active.item.
            val item by lazy { SentActiveItem(this) }

            // Key "show_more_text" on the tab itself, not on the item, which is why the item node
            // above has no such text.
            val showMoreText: RichText
                get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "show_more_text"))

            // The active tab's texts under the names its list presenter reads: the list's "show more" text, the
            // empty list's header and description, and the add button.
            fun listTitle() = showMoreText
            // These aliases return the getters' results, so each call resolves again under the
            // same keys as the original properties.
            fun listHeader() = emptyListHeader
            fun emptyListText() = emptyListDescription
            fun addButtonTitle() = addNewButton
        }

        val active by lazy { SentActive(this) }

        /**
         * Archive tab of the sent list; it has an invoke operator, which SentActive does not.
         */
        class SentArchive(
            override val parent: TranslationNode,
        ) : NamedTranslationNode {
            operator fun invoke() = this
            override val name: String = "archive"

            val title: RichText
                get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "title"))

            val emptyListHeader: RichText
                get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "empty_list_header"))

            val emptyListDescription: RichText
                get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "empty_list_description"))

            /**
             * Archived rows carry only the amount title; they have no expiry or reminder texts.
             */
            class SentArchiveItem(
                override val parent: TranslationNode,
            ) : NamedTranslationNode {
                override val name: String = "item"

                // Same key and plural handling as the active item's getAmountTitle, but resolved
                // under sent_list.archive.item.
                fun getAmountTitle(count: Int): RichText {
                    val params = mapOf("count" to createPlainText(count.toString()))
                    return parseOrFallback(
                        parser = LanguageSuffixParser,
                        request = PluralRequest(
                            context = this,
                            key = "amount_title",
                            params = params,
                            count = count
                        )
                    )
                }
            }

            val item by lazy { SentArchiveItem(this) }

            /** The archived request's recipient count ({{count}}; plural keys recipients_singular/_few/_many); no bundle holds it, the server's texts fill it. */
            fun recipients() = RecipientsCount(this)

            /**
             * Not a NamedTranslationNode: it adds no name segment and passes the SentArchive it
             * was given as context, so the "recipients" key resolves directly under
             * sent_list.archive.
             */
            class RecipientsCount(private val context: TranslationNode) {
                // count is used twice: as the plural selector and, turned into text, as the
                // {{count}} value; for example format(5) sends count 5 and the text "5".
                fun format(count: Int): RichText = parseOrFallback(
                    parser = LanguageSuffixParser,
                    request = PluralRequest(
                        context = context,
                        key = "recipients",
                        params = mapOf("count" to createPlainText(count.toString())),
                        count = count
                    )
                )
            }

            val showMoreText: RichText
                get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "show_more_text"))

            /**
             * The archive tab's empty text and its header rows, as the archive presenter reads them; the
             * hint (key "hint") has its text in the translation list.
             */
            fun emptyState() = emptyListDescription
            fun header() = title
            /**
             * Looked up under this archive node, so its key is sent_list.archive.hint.
             */
            fun hint(): RichText = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "hint"))
        }

        val archive by lazy { SentArchive(this) }

        /**
         * Status captions for a request sent to one receiver, one property per status key under
         * status_single_request.
         */
        class StatusSingleRequest(
            override val parent: TranslationNode,
        ) : NamedTranslationNode {
            override val name: String = "status_single_request"

            val new: RichText
                get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "new"))

            val declined: RichText
                get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "declined"))

            val reversed: RichText
                get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "reversed"))

            val accepted: RichText
                get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "accepted"))

            val completed: RichText
                get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "completed"))

            val timeout: RichText
                get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "timeout"))

            val error: RichText
                get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "error"))

            /**
             * Alias for new, for callers that cannot use the name new; it reads the same key
             * "new".
             */
            val newRequest get() = new
        }

        val statusSingleRequest by lazy { StatusSingleRequest(this) }

        /**
         * Status captions for a request sent to several receivers; the key set differs from the
         * single set, with partly_realized and not_realized in place of accepted and timeout.
         */
        class StatusManyRequests(
            override val parent: TranslationNode,
        ) : NamedTranslationNode {
            override val name: String = "status_many_requests"

            val new: RichText
                get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "new"))

            val completed: RichText
                get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "completed"))

            val partlyRealized: RichText
                get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "partly_realized"))

            val reversed: RichText
                get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "reversed"))

            val notRealized: RichText
                get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "not_realized"))

            val error: RichText
                get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "error"))

            /** The group statuses under the names the request list's item mapper reads. */
            val newRequest get() = new
            /**
             * Each alias maps a mapper-side name onto a differently named key: partiallyCompleted
             * reads partly_realized, timeout reads not_realized, failed reads error, and canceled
             * reads reversed.
             */
            val partiallyCompleted get() = partlyRealized
            val timeout get() = notRealized
            val failed get() = error
            val canceled get() = reversed
        }

        val statusManyRequests by lazy { StatusManyRequests(this) }

        /** Both status sets, as the request list's item mapper reads them (statuses.single / statuses.group). */
        val statuses get() = this
        /**
         * single and group return the lazily created nodes, so statuses.single is the same object
         * as statusSingleRequest.
         */
        val single get() = statusSingleRequest
        val group get() = statusManyRequests
    }

    /**
     * One SentList per root instance; sentListTitle(), sentActive() and the status aliases all
     * reach nodes created through it.
     */
    val sentList by lazy { SentList(this) }
    /**
     * Function form of receivedList, returning the same lazily created node.
     */
    fun received() = receivedList

    // The sent requests' screen title and active tab, as the sent list presenters read them.
    fun sentListTitle() = sentList.title
    /**
     * Returns the lazily created active tab, the same instance as sentList.active.
     */
    fun sentActive() = sentList.active

    /**
     * Node for the received requests' screens: the title, the active and archive tabs, and the
     * status captions.
     */
    class ReceivedList(
        override val parent: TranslationNode,
    ) : NamedTranslationNode {
        override val name: String = "received_list"

        /**
         * The function and the property share the name active; a call resolves to this function
         * and a plain reference to the property, and both yield the same ReceivedActive.
         */
        fun active() = active

        val title: RichText
            get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "title"))

        /** The received list's title under the name the received requests' tab reads. */
        val screenTitle get() = title

        /**
         * Active tab of received requests; the header and empty-state aliases above its properties
         * read them on each call.
         */
        class ReceivedActive(
            override val parent: TranslationNode,
        ) : NamedTranslationNode {
            override val name: String = "active"
            operator fun invoke() = this

            /** The active tab's header rows and empty text, as the received list presenter reads them (header_description comes with the translation list). */
            fun headerTitle() = title
            /**
             * Requested on this tab node, so the key is received_list.active.header_description;
             * the bundle's active object has no such key.
             */
            fun headerDescription(): RichText = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "header_description"))
            fun emptyStateText() = emptyListDescription

            val title: RichText
                get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "title"))

            val emptyListHeader: RichText
                get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "empty_list_header"))

            val emptyListDescription: RichText
                get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "empty_list_description"))

            /**
             * Row texts for one active received request. The alias functions expiresIn and
             * expiresOn route to the day-plural and hour texts below.
             */
            class ReceivedActiveItem(
                override val parent: TranslationNode,
            ) : NamedTranslationNode {
                override val name: String = "item"
                operator fun invoke() = this
                /** The received list row's texts under the names its mapper reads (expiry in days / hours, amount and title labels). */
                fun expiresIn(count: Int) = getExpiryTimeDays(count)
                // The time string goes straight through to getExpiryTimeHours, so it fills
                // {{time}} in expiry_time_hours and does not pick a plural form.
                fun expiresOn(time: String) = getExpiryTimeHours(time)
                fun amountLabel() = amountLabel
                fun messageLabel() = titleLabel

                val amountLabel: RichText
                    get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "amount_label"))

                val titleLabel: RichText
                    get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "title_label"))

                // Base key "expiry_time_days" with a count, resolved under
                // received_list.active.item; the bundle holds its _singular, _few and _many
                // variants.
                fun getExpiryTimeDays(count: Int): RichText {
                    val params = mapOf("count" to createPlainText(count.toString()))
                    return parseOrFallback(
                        parser = LanguageSuffixParser,
                        request = PluralRequest(
                            context = this,
                            key = "expiry_time_days",
                            params = params,
                            count = count
                        )
                    )
                }

                // Same shape as the sent item's hour text, but resolved under the received item
                // node.
                fun getExpiryTimeHours(time: String): RichText {
                    val params = mapOf("time" to createPlainText(time.toString()))
                    return parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "expiry_time_hours", params))
                }
            }

            /**
             * One item node per tab, shared by all rows that read it.
             */
            val item by lazy { ReceivedActiveItem(this) }

            val showMoreText: RichText
                get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "show_more_text"))
        }

        val active by lazy { ReceivedActive(this) }

        /**
         * Archive tab of received requests; its item adds the sender's phone label and the
         * execution labels.
         */
        class ReceivedArchive(
            override val parent: TranslationNode,
        ) : NamedTranslationNode {
            override val name: String = "archive"

            val title: RichText
                get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "title"))

            val emptyListHeader: RichText
                get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "empty_list_header"))

            val emptyListDescription: RichText
                get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "empty_list_description"))

            /**
             * Row texts for one archived received request; unlike the active item it has no expiry
             * texts.
             */
            class ReceivedArchiveItem(
                override val parent: TranslationNode,
            ) : NamedTranslationNode {
                override val name: String = "item"

                val amountLabel: RichText
                    get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "amount_label"))

                val titleLabel: RichText
                    get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "title_label"))

                // Key "phone_number_label" exists only on the archived item in the bundle, not on
                // the active one.
                val phoneNumberLabel: RichText
                    get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "phone_number_label"))

                // Final-outcome captions for an archived request; each property reads one fixed
                // key under execution_label.
                class ExecutionLabel(
                    override val parent: TranslationNode,
                ) : NamedTranslationNode {
                    override val name: String = "execution_label"

                    val completed: RichText
                        get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "completed"))

                    val timeout: RichText
                        get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "timeout"))

                    val declined: RichText
                        get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "declined"))

                    // declined and declined_automatic are separate keys even though the pl texts
                    // are identical, so other languages can tell them apart.
                    val declinedAutomatic: RichText
                        get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "declined_automatic"))

                    val reversed: RichText
                        get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "reversed"))
                }

                // Created once per archive item node, with that item as parent.
                val executionLabel by lazy { ExecutionLabel(this) }
            }

            /**
             * One ReceivedArchiveItem per archive tab instance.
             */
            val item by lazy { ReceivedArchiveItem(this) }

            val showMoreText: RichText
                get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "show_more_text"))
        }

        val archive by lazy { ReceivedArchive(this) }

        /**
         * Status captions for received requests under the key "status"; the set includes
         * declined_automatic, which the sent status sets lack.
         */
        class ReceivedStatus(
            override val parent: TranslationNode,
        ) : NamedTranslationNode {
            override val name: String = "status"

            val new: RichText
                get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "new"))

            val accepted: RichText
                get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "accepted"))

            val completed: RichText
                get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "completed"))

            val timeout: RichText
                get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "timeout"))

            val declined: RichText
                get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "declined"))

            /**
             * Separate from declined, and its pl text differs from it, unlike the matching
             * execution label.
             */
            val declinedAutomatic: RichText
                get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "declined_automatic"))

            val reversed: RichText
                get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "reversed"))

            val error: RichText
                get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "error"))
        }

        /**
         * Lazily created with ReceivedList as parent, so keys resolve under received_list.status.
         */
        val status by lazy { ReceivedStatus(this) }
    }

    /**
     * Single ReceivedList per root instance, also returned by received().
     */
    val receivedList by lazy { ReceivedList(this) }

    /**
     * Node for the screen shown when the time to accept a request has run out; its three texts
     * take no parameters.
     */
    class TimeoutErrorScreen(
        override val parent: TranslationNode,
    ) : NamedTranslationNode {
        override val name: String = "timeout_error_screen"

        val message: RichText
            get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "message"))

        val info: RichText
            get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "info"))

        val close: RichText
            get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "close"))
    }

    /**
     * Created once per root instance, like the other section nodes.
     */
    val timeoutErrorScreen by lazy { TimeoutErrorScreen(this) }

    /**
     * The recipient check's limit texts as the request's recipient list hands them to
     * PhoneNumberStatusChecker (monthly, then daily), and the recipients limit dialog.
     */
    fun statusMessage() = monthRequestsLimitExceeded
    /**
     * statusTitle returns the daily text and statusMessage the monthly one; each call resolves
     * again through the root node's keys.
     */
    fun statusTitle() = dailyRequestsLimitExceeded
    /**
     * Each call builds a new LimitDialog, but all of them wrap the one lazily created
     * RecipientsLimitExceeded node.
     */
    fun limitDialog() = LimitDialog(recipientsLimitExceeded)

    /**
     * Thin adapter that exposes the limit node's title and description as functions; it holds no
     * texts of its own.
     */
    class LimitDialog(private val texts: RecipientsLimitExceeded) {
        fun title() = texts.title
        // Forwards the limit string unchanged to getDescription, so it fills the {{limit}}
        // placeholder exactly as given.
        fun message(limit: String) = texts.getDescription(limit)
    }

}
