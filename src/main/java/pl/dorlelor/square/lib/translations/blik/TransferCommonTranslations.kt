/*
 * Holds the Polish texts for the shared BLIK transfer screens as one JSON string and exposes them
 * as a tree of typed section objects that return RichText. The root map is named
 * "blik.transfer_common", and each nested class has the same name as one JSON object and passes
 * itself as parent to its own children, so the chain of parents follows the JSON nesting. Each
 * section is created on the first call to its getter and then reused. Each text property builds a
 * SimpleRequest from its own section and a leaf key, and passes it to
 * TranslationResolver.parseOrFallback every time it is read; only the recipients picker title
 * passes a parameter.
 */
package pl.dorlelor.square.lib.translations.blik

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Root of the section tree; parent is whatever node this map is attached under.
 */
class TransferCommonTranslations(override val parent: TranslationNode) : TranslationMap {
    /**
     * The JSON below starts from the part after this dotted name, so the top-level section names
     * are "recipients_list", "account" and so on, without the "blik" prefix.
     */
    override val name: String = "blik.transfer_common"
    /**
     * Each section is built with by lazy on first access, with this map as parent, and the same
     * instance is returned afterward; Kotlin's default lazy mode synchronizes that first creation
     * across threads.
     */
    private val recipientsListSection by lazy { RecipientsListTranslations(this) }
    private val accountSection by lazy { AccountTranslations(this) }
    private val confirmSection by lazy { ConfirmTranslations(this) }
    private val recipientsPickerSection by lazy { RecipientsPickerTranslations(this) }
    private val summarySection by lazy { SummaryTranslations(this) }
    private val failSection by lazy { FailTranslations(this) }
    private val limitsExceededSheetSection by lazy { LimitsExceededSheetTranslations(this) }
    /**
     * The map is keyed by language code and holds only "pl"; trimIndent strips the shared leading
     * whitespace of the raw string. Every name and request key in the classes below must match a
     * key here with the same nesting, because those strings are the only link between the code and
     * the JSON.
     */
    override val translations = mapOf(
        "pl" to """
            {
              "recipients_list": {
                "button_delete": "Wyczyść",
                "errors": {
                  "own_number": "Numer, do którego chcesz wysłać prośbę jest przypisany do Ciebie.",
                  "number_already_added": "Numer został już dodany do listy wybranych odbiorców.",
                  "number_not_blik": "Numer telefonu odbiorcy nie jest powiązany z usługą BLIK.",
                  "recipients_limit_exceeded": {
                    "positive_button": "Zamknij"
                  },
                  "not_blik_number": "Numer telefonu odbiorcy nie jest powiązany z usługą BLIK."
                },
                "item": {
                  "button_delete": "Usuń"
                }
              },
              "account": {
                "header": "Moje konto",
                "tooltip": {
                  "header": "Zmiana konta",
                  "description": "Możesz zmienić konto, na które będą wpływać środki. Przejdź do ustawień BLIKA."
                }
              },
              "confirm": {
                "button_title": "Dalej"
              },
              "recipients_picker": {
                "title": "Wybierz odbiorcę ({{text}})"
              },
              "summary": {
                "header": "Podsumowanie",
                "account_header": "Moje konto",
                "amount_header": "Kwota",
                "transfer_title_header": "Tytuł prośby",
                "proceed_button_title": "Wyślij"
              },
              "fail": {
                "back": "Zakończ"
              },
              "limits_exceeded_sheet": {
                "title": "",
                "message": "Nie możesz już dzisiaj wysłać więcej próśb o przelew. Spróbuj ponownie jutro.",
                "go_back": "Wróć"
              }
            }
        """.trimIndent(),
    )

    /**
     * These accessors return the lazy sections; the first call to each one creates it.
     */
    fun getAccount() = accountSection
    fun getConfirm() = confirmSection
    fun getFail() = failSection
    fun getLimitsExceededSheet() = limitsExceededSheetSection
    fun getRecipientsList() = recipientsListSection
    fun getRecipientsPicker() = recipientsPickerSection
    fun getSummary() = summarySection

