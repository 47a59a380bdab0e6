/*
 * Exposes the Polish texts of the proposals home screen as typed properties over one embedded JSON
 * document. ProposalsTranslations is the root node holding the JSON, and each nested class mirrors
 * one nested JSON object: its name equals that object's key and its parent is the enclosing node.
 * Each text getter builds a request from its own node and a key and hands it to parseOrFallback,
 * mostly with RichTranslationParser. Status names instead go through TranslationResolver with a
 * key the caller supplies. Child nodes are created lazily once, while text getters parse again on
 * every read.
 */
package pl.dorlelor.square.lib.translations.proposals

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.RichTranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Root of the tree and the only node that carries raw JSON; every child node receives it, directly
 * or through intermediate nodes, as parent. The internal constructor limits creation to this
 * module, with the parent node supplied by the caller.
 */
class ProposalsTranslations internal constructor(override val parent: TranslationNode) : TranslationMap {
    /**
     * Name of the map as a whole; unlike the nested names it is not a key inside the JSON, whose
     * top level holds offer_section, proposal_section and title.
     */
    override val name = "proposals.home"

    /**
     * Language code to JSON text, with "pl" as the only entry. Key spellings and nesting here must
     * stay in step with the name fields and request keys below, since each getter addresses a
     * value only by its key at its node's level. Placeholders in double braces, such as {{date}}
     * and {{count}}, are named by the parameter maps the get functions pass.
     */
    override val translations = mapOf(
        "pl" to """{
  "offer_section": {
    "apply": "Złóż wniosek",
    "empty": "Informację o tym, jakie wnioski oferujemy możesz uzyskać dzwoniąc na infolinię +48 000 000 000 lub w oddziale banku.",
    "empty_child": "Nie posiadasz w tej sekcji jeszcze żadnych ofert. Oferta jest dostępna wyłącznie dla osób, które ukończyły 18 lat.",
    "empty_legal_representative": "Jako przedstawiciel ustawowy do konta swojego dziecka, nie widzisz w tej sekcji żadnych ofert.\nOferty dla siebie zobaczysz logując się na swój profil w bankowości elektronicznej.",
    "empty_title": "Nie posiadamy w tej sekcji jeszcze żadnych ofert.",
    "empty_title_child": "Brak ofert",
    "empty_title_legal_representative": "Brak ofert",
    "no_result": "Nie znaleźliśmy ofert w tym miejscu.\nInformacje na temat naszych produktów i usług możesz uzyskać w oddziale banku lub poprzez infolinię +48 000 000 000.",
    "no_result_title": "Brak wyników wyszukiwania",
    "search": "Wyszukaj wnioski",
    "see_more": "Dowiedz się więcej",
    "call_hotline_dialog": {
      "title": "Połączenie z doradcą",
      "text": "Za chwilę połączysz się z naszym ekspertem hipotecznym, który przedstawi Ci ofertę kredytu hipotecznego.\nCzy chcesz kontynuować?",
      "negative_button": "Zrezygnuj",
      "positive_button": "Połącz"
    },
    "deposit_content": {
      "variants_header" : "Wybierz czas trwania w miesiącach",
      "period_header": "Określ czas trwania lokaty i sprawdź swoje oprocentowanie",
      "days_label": "Liczba dni"
    }
  },
  "proposal_section": {
    "in_progress_tab": {
      "creation_date": "Data rozpoczęcia wniosku: {{date}}",
      "days_until_expiry": "Dni do wygaśnięcia wniosku: {{count}}",
      "empty_child": "Brak wniosków.",
      "empty_legal_representative": "Brak wniosków.",
      "empty_list": "Nie posiadasz żadnych rozpoczętych wniosków. Aby stworzyć nowy wniosek skorzystaj z wyszukiwarki lub wybierz go z listy.",
      "title": "W trakcie"
    },
    "scroll_to_proposal_tabs_button_header": "Sprawdź swoje złożone wnioski",
    "scroll_to_proposal_tabs_button_text": "Przejdź",
    "status": {
      "AUTHORIZING": "Oczekuje na autoryzację",
      "COMPLETED": "Zrealizowany",
      "COMPLETING_DOCS": "Uzupełnienie dokumentów",
      "DRAFT": "Wersja robocza",
      "LAUNCHED": "Uruchomiony",
      "PROCESSING": "Przetwarzany",
      "REJECTED": "Odrzucony",
      "SUBMITTED": "Złożony",
      "UNKNOWN": "Nieznany",
      "VERIFYING": "W trakcie weryfikacji",
      "ERROR": "Błąd"
    },
    "submitted_tab": {
      "clear_filter_button": "Wyczyść filtry",
      "empty_child": "Brak wniosków.",
      "empty_filter": {
        "header": "Brak wyników wyszukiwania",
        "message": "Nie posiadasz wniosków spełniających powyższe wymagania. Zmodyfikuj je i spróbuj ponownie."
      },
      "empty_legal_representative": "Brak wniosków.",
      "empty_list": "Nie złożyłeś dotąd żadnego wniosku. Aby stworzyć nowy wniosek skorzystaj z wyszukiwarki lub wybierz go z listy.",
      "filter_button": {
        "hide": "Ukryj filtry",
        "show": "Pokaż filtry"
      },
      "pickers": {
        "category": "Kategoria",
        "custom_period": "Przedział dat",
        "period": "Okres",
        "product_name": "Nazwa",
        "status": "Status"
      },
      "submission_date": "Data złożenia wniosku: {{date}}",
      "title": "Historia"
    },
    "title": "Wnioski"
  },
  "title": "Wnioski"
}""",
    )

