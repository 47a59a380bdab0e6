/*
 * Supplies the BLIK transaction-confirmation texts as a tree of translation nodes, with Polish
 * defaults embedded as a JSON string keyed by language code. The root map owns that JSON and a few
 * top-level accessors. Each nested node class takes the root as parent and a name matching one
 * JSON object. Their accessors build a TranslationRequest from the node and a relative key and
 * pass it to TranslationResolver.parseOrFallback, which returns RichText. Sub-nodes are created
 * lazily once per root instance, but every accessor resolves its text again on each call.
 * Placeholder values travel in a map whose keys match the {{...}} markers in the texts.
 */
package pl.dorlelor.square.lib.translations.blik

import pl.dorlelor.square.app.common.domain.PhoneNumber
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Root node: its parent comes from the caller, and it is the parent of every nested node below, so
 * their names and keys are addressed beneath this one.
 */
class BlikTranslations2(override val parent: TranslationNode) : TranslationMap {
    /**
     * Lets a caller write blik() and get this same instance, so call-style paths and
     * property-style paths such as blik.recipientNotFound reach the one object.
     */
    operator fun invoke() = this

    /** The BLIK transfer request texts, which the sent list screens reach through this node (blik().transferRequest()). */
    fun transferRequest() = pl.dorlelor.square.lib.translations.Translations.BlikTranslations.transferRequest

    /**
     * The name under which this map's texts are addressed; nested nodes add their own names
     * (confirmation, buttons, result, ...) beneath it, matching the top-level objects of the JSON
     * below.
     */
    override val name: String = "blik.transaction_confirmation"

    // Built-in translations as JSON, keyed by language code.
    private val translationMap: Map<String, String> = mapOf(
        "pl" to """
          {
            "screen_title": "Potwierdź transakcję",
            "header": "Dane transakcji",
            "transaction_type": {
              "POS_PURCHASE": "Płatność BLIK w sklepie",
              "POS_CASHBACK": "Płatność i wypłata BLIK w sklepie",
              "CASH_WITHDRAWAL": "Wypłata BLIK",
              "WEB_PURCHASE": "Płatność BLIK w internecie",
              "POS_RETURN": "Zwrot BLIK",
              "WEB_RETURN": "Zwrot BLIK",
              "CASH_DEPOSIT": "Wpłata BLIK",
              "CASH_ADVANCE": "Zaliczka BLIK"
            },
            "confirmation": {
              "infotip": "Potwierdź transakcję w ciągu {{time}}",
              "header": "Potwierdź operację kodem PIN"
            },
            "transaction_cost": "Opłata za transakcję zgodna z TOiP",
            "buttons": {
              "refresh_code": "Odśwież kod",
              "confirm": "Zatwierdź",
              "cancel": "Anuluj",
              "show_keyboard": "Pokaż klawiaturę"
            },
            "cancel_dialog": {
              "title": "Rezygnujesz z transakcji",
              "message": "Czy na pewno chcesz zrezygnować z transakcji?",
              "positive_button": "Tak",
              "negative_button": "Nie"
            },
            "timeout": {
              "title": "Kod BLIK jest już nieważny",
              "message": "Odśwież kod i ponów transakcję."
            },
            "result": {
              "success_message_income_cashless_transactions": "Zrealizowaliśmy transakcję.",
              "success_message_income_cash_transactions": "Rozpoczęliśmy operację wpłaty gotówki",
              "success_info_income_cash_transactions": "Postępuj zgodnie z instrukcją na wpłatomacie.",
              "success_message_outcome_cashless_transactions": "Zrealizowaliśmy płatność",
              "success_message_outcome_cash_transactions": "Zrealizowaliśmy transakcję.",
              "success_close_button": "Zakończ",
              "error_generic_message": "Wystąpił błąd danych",
              "error_generic_info": "Sprawdź swoje połączenie internetowe i spróbuj wykonać operację ponownie. Jeśli błąd nadal występuje, skontaktuj się z Infolinią.",
              "error_app_outdated_message": "Zaktualizuj aplikację",
              "error_app_outdated_info": "Jeśli chcesz skorzystać z BLIK Płacę później, zaktualizuj swoją aplikację mobilną.",
              "error_insufficient_funds_message": "Nie wykonaliśmy transakcji",
              "error_insufficient_funds_info": "Kwota przelewu i opłat przewyższa dostępne środki na koncie. Konieczne jest uzupełnienie środków.",
              "error_exceeds_quantity_limit_message": "Nie wykonaliśmy transakcji",
              "error_exceeds_quantity_limit_info": "Operacja przekracza limit ilościowy usługi BLIK. Nie możemy jej zrealizować. Sprawdź swoje ustawienia limitów.",
              "error_exceeds_amount_limit_message": "Nie wykonaliśmy transakcji",
              "error_exceeds_amount_limit_info": "Operacja przekracza limit kwotowy usługi BLIK. Nie możemy jej zrealizować. Sprawdź swoje ustawienia limitów.",
              "error_ticket_already_used_message": "Ta wiadomość jest już nieważna",
              "error_ticket_already_used_info": "Otrzymaliśmy wcześniej od Ciebie potwierdzenie tej transakcji. Zrealizowaliśmy ją. Szczegóły sprawdzisz w historii transakcji.",
              "error_ticket_expired_message": "Skończył się czas na potwierdzenie transakcji kodem BLIK",
              "error_ticket_expired_info": "Odśwież kod i ponów transakcję.",
              "error_close_button": "Zakończ",
              "error_limits_settings_button": "Zmień limit"
            }
          }""".trimIndent()
    )