    /**
     * Has the same name as the "account" object; invoke returns this same instance, so
     * getAccount()() yields the node unchanged.
     */
    class AccountTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        operator fun invoke() = this
        override val name: String = "account"
        private val tooltipSection: TooltipTranslations by lazy { TooltipTranslations(this) }

        fun getTooltip(): TooltipTranslations = tooltipSection

        /**
         * There is no backing field, so each read builds a new SimpleRequest with this section as
         * context and calls the resolver again; nothing is cached here.
         */
        val header: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "header"))

        /**
         * Sits one level deeper, at account.tooltip, so its "header" key differs from the account
         * header because the context passed with the request differs.
         */
        class TooltipTranslations(override val parent: TranslationNode) : NamedTranslationNode {
            override val name: String = "tooltip"

            val description: RichText
                get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "description"))
            val header: RichText
                get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "header"))
        }
    }

    class ConfirmTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "confirm"

        val buttonTitle: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "button_title"))
    }

    class FailTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "fail"
        val back: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "back"))
    }

    class LimitsExceededSheetTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "limits_exceeded_sheet"

        val goBack: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "go_back"))
        val message: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "message"))
    }

    /**
     * Groups the list-level delete button with child sections for validation errors and for
     * per-item actions.
     */
    class RecipientsListTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "recipients_list"
        private val errorsSection: ErrorsTranslations by lazy { ErrorsTranslations(this) }
        private val itemSection: ItemTranslations by lazy { ItemTranslations(this) }

        /**
         * Uses the same key as ItemTranslations.buttonDelete, but with this section as context it
         * targets recipients_list.button_delete ("Wyczyść"), not
         * recipients_list.item.button_delete ("Usuń").
         */
        val buttonDelete: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "button_delete"))

        fun getErrors(): ErrorsTranslations = errorsSection
        fun getItem(): ItemTranslations = itemSection

        class ErrorsTranslations(override val parent: TranslationNode) : NamedTranslationNode {
            override val name: String = "errors"
            private val recipientsLimitExceededSection: RecipientsLimitExceededTranslations by lazy { RecipientsLimitExceededTranslations(this) }

            fun getRecipientsLimitExceeded(): RecipientsLimitExceededTranslations = recipientsLimitExceededSection

            val notBlikNumber: RichText
                get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "not_blik_number"))
            val numberAlreadyAdded: RichText
                get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "number_already_added"))
            val ownNumber: RichText
                get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "own_number"))

            /**
             * Sits three levels deep, at recipients_list.errors.recipients_limit_exceeded, and
             * holds only the close-button text.
             */
            class RecipientsLimitExceededTranslations(override val parent: TranslationNode) : NamedTranslationNode {
                override val name: String = "recipients_limit_exceeded"

                val positiveButton: RichText
                    get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "positive_button"))
            }
        }

        class ItemTranslations(override val parent: TranslationNode) : NamedTranslationNode {
            override val name: String = "item"

            val buttonDelete: RichText
                get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "button_delete"))
        }
    }

    class RecipientsPickerTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "recipients_picker"

        /**
         * Unlike the other texts, this one takes a value: the map key "text" must match the
         * {{text}} placeholder in the "title" template. For example, getTitle("2") sends params
         * {text=2} with key "title".
         */
        fun getTitle(text: String): RichText = TranslationResolver.parseOrFallback(
            TranslationRequest.SimpleRequest(
                context = this,
                key = "title",
                params = mapOf("text" to text.toString())
            )
        )
    }

    /**
     * Each property reads one key of the "summary" object; accountHeader and
     * AccountTranslations.header request different paths even though both Polish strings read the
     * same.
     */
    class SummaryTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "summary"

        val accountHeader: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "account_header"))
        val amountHeader: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "amount_header"))
        val header: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "header"))
        val proceedButtonTitle: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "proceed_button_title"))
        val transferTitleHeader: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "transfer_title_header"))
    }
}