    /**
     * Created on first access and reused afterwards; Kotlin's lazy in its default mode
     * synchronizes that first creation across threads.
     */
    val offerSection by lazy { OfferSectionTranslations(this) }

    val proposalSection by lazy { ProposalSectionTranslations(this) }

    /* Translations for proposals section */

    /** The title as the card's proposals section reads it. */
    fun title(): RichText = title

    /**
     * Reads the top-level "title" key. The getter has no backing field, so each read, including
     * through title(), builds a new request and parses again.
     */
    val title: RichText
        get() = parseOrFallback(
            RichTranslationParser,
            TranslationRequest.SimpleRequest(this, "title"),
        )

    /**
     * Node for the offer_section object: texts for the offers list, its empty and no-result
     * states, the search field and two nested groups.
     */
    class OfferSectionTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "offer_section"

        val apply: RichText
            get() = parseOrFallback(
                RichTranslationParser,
                TranslationRequest.SimpleRequest(this, "apply"),
            )

        // Empty-state texts come in three variants that the caller picks between: this plain one,
        // one with the _child suffix and one with _legal_representative, whose JSON texts address
        // a child user and a legal representative viewing a child's account.
        val empty: RichText
            get() = parseOrFallback(
                RichTranslationParser,
                TranslationRequest.SimpleRequest(this, "empty"),
            )

        val emptyChild: RichText
            get() = parseOrFallback(
                RichTranslationParser,
                TranslationRequest.SimpleRequest(this, "empty_child"),
            )

        val emptyLegalRepresentative: RichText
            get() = parseOrFallback(
                RichTranslationParser,
                TranslationRequest.SimpleRequest(this, "empty_legal_representative"),
            )

        // Heading paired with empty; the _child and _legal_representative heading variants below
        // pair with their body texts in the same way.
        val emptyTitle: RichText
            get() = parseOrFallback(
                RichTranslationParser,
                TranslationRequest.SimpleRequest(this, "empty_title"),
            )

        val emptyTitleChild: RichText
            get() = parseOrFallback(
                RichTranslationParser,
                TranslationRequest.SimpleRequest(this, "empty_title_child"),
            )

        val emptyTitleLegalRepresentative: RichText
            get() = parseOrFallback(
                RichTranslationParser,
                TranslationRequest.SimpleRequest(this, "empty_title_legal_representative"),
            )

        val callHotlineDialog by lazy { CallHotlineDialogTranslations(this) }

        val depositContent by lazy { DepositContentTranslations(this) }

        // For a search that found nothing, as opposed to the empty texts for a section with no
        // offers at all.
        val noResult: RichText
            get() = parseOrFallback(
                RichTranslationParser,
                TranslationRequest.SimpleRequest(this, "no_result"),
            )

        val noResultTitle: RichText
            get() = parseOrFallback(
                RichTranslationParser,
                TranslationRequest.SimpleRequest(this, "no_result_title"),
            )

        val search: RichText
            get() = parseOrFallback(
                RichTranslationParser,
                TranslationRequest.SimpleRequest(this, "search"),
            )

        val seeMore: RichText
            get() = parseOrFallback(
                RichTranslationParser,
                TranslationRequest.SimpleRequest(this, "see_more"),
            )

        // Texts of the dialog confirming a call to an adviser; positive_button holds the label for
        // connecting, negative_button the label for giving up.
        class CallHotlineDialogTranslations(override val parent: TranslationNode) : NamedTranslationNode {
            override val name = "call_hotline_dialog"

