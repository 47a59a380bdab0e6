/*
 * Supplies the Polish texts for a card's instalment-spread flow from one JSON document keyed by
 * language, read through a tree of nodes whose getters each look up one key.
 * SpreadTransactionTranslations is the root map. Its nested classes take the root, or SummaryForm
 * in the case of Detail, as their parent. Each has a name equal to a JSON object key, so a request
 * built from a node and a key points at one entry of the document. Every getter builds a
 * TranslationRequest.SimpleRequest and hands it to parseOrFallback, with TranslationResolver for
 * all keys except the rich description. Placeholder values travel in the request's map, keyed like
 * the {{...}} markers in the templates.
 */
package pl.dorlelor.square.lib.translations.card

import pl.dorlelor.square.app.common.util.TextNodeFactory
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
 * Root of the node tree: parent is supplied by the caller, and every child below passes this
 * instance as its own parent.
 */
class SpreadTransactionTranslations(
    override val parent: TranslationNode
) : TranslationMap {
    /**
     * The nested nodes' names are bare JSON keys such as info_box, not qualified with this value.
     */
    override val name = "card.spread_transaction"

    /** The screen title and the summary node under the names the spread authorization mapper reads. */
    fun screenTitle() = title
    /**
     * Returns the same lazily built Summary instance that the summary property holds, not a new
     * one.
     */
    fun authorization() = summary

    /**
     * One entry per language code, only pl here. Top-level keys are read by this class and nested
     * objects by the node classes, so renaming a key here requires renaming the matching string in
     * its getter. trimIndent strips the shared leading whitespace of the raw string before it is
     * stored.
     */
    override val translations = mapOf(
        "pl" to """
            {
              "title": "Rozkładanie na raty",
              "header": "Korzyści rozkładania na raty:",
              "proceed": "Rozłóż na raty",
              "description_rich": "<ul><li>prowizja 0,8% kwoty transakcji za każdą ratę</li><li>prowizję za wszystkie raty pobierzemy jednorazowo z rachunku Twojej karty kredytowej. Zobaczysz to na najbliższym wyciągu i w historii rachunku karty</li><li>oprocentowanie transakcji rozłożonych na raty - 0%.</li></ul>",
              "info_box": {
                "title": "Jak rozłożyć transakcję na raty?",
                "hidden_text": "Zastanawiasz się jak rozłożyć transakcję na raty? Zapoznaj się z regulaminem kart kredytowych dostępnym na naszej stronie internetowej.",
                "hidden_button": "Dowiedz się więcej"
              },
              "instalments_section": {
                "header": "Wskaż transakcje, które chcesz rozłożyć na raty",
                "date_label": "Dane transakcji",
                "amount_label": "Kwota",
                "show_all": "Pokaż wszystkie",
                "empty_list": "Brak transakcji możliwych do rozłożenia na raty"
              },
              "instalments_radio_group": {
                "header": "Wybierz liczbę rat",
                "instalment_number": "{{number}} rat",
                "own_value": "Własna wartość",
                "own_value_input": "Wpisz wartość od {{min}} do {{max}}"
              },
              "summary_form": {
                "header": "Podsumowanie",
                "detail": {
                  "selected_transactions": "Wybrane transakcje",
                  "selected_transaction_sum": "Suma zaznaczonych transackji",
                  "month_instalment": "Wysokość miesięcznej raty",
                  "provision": "Suma prowizji",
                  "interest": "Oprocentowanie",
                  "next_repayment_date": "Data najbliższej spłaty",
                  "description_empty": "Aby zobaczyć szczegóły wybierz transakcje do rozłożenia na raty. Wybierz transakcje, które chcesz rozłożyć na raty i sprawdź szczegóły.",
                  "description_boarded_text": "Ratę będziemy duliczać do kwoty minimalnej do spłaty, którą zobaczysz na najbliższych wyciągach dla Twojej karty kredytowej."
                },
                "title": "Szczegóły umowy kredytowej",
                "tooltip": "Suma sald wszystkich transakcji jakie możesz rozłożyć na raty nie może być wyższa od 70% przyznanego limitu na Twojej karcie kredytowej.",
                "credit_card_agreement": "Numer umowy kredytowej",
                "actual_debit": "Aktualne zadłużenie",
                "limit": "Przyznany limit",
                "max_amount_to_split": "Kwota maksymalna do rozłożenia na raty"
              },
              "validation": {
                "error_message_amount": "Suma wybranych transakcji przekracza maksymalną kwotę, którą możesz jeszcze rozłożyć na raty",
                "error_message_count": "Wybierz transakcje do rozłożenia na raty"
              },
              "summary": {
                "header": "Podsumowanie rat",
                "description": "Sprawdź ponownie wprowadzone dane przed rozłożeniem transakcji na raty.",
                "selected_transaction_count": "Liczba wybranych transakcji",
                "selected_transaction_sum": "Suma wybranych transakcji",
                "instalment_count": "Liczba rat",
                "instalment_sum": "Wysokość raty",
                "interest_rate": "Oprocentowanie",
                "provision_sum": "Suma prowizji",
                "next_repayment_date": "Data najbliższej spłaty"
              },
              "success": {
                "description": "Rozłożyliśmy na raty transakcje na łączną kwotę {{amount}}.",
                "instalments_count": "Liczba rat",
                "instalments_amount": "Wysokość raty",
                "next_repayment_date": "Data najbliższej spłaty"
              }
            }
        """.trimIndent()
    )

    /**
     * description_rich holds list markup, so it defaults to SegmentParser while every other key
     * uses TranslationResolver. A parser can be passed in to read the same key another way. Switching
     * this one to TranslationResolver would hand the raw tags to the parser as plain text.
     */
    fun getRichDescription(parser: TranslationParser = SegmentParser()): RichText {
        // The request addresses description_rich on the root node and passes no placeholder map,
        // since that text has no {{...}} markers.
        return parseOrFallback(parser, TranslationRequest.SimpleRequest(this, "description_rich"))
    }

            /**
             * Each child node is created once per SpreadTransactionTranslations instance, on first
             * access, and then reused; its getters still read their text anew on every call.
             */
            val infoBox by lazy { InfoBox(this) }

            val instalmentsSection by lazy { InstalmentsSection(this) }

            val instalmentsRadioGroup by lazy { InstalmentsRadioGroup(this) }

            /**
             * Success and Summary also define invoke returning themselves, so success() and
             * success give the same cached object.
             */
            val success by lazy { Success(this) }

            val summary by lazy { Summary(this) }

            /**
             * SummaryForm holds its own lazily built Detail child, two levels below this root.
             */
            val summaryForm by lazy { SummaryForm(this) }

            val validation by lazy { Validation(this) }

            /**
             * Unlike the children, header, proceed and title are uncached getters: every read
             * builds a new request and parses the top-level key again.
             */
            val header: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header"))

            val proceed: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "proceed"))

            /**
             * This top-level title is a different entry from info_box.title and
             * summary_form.title, which share the key string but are looked up through their own
             * nodes.
             */
            val title: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))

    /**
     * Every getter re-reads its key from the info_box object on each call, and all of them use
     * TranslationResolver.
     */
    class InfoBox(
        override val parent: TranslationNode
    ) : NamedTranslationNode {
        // Matches the info_box object in the JSON, so hidden_button, hidden_text and title here
        // resolve inside it rather than at the top level.
        override val name = "info_box"

        fun getHiddenButton(): RichText {
            return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "hidden_button"))
        }

        fun getHiddenText(): RichText {
            return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "hidden_text"))
        }

        fun getTitle(): RichText {
            return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
        }
    }

    class InstalmentsRadioGroup(
        override val parent: TranslationNode
    ) : NamedTranslationNode {
        /**
         * Matches the instalments_radio_group object; two of its four getters take placeholder
         * values.
         */
        override val name = "instalments_radio_group"

        fun getHeader(): RichText {
            return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header"))
        }

        /**
         * getInstalmentNumber("12") puts a plain text node 12 under number, the key the {{number}}
         * marker in the template names; the caller does any formatting, since the value arrives as
         * a String.
         */
        fun getInstalmentNumber(number: String): RichText {
            return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "instalment_number", mapOf("number" to TextNodeFactory.createPlainText(number.toString()))))
        }

        fun getOwnValue(): RichText {
            return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "own_value"))
        }

        /**
         * Parameters are declared max first, opposite to the template's order of {{min}} then
         * {{max}}, so a positional call getOwnValueInput("3", "24") binds 3 to max and 24 to min;
         * named arguments avoid the swap.
         */
        fun getOwnValueInput(max: String, min: String): RichText {
            return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "own_value_input", mapOf("max" to TextNodeFactory.createPlainText(max.toString()), "min" to TextNodeFactory.createPlainText(min.toString()))))
        }
    }

    class InstalmentsSection(
        override val parent: TranslationNode
    ) : NamedTranslationNode {
        /**
         * Node for instalments_section; all four getters are argument-free lookups.
         */
        override val name = "instalments_section"

        fun getAmountLabel(): RichText {
            return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "amount_label"))
        }

        fun getDateLabel(): RichText {
            return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "date_label"))
        }

        fun getEmptyList(): RichText {
            return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "empty_list"))
        }

        fun getHeader(): RichText {
            return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header"))
        }
    }

    class Success(
        override val parent: TranslationNode
    ) : NamedTranslationNode {
        /**
         * Returns this same instance, so calling success() on the lazy property yields the object
         * already cached.
         */
        operator fun invoke() = this
        override val name = "success"

        /** The rows' labels as properties, as the spread result screen reads them (JVM names apart from the getters above). */
        @get:JvmName("instalmentsCountLabel") val instalmentsCount get() = getInstalmentsCount()
        @get:JvmName("instalmentsAmountLabel") val instalmentsAmount get() = getInstalmentsAmount()
        @get:JvmName("nextRepaymentDateLabel") val nextRepaymentDate get() = getNextRepaymentDate()

        /**
         * amount is already RichText and goes into the map as given, unlike the String parameters
         * elsewhere that are wrapped with TextNodeFactory.createPlainText, so the caller supplies
         * a ready node for {{amount}}.
         */
        fun getDescription(amount: RichText): RichText {
            return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description", mapOf("amount" to amount)))
        }

        fun getInstalmentsAmount(): RichText {
            return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "instalments_amount"))
        }

        fun getInstalmentsCount(): RichText {
            return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "instalments_count"))
        }

        fun getNextRepaymentDate(): RichText {
            return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "next_repayment_date"))
        }
    }

    class Summary(
        override val parent: TranslationNode
    ) : NamedTranslationNode {
        /**
         * Returns this same instance, like Success.invoke, so summary() and summary give the same
         * lazily built object.
         */
        operator fun invoke() = this
        override val name = "summary"

        /** The summary's texts under the names the spread authorization mapper reads its rows by. */
        fun summaryTitle() = getHeader()
        fun summaryDescription() = getDescription()
        /**
         * reference() gives the selected_transaction_count label and balance() the
         * selected_transaction_sum label; the alias names differ from the keys, so the key each
         * returns is fixed by the getter it calls.
         */
        fun reference() = getSelectedTransactionCount()
        fun balance() = getSelectedTransactionSum()
        /**
         * transactionCount() returns instalment_count and amount() instalment_sum; percent(),
         * fee() and date() map to interest_rate, provision_sum and next_repayment_date.
         */
        fun transactionCount() = getInstalmentCount()
        fun amount() = getInstalmentSum()
        fun percent() = getInterestRate()
        fun fee() = getProvisionSum()
        fun date() = getNextRepaymentDate()

        fun getDescription(): RichText {
            return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description"))
        }

        fun getHeader(): RichText {
            return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header"))
        }

        fun getInstalmentCount(): RichText {
            return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "instalment_count"))
        }

        fun getInstalmentSum(): RichText {
            return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "instalment_sum"))
        }

        fun getInterestRate(): RichText {
            return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "interest_rate"))
        }

        fun getNextRepaymentDate(): RichText {
            return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "next_repayment_date"))
        }

        fun getProvisionSum(): RichText {
            return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "provision_sum"))
        }

        fun getSelectedTransactionCount(): RichText {
            return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "selected_transaction_count"))
        }

        fun getSelectedTransactionSum(): RichText {
            return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "selected_transaction_sum"))
        }
    }

    class SummaryForm(
        override val parent: TranslationNode
    ) : NamedTranslationNode {
        /**
         * Matches summary_form, which holds both its own labels and the nested detail object.
         */
        override val name = "summary_form"

        /**
         * Detail takes this SummaryForm as parent, so its keys resolve inside summary_form.detail;
         * it is created once per SummaryForm.
         */
        val detail by lazy { Detail(this) }

        fun getActualDebit(): RichText {
            return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "actual_debit"))
        }

        fun getCreditCardAgreement(): RichText {
            return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "credit_card_agreement"))
        }

        fun getLimit(): RichText {
            return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "limit"))
        }

        fun getMaxAmountToSplit(): RichText {
            return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "max_amount_to_split"))
        }

        /**
         * title and tooltip sit directly in summary_form, beside detail, not inside it.
         */
        fun getTitle(): RichText {
            return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
        }

        fun getTooltip(): RichText {
            return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "tooltip"))
        }

        class Detail(
            override val parent: TranslationNode
        ) : NamedTranslationNode {
            /**
             * Nested name, so selected_transaction_sum here reads
             * summary_form.detail.selected_transaction_sum, a different entry from
             * summary.selected_transaction_sum with the same key string.
             */
            override val name = "detail"

            fun getDescriptionBoardedText(): RichText {
                return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description_boarded_text"))
            }

            fun getDescriptionEmpty(): RichText {
                return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description_empty"))
            }

            fun getInterest(): RichText {
                return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "interest"))
            }

            fun getMonthInstalment(): RichText {
                return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "month_instalment"))
            }

            /**
             * next_repayment_date also exists under summary and success; each copy is reached only
             * through its own node.
             */
            fun getNextRepaymentDate(): RichText {
                return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "next_repayment_date"))
            }

            fun getProvision(): RichText {
                return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "provision"))
            }

            fun getSelectedTransactionSum(): RichText {
                return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "selected_transaction_sum"))
            }

            fun getSelectedTransactions(): RichText {
                return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "selected_transactions"))
            }
        }
    }

    class Validation(
        override val parent: TranslationNode
    ) : NamedTranslationNode {
        /**
         * Node for the validation object; neither message takes placeholders, so no amount or
         * limit value is inserted into the text.
         */
        override val name = "validation"

        fun getErrorMessageAmount(): RichText {
            return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "error_message_amount"))
        }

        fun getErrorMessageCount(): RichText {
            return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "error_message_count"))
        }
    }
}