    /**
     * Returns the same private map on every read; it holds only a "pl" entry, so no other language
     * code has built-in JSON here.
     */
    override val translations: Map<String, String> get() = translationMap

    /**
     * Each sub-node is built on first access and then reused (Kotlin's lazy, synchronized by
     * default), so repeated reads of result or buttons return the same instance.
     */
    val transactionType: TransactionTypeTranslations by lazy { TransactionTypeTranslations(this) }
    val confirmation: ConfirmationTranslations by lazy { ConfirmationTranslations(this) }
    val buttons: ButtonsTranslations by lazy { ButtonsTranslations(this) }
    val cancelDialog: CancelDialogTranslations by lazy { CancelDialogTranslations(this) }
    val timeout: TimeoutTranslations by lazy { TimeoutTranslations(this) }
    val result: ResultTranslations by lazy { ResultTranslations(this) }

    /**
     * Resolves the top-level "header" key ("Dane transakcji"); confirmation.header() uses the same
     * key but asks through the confirmation node, so it gets "Potwierdź operację kodem PIN"
     * instead.
     */
    fun header(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "header"))

    /**
     * Like every accessor in this file, builds a new request and resolves it on each call; nothing
     * is cached at this level.
     */
    fun screenTitle(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "screen_title"))

    fun transactionCost(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "transaction_cost"))

    /**
     * Names the transaction_type object, whose keys are upper-case type codes such as
     * CASH_WITHDRAWAL rather than snake_case text names; POS_RETURN and WEB_RETURN share the text
     * "Zwrot BLIK".
     */
    class TransactionTypeTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "transaction_type"
    }

    class ConfirmationTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "confirmation"

        /**
         * Fills {{time}} in "Potwierdź transakcję w ciągu {{time}}" with a RichText the caller has
         * already built; the map key must stay "time" to match that marker.
         */
        fun infotip(time: RichText): RichText = TranslationResolver.parseOrFallback(
            TranslationRequest.SimpleRequest(
                this,
                "infotip",
                mapOf(
                    "time" to time,
                ),
            ),
        )

        fun header(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "header"))
    }

    /**
     * Four button labels under the buttons object; the string passed in each request must equal
     * the snake_case JSON key exactly, even though the accessor names are camelCase.
     */
    class ButtonsTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "buttons"

        /**
         * The "Odśwież kod" label matches the wording of the timeout and ticket-expired texts,
         * which tell the user to refresh the code.
         */
        fun refreshCode(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "refresh_code"))

        fun confirm(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "confirm"))

        fun cancel(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "cancel"))

        fun showKeyboard(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "show_keyboard"))
    }

    /**
     * Texts for the dialog asking whether to abandon the transaction; positive_button is "Tak"
     * (yes) and negative_button is "Nie" (no).
     */
    class CancelDialogTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "cancel_dialog"

        fun title(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))

        fun message(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "message"))

        fun positiveButton(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "positive_button"))

        fun negativeButton(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "negative_button"))
    }

    /**
     * Texts for an expired BLIK code; this message has the same wording as
     * error_ticket_expired_info in result, but the two keys are looked up separately.
     */
    class TimeoutTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "timeout"

        fun title(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))

        fun message(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "message"))
    }

    /**
     * Several keys here share identical Polish text, such as the exceeds-limit messages and most
     * error messages. Each still has its own key and accessor, so editing one text leaves the
     * others unchanged.
     */
    class ResultTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        /**
         * Keys here pair a _message text with an _info text for each outcome, plus one close
         * button for success, one for errors, and error_limits_settings_button for the limit
         * cases.
         */
        override val name: String = "result"

        /**
         * Success texts are split by income and outcome and then by cash and cashless; only the
         * cash income case has a separate info text ("Postępuj zgodnie z instrukcją na
         * wpłatomacie.").
         */
        fun successMessageIncomeCashlessTransactions(): RichText = TranslationResolver.parseOrFallback(
            TranslationRequest.SimpleRequest(this, "success_message_income_cashless_transactions"),
        )

        fun successMessageIncomeCashTransactions(): RichText = TranslationResolver.parseOrFallback(
            TranslationRequest.SimpleRequest(this, "success_message_income_cash_transactions"),
        )

        fun successInfoIncomeCashTransactions(): RichText = TranslationResolver.parseOrFallback(
            TranslationRequest.SimpleRequest(this, "success_info_income_cash_transactions"),
        )

        fun successMessageOutcomeCashlessTransactions(): RichText = TranslationResolver.parseOrFallback(
            TranslationRequest.SimpleRequest(this, "success_message_outcome_cashless_transactions"),
        )

        fun successMessageOutcomeCashTransactions(): RichText = TranslationResolver.parseOrFallback(
            TranslationRequest.SimpleRequest(this, "success_message_outcome_cash_transactions"),
        )

        fun successCloseButton(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "success_close_button"))

        fun errorGenericMessage(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "error_generic_message"))

        fun errorGenericInfo(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "error_generic_info"))

        fun errorAppOutdatedMessage(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "error_app_outdated_message"))

        fun errorAppOutdatedInfo(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "error_app_outdated_info"))

        /**
         * The insufficient-funds, quantity-limit and amount-limit cases all use the message "Nie
         * wykonaliśmy transakcji" and differ only in their _info texts.
         */
        fun errorInsufficientFundsMessage(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "error_insufficient_funds_message"))

        fun errorInsufficientFundsInfo(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "error_insufficient_funds_info"))

        fun errorExceedsQuantityLimitMessage(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "error_exceeds_quantity_limit_message"))

        fun errorExceedsQuantityLimitInfo(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "error_exceeds_quantity_limit_info"))

        fun errorExceedsAmountLimitMessage(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "error_exceeds_amount_limit_message"))

        fun errorExceedsAmountLimitInfo(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "error_exceeds_amount_limit_info"))

        /**
         * The ticket-already-used and ticket-expired cases have distinct messages; the expired
         * info repeats the wording of the timeout message.
         */
        fun errorTicketAlreadyUsedMessage(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "error_ticket_already_used_message"))

        fun errorTicketAlreadyUsedInfo(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "error_ticket_already_used_info"))

        fun errorTicketExpiredMessage(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "error_ticket_expired_message"))

        fun errorTicketExpiredInfo(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "error_ticket_expired_info"))

        fun errorCloseButton(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "error_close_button"))

        fun errorLimitsSettingsButton(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "error_limits_settings_button"))

        /** The same texts in property form, as the BLIK transaction result mapper reads them. */
        val successMessageIncomeCashlessTransactions get() = successMessageIncomeCashlessTransactions()
        /**
         * Each getter here calls the function of the same name on every read, so a property read
         * costs a full resolve. The call with parentheses resolves to that function, not back to
         * the property, so the getter does not recurse.
         */
        val successMessageIncomeCashTransactions get() = successMessageIncomeCashTransactions()
        val successInfoIncomeCashTransactions get() = successInfoIncomeCashTransactions()
        val successMessageOutcomeCashlessTransactions get() = successMessageOutcomeCashlessTransactions()
        val successMessageOutcomeCashTransactions get() = successMessageOutcomeCashTransactions()
        val successCloseButton get() = successCloseButton()
        val errorGenericMessage get() = errorGenericMessage()
        val errorGenericInfo get() = errorGenericInfo()
        val errorAppOutdatedMessage get() = errorAppOutdatedMessage()
        val errorAppOutdatedInfo get() = errorAppOutdatedInfo()
        val errorInsufficientFundsMessage get() = errorInsufficientFundsMessage()
        val errorInsufficientFundsInfo get() = errorInsufficientFundsInfo()
        val errorExceedsQuantityLimitMessage get() = errorExceedsQuantityLimitMessage()
        val errorExceedsQuantityLimitInfo get() = errorExceedsQuantityLimitInfo()
        val errorExceedsAmountLimitMessage get() = errorExceedsAmountLimitMessage()
        val errorExceedsAmountLimitInfo get() = errorExceedsAmountLimitInfo()
        val errorTicketAlreadyUsedMessage get() = errorTicketAlreadyUsedMessage()
        val errorTicketAlreadyUsedInfo get() = errorTicketAlreadyUsedInfo()
        val errorTicketExpiredMessage get() = errorTicketExpiredMessage()
        val errorTicketExpiredInfo get() = errorTicketExpiredInfo()
        val errorCloseButton get() = errorCloseButton()
        val errorLimitsSettingsButton get() = errorLimitsSettingsButton()
    }

    /**
     * The request recipients' checks, as the receipt's recipient chain reads them (blik.recipientNotFound, ...). No bundle
     * holds these keys yet: the key shows until the server's translations bring the text.
     */
    val recipientNotFound: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "recipient_not_found"))
    /**
     * Unlike the accessors above, these two sit directly on the root node and are properties, so
     * each read resolves its key again against the root.
     */
    val recipientUnavailable: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "recipient_unavailable"))
    /**
     * Lazy like the other sub-nodes and parented by the root, so their keys sit beside result and
     * buttons rather than inside them.
     */
    val recipientLimit: RecipientLimitTranslations by lazy { RecipientLimitTranslations(this) }
    val ownNumber: OwnNumberTranslations by lazy { OwnNumberTranslations(this) }

    /** The dialog shown when the recipients' limit is reached; {{max}} is the limit. */
    class RecipientLimitTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "recipient_limit"

        /**
         * title is a property and message is a function because only message takes an argument;
         * both resolve again on each use.
         */
        val title: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))

        /**
         * max arrives as a String, so the caller formats the number: with a limit of 10 the caller
         * passes "10", and that exact text is bound to the {{max}} marker.
         */
        fun message(max: String): RichText = TranslationResolver.parseOrFallback(
            TranslationRequest.SimpleRequest(this, "message", mapOf("max" to max))
        )
    }

    /** The user's own number among the recipients; {{phone}} is that number. */
    class OwnNumberTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "own_number"

        /**
         * A null phone makes phone?.whole null, and orEmpty turns that into "", so {{phone}} gets
         * an empty string rather than "null".
         */
        fun description(phone: PhoneNumber?): RichText = TranslationResolver.parseOrFallback(
            TranslationRequest.SimpleRequest(this, "description", mapOf("phone" to phone?.whole.orEmpty()))
        )
    }
}