            val negativeButton: RichText
                get() = parseOrFallback(
                    RichTranslationParser,
                    TranslationRequest.SimpleRequest(this, "negative_button"),
                )

            val positiveButton: RichText
                get() = parseOrFallback(
                    RichTranslationParser,
                    TranslationRequest.SimpleRequest(this, "positive_button"),
                )

            val text: RichText
                get() = parseOrFallback(
                    RichTranslationParser,
                    TranslationRequest.SimpleRequest(this, "text"),
                )

            val title: RichText
                get() = parseOrFallback(
                    RichTranslationParser,
                    TranslationRequest.SimpleRequest(this, "title"),
                )
        }

        // Texts for choosing a deposit's duration: a header over the month variants, a header over
        // the period choice and a label for the number of days.
        class DepositContentTranslations(override val parent: TranslationNode) : NamedTranslationNode {
            override val name = "deposit_content"

            val daysLabel: RichText
                get() = parseOrFallback(
                    RichTranslationParser,
                    TranslationRequest.SimpleRequest(this, "days_label"),
                )

            val periodHeader: RichText
                get() = parseOrFallback(
                    RichTranslationParser,
                    TranslationRequest.SimpleRequest(this, "period_header"),
                )

            val variantsHeader: RichText
                get() = parseOrFallback(
                    RichTranslationParser,
                    TranslationRequest.SimpleRequest(this, "variants_header"),
                )
        }
    }

    /**
     * Node for proposal_section: the two proposal tabs, the status names and the button that
     * scrolls to the tabs.
     */
    class ProposalSectionTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "proposal_section"

        val inProgressTab by lazy { InProgressTabTranslations(this) }

        val status by lazy { StatusTranslations(this) }

        val submittedTab by lazy { SubmittedTabTranslations(this) }

        /**
         * Both scroll-button keys sit directly under proposal_section, not inside a nested object.
         */
        val scrollToProposalTabsButtonHeader: RichText
            get() = parseOrFallback(
                RichTranslationParser,
                TranslationRequest.SimpleRequest(this, "scroll_to_proposal_tabs_button_header"),
            )

        val scrollToProposalTabsButtonText: RichText
            get() = parseOrFallback(
                RichTranslationParser,
                TranslationRequest.SimpleRequest(this, "scroll_to_proposal_tabs_button_text"),
            )

        /**
         * Texts for the tab of proposals still in progress: the start-date and expiry lines plus
         * the empty-state variants.
         */
        class InProgressTabTranslations(override val parent: TranslationNode) : NamedTranslationNode {
            override val name = "in_progress_tab"

            // Takes an already formatted string, so no date formatting happens here; it is wrapped
            // as plain text under the name date, matching the {{date}} placeholder in
            // creation_date.
            fun getCreationDate(date:String): RichText {
                return parseOrFallback(
                    RichTranslationParser,
                    TranslationRequest.SimpleRequest(this, "creation_date", mapOf("date" to createPlainText(date.toString()))),
                )
            }

            // The count arrives as a String, so the caller formats the number. For "5" the request
            // carries the key days_until_expiry and mapOf("count" to createPlainText("5")), the
            // name matching the {{count}} placeholder.
            fun getDaysUntilExpiry(count:String): RichText {
                return parseOrFallback(
                    RichTranslationParser,
                    TranslationRequest.SimpleRequest(this, "days_until_expiry", mapOf("count" to createPlainText(count.toString()))),
                )
            }

            // Same three-way split as in offer_section: a variant for a child user, one for a
            // legal representative, and emptyList as the general text pointing to search or the
            // list.
            val emptyChild: RichText
                get() = parseOrFallback(
                    RichTranslationParser,
                    TranslationRequest.SimpleRequest(this, "empty_child"),
                )

            val emptyLegalRepresentative: RichText
                get() = parseOrFallback(
                    RichTranslationParser,
                    TranslationRequest.SimpleRequest(this, "empty_legal_representative"),
                )

            val emptyList: RichText
                get() = parseOrFallback(
                    RichTranslationParser,
                    TranslationRequest.SimpleRequest(this, "empty_list"),
                )

            val title: RichText
                get() = parseOrFallback(
                    RichTranslationParser,
                    TranslationRequest.SimpleRequest(this, "title"),
                )

        }

        /**
         * Maps proposal status codes to display names. The JSON keys are upper-case codes such as
         * DRAFT, SUBMITTED and REJECTED plus an UNKNOWN entry, so callers pass a code in that
         * form.
         */
        class StatusTranslations(override val parent: TranslationNode) : NamedTranslationNode {
            override val name = "status"

            // The key is chosen at runtime, so it is resolved with the dynamic-key parser
            fun translate(key: String, params: Map<String, RichText> = emptyMap()): RichText {
                // The only request in this file built with TranslationResolver rather than
                // RichTranslationParser. The key is used as given, so translate("COMPLETED") asks
                // for the COMPLETED entry under status. Params default to an empty map, since no
                // status text has a placeholder.
                return parseOrFallback(
                    TranslationResolver,
                    TranslationRequest.SimpleRequest(this, key, params),
                )
            }
        }

        /**
         * Texts for the history tab of submitted proposals, including its filter panel split
         * across three lazily created nodes.
         */
        class SubmittedTabTranslations(override val parent: TranslationNode) : NamedTranslationNode {
            override val name = "submitted_tab"

            val emptyFilter by lazy { EmptyFilterTranslations(this) }

            val filterButton by lazy { FilterButtonTranslations(this) }

            val pickers by lazy { PickersTranslations(this) }

            val clearFilterButton: RichText
                get() = parseOrFallback(
                    RichTranslationParser,
                    TranslationRequest.SimpleRequest(this, "clear_filter_button"),
                )

            val emptyChild: RichText
                get() = parseOrFallback(
                    RichTranslationParser,
                    TranslationRequest.SimpleRequest(this, "empty_child"),
                )

            val emptyLegalRepresentative: RichText
                get() = parseOrFallback(
                    RichTranslationParser,
                    TranslationRequest.SimpleRequest(this, "empty_legal_representative"),
                )

            val emptyList: RichText
                get() = parseOrFallback(
                    RichTranslationParser,
                    TranslationRequest.SimpleRequest(this, "empty_list"),
                )


            /**
             * Same pattern as getCreationDate, but for this node's submission_date key, filling
             * {{date}} with the caller's string.
             */
            fun getSubmissionDate(date:String): RichText {
                return parseOrFallback(
                    RichTranslationParser,
                    TranslationRequest.SimpleRequest(this, "submission_date", mapOf("date" to createPlainText(date.toString()))),
                )
            }

            /**
             * Shares the key name title with the root and the in-progress tab, but each is
             * resolved at its own node, so the three texts stay distinct.
             */
            val title: RichText
                get() = parseOrFallback(
                    RichTranslationParser,
                    TranslationRequest.SimpleRequest(this, "title"),
                )

            /**
             * Header and message shown when active filters leave no matching proposals; emptyList
             * covers the case where none were submitted.
             */
            class EmptyFilterTranslations(override val parent: TranslationNode) : NamedTranslationNode {
                override val name = "empty_filter"

                val header: RichText
                    get() = parseOrFallback(
                        RichTranslationParser,
                        TranslationRequest.SimpleRequest(this, "header"),
                    )

                val message: RichText
                    get() = parseOrFallback(
                        RichTranslationParser,
                        TranslationRequest.SimpleRequest(this, "message"),
                    )
            }

            /**
             * Labels for the toggle that hides or shows the filter panel; which one to show
             * depends on the caller's own state.
             */
            class FilterButtonTranslations(override val parent: TranslationNode) : NamedTranslationNode {
                override val name = "filter_button"

                val hide: RichText
                    get() = parseOrFallback(
                        RichTranslationParser,
                        TranslationRequest.SimpleRequest(this, "hide"),
                    )

                val show: RichText
                    get() = parseOrFallback(
                        RichTranslationParser,
                        TranslationRequest.SimpleRequest(this, "show"),
                    )
            }

            /**
             * Labels of the filter pickers: category, custom date range, period, product name and
             * status.
             */
            class PickersTranslations(override val parent: TranslationNode) : NamedTranslationNode {
                override val name = "pickers"

                val category: RichText
                    get() = parseOrFallback(
                        RichTranslationParser,
                        TranslationRequest.SimpleRequest(this, "category"),
                    )

                val customPeriod: RichText
                    get() = parseOrFallback(
                        RichTranslationParser,
                        TranslationRequest.SimpleRequest(this, "custom_period"),
                    )

                val period: RichText
                    get() = parseOrFallback(
                        RichTranslationParser,
                        TranslationRequest.SimpleRequest(this, "period"),
                    )

                val productName: RichText
                    get() = parseOrFallback(
                        RichTranslationParser,
                        TranslationRequest.SimpleRequest(this, "product_name"),
                    )

                /**
                 * Only the picker's label; the names of individual statuses come from
                 * StatusTranslations.translate.
                 */
                val status: RichText
                    get() = parseOrFallback(
                        RichTranslationParser,
                        TranslationRequest.SimpleRequest(this, "status"),
                    )
            }
        }
    }
}
