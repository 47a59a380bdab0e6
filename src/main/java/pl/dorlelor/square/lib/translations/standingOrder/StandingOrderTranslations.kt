/*
 * Defines the Polish strings for the standing-order creation screens and exposes each one through
 * a typed getter that returns RichText. The outer StandingOrderTranslations holds the whole JSON
 * document under the "pl" key and answers the top-level keys itself. Each nested class stands for
 * one top-level JSON object: it takes the outer map as its parent and uses that object's key as
 * its name. Every getter builds a TranslationRequest.SimpleRequest from its own node, a key and
 * optional placeholder values, and hands it to parseOrFallback with a parser or resolver.
 */
package pl.dorlelor.square.lib.translations.standingOrder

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
 * Root translation node for this screen; the parent passed in links it into a larger tree of
 * TranslationNode objects, and it passes itself as parent to every nested group below.
 */
class StandingOrderTranslations(
    override val parent: TranslationNode
) : TranslationMap {

    /**
     * Names this map in the tree; the nested groups use plain object keys such as "buttons", not
     * dotted names like this one.
     */
    override val name: String = "standing_order.create"

    /**
     * Holds only the "pl" language, as a single JSON string. trimIndent strips the common leading
     * indentation so the stored text starts at the opening brace. Keys written in double braces,
     * such as {{orderName}}, are placeholders whose names must match the keys of the params maps
     * built by the getters below. Adding a getter means adding its key to the matching object
     * here, and renaming a key here means renaming it in the getter too.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """
            {
              "account_number_paste_warning": "Numer rachunku został wklejony. Upewnij się czy podany numer jest prawidłowy.",
              "buttons": {
                "add_recipient_address": "Dodaj adres odbiorcy",
                "add_to_defined_recipients": "Dodaj do odbiorców zdefiniowanych",
                "confirm": "Dalej",
                "email_confirmation": "Potwierdzenie na adres e-mail (opcjonalnie)",
                "open_account": "Otwórz konto",
                "open_receiver_accessibility": "Wybierz odbiorcę",
                "repeat_standing_order": "Ponawiaj przez 3 dni w przypadku braku środków",
                "set_end_date": "Ustaw datę końcową"
              },
              "headers": {
                "destination_account": "Na konto",
                "details": "Szczegóły",
                "parameters": "Parametry zlecenia stałego"
              },
              "input_labels": {
                "account_number": "Numer rachunku",
                "amount": "Kwota",
                "default_transfer_title": "Przelew środków",
                "disposition_in_name": "Dyspozycja w imieniu",
                "email_confirmation": "Potwierdzenie na adres e-mail",
                "frequency": "Powtarzaj co",
                "name": "Nazwa zlecenia stałego",
                "recipient": "Odbiorca",
                "recipient_address": "Adres odbiorcy (opcjonalnie)",
                "transfer_title": "Tytuł przelewu"
              },
              "picker_labels": {
                "empty_label_source": "Brak rachunków",
                "end_date": "Data końcowa",
                "indefinitely": "Bezterminowo",
                "period": "Okres",
                "period_DAY": "Dzień",
                "period_MONTH": "Miesiąc",
                "period_QUARTER": "Kwartał",
                "period_YEAR": "Rok",
                "priority": "Priorytet",
                "priority_HIGH": "Wysoki",
                "priority_LOW": "Niski",
                "priority_NORMAL": "Standardowy",
                "prompt_label_source": "Wybierz rachunek",
                "source_account": "Z konta",
                "start_date": "Data początkowa"
              },
              "result_common": {
                "added_to_defined_recipients_failed_info": "Nie udało się dodać nowego odbiorcy zdefiniowanego: {{definedRecipient}}",
                "added_to_defined_recipients_info": "Dodaliśmy nowego odbiorcę zdefiniowanego: {{definedRecipient}}",
                "go_to_standing_orders": "Przejdź do listy zleceń",
                "next_order": "Kolejne zlecenie"
              },
              "result_executed": {
                "info_1_of_2": "Zapisaliśmy Twoje zlecenie stałe o nazwie „{{orderName}}” na kwotę ",
                "info_2_of_2": ".",
                "message": "Zlecenie stałe"
              },
              "result_waiting_for_verification": {
                "additional_verification_info": "Wymagana dodatkowa weryfikacja telefoniczna.",
                "message_1_of_2": "Zlecenie „{{orderName}}” na kwotę ",
                "message_2_of_2": " zostało utworzone."
              },
              "summary": {
                "description": "Sprawdź ponownie wprowadzone dane przed zatwierdzeniem nowego zlecenia stałego.",
                "header": "Podsumowanie nowego zlecenia stałego",
                "title": "Nowe zlecenie stałe"
              },
              "title": "Nowe zlecenie stałe",
              "tooltip": {
                "text": "Czas dostarczenia przelewu: najpóźniej następnego dnia roboczego po dacie wykonania. Opłata zgodna z Tabelą Opłat i Prowizji"
              },
              "validation_errors": {
                "account_unavailable": "Nie możesz utworzyć zlecenia stałego, ponieważ nie masz konta ROR w PLN.",
                "end_date": "Data zakończenia zlecenia powinna być późniejsza od daty rozpoczęcia.",
                "not_enough_funds": "Niewystarczające środki na koncie"
              }
            }
    """.trimIndent()
    )

    /**
     * Reads the top-level "title" key. A different key from summary's "title": the two texts are
     * the same today, but they sit in separate objects, so they can be changed independently.
     */
    fun getTitle(): RichText = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "title"))

    /**
     * Top-level key, so it is requested on the root node rather than on one of the nested groups.
     */
    fun getAccountNumberPasteWarning(): RichText = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "account_number_paste_warning"))

    /**
     * Each group is created on first access and the same instance is reused afterwards, because
     * Kotlin's lazy runs its initializer once. This also means no group object exists until a
     * caller reads it.
     */
    val buttons by lazy { ButtonsTranslations(this) }
    val headers by lazy { HeadersTranslations(this) }
    val inputLabels by lazy { InputLabelsTranslations(this) }
    val pickerLabels by lazy { PickerLabelsTranslations(this) }
    val resultCommon by lazy { ResultCommonTranslations(this) }
    val resultExecuted by lazy { ResultExecutedTranslations(this) }
    val resultWaitingForVerification by lazy { ResultWaitingForVerificationTranslations(this) }
    val summary by lazy { SummaryTranslations(this) }
    val tooltip by lazy { TooltipTranslations(this) }
    val validationErrors by lazy { ValidationErrorsTranslations(this) }

    /**
     * Getters for the "buttons" object. The instance's name must equal that JSON key so that
     * requests made with this node as the source line up with the entries inside it.
     */
    class ButtonsTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "buttons"

        fun getAddRecipientAddress(): RichText = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "add_recipient_address"))
        fun getAddToDefinedRecipients(): RichText = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "add_to_defined_recipients"))
        fun getConfirm(): RichText = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "confirm"))
        /**
         * This "email_confirmation" is the button text and differs from the input label with the
         * same key in input_labels, because the two keys live in different objects.
         */
        fun getEmailConfirmation(): RichText = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "email_confirmation"))
        fun getOpenAccount(): RichText = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "open_account"))
        fun getOpenReceiverAccessibility(): RichText = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "open_receiver_accessibility"))
        fun getRepeatStandingOrder(): RichText = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "repeat_standing_order"))
        fun getSetEndDate(): RichText = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "set_end_date"))
    }

    class HeadersTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "headers"

        fun getDestinationAccount(): RichText = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "destination_account"))
        fun getDetails(): RichText = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "details"))
        fun getParameters(): RichText = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "parameters"))
    }

    class InputLabelsTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "input_labels"

        fun getAccountNumber(): RichText = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "account_number"))
        fun getAmount(): RichText = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "amount"))
        fun getDefaultTransferTitle(): RichText = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "default_transfer_title"))
        fun getDispositionInName(): RichText = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "disposition_in_name"))
        fun getEmailConfirmation(): RichText = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "email_confirmation"))
        fun getFrequency(): RichText = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "frequency"))
        fun getName(): RichText = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "name"))
        fun getRecipient(): RichText = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "recipient"))
        fun getRecipientAddress(): RichText = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "recipient_address"))
        fun getTransferTitle(): RichText = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "transfer_title"))
    }

    /**
     * Getters for the "picker_labels" object, plus one generic lookup for the suffixed option keys
     * that have no getter of their own.
     */
    class PickerLabelsTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "picker_labels"

        // Looks up a label by a key built at runtime (e.g. "period_DAY", "priority_HIGH")
        fun getLabel(key: String, params: Map<String, String> = emptyMap()): RichText {
            // Unlike every other getter in this file, it passes TranslationResolver instead of
            // RichTranslationParser. Each value in params is turned into RichText with
            // createPlainText before the request is built; with the default empty map, mapValues
            // returns an empty map, so no placeholder values are sent. For example, key
            // "priority_HIGH" names the entry "Wysoki" in the JSON. A key that is not in this
            // object, such as "period_WEEK", has no entry, and the outcome then depends on
            // parseOrFallback.
            return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, key, params.mapValues { createPlainText(it.value) }))
        }

        fun getEmptyLabelSource(): RichText = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "empty_label_source"))
        /**
         * Start and end date labels for the picker; validation_errors has its own "end_date" key
         * with the error text.
         */
        fun getEndDate(): RichText = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "end_date"))
        fun getIndefinitely(): RichText = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "indefinitely"))
        fun getPeriod(): RichText = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "period"))
        fun getPriority(): RichText = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "priority"))
        fun getPromptLabelSource(): RichText = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "prompt_label_source"))
        fun getSourceAccount(): RichText = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "source_account"))
        fun getStartDate(): RichText = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "start_date"))
    }

    /**
     * Getters for the "result_common" object shown after an order is submitted.
     */
    class ResultCommonTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "result_common"

        fun getAddedToDefinedRecipientsFailedInfo(definedRecipient: String): RichText {
            // The argument is wrapped with createPlainText and stored under "definedRecipient",
            // the name used by the {{definedRecipient}} placeholder in the failed_info text. If
            // that map key and the placeholder name stop matching, the value is not placed into
            // the text.
            return parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "added_to_defined_recipients_failed_info", mapOf("definedRecipient" to createPlainText(definedRecipient.toString()))))
        }

        fun getAddedToDefinedRecipientsInfo(definedRecipient: String): RichText {
            // Same placeholder and wrapping as the failure message, only the success wording
            // differs.
            return parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "added_to_defined_recipients_info", mapOf("definedRecipient" to createPlainText(definedRecipient.toString()))))
        }

        fun getGoToStandingOrders(): RichText = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "go_to_standing_orders"))
        fun getNextOrder(): RichText = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "next_order"))
    }

    /**
     * Getters for the "result_executed" object; its info text is stored in two halves.
     */
    class ResultExecutedTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "result_executed"

        fun getInfo1Of2(orderName: String): RichText {
            // The first half ends with "na kwotę " plus a trailing space and has no placeholder
            // for the amount. The only value filled in here is {{orderName}}, which the template
            // wraps in typographic quotes.
            return parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "info_1_of_2", mapOf("orderName" to createPlainText(orderName.toString()))))
        }

        /**
         * Returns only ".", the closing punctuation that goes after the content following the
         * first half.
         */
        fun getInfo2Of2(): RichText = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "info_2_of_2"))
        fun getMessage(): RichText = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "message"))
    }

    /**
     * Getters for "result_waiting_for_verification", split the same way as result_executed.
     */
    class ResultWaitingForVerificationTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "result_waiting_for_verification"

        fun getAdditionalVerificationInfo(): RichText = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "additional_verification_info"))

        fun getMessage1Of2(orderName: String): RichText {
            // Fills {{orderName}} the same way as getInfo1Of2. This half also ends with a trailing
            // space before the amount.
            return parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "message_1_of_2", mapOf("orderName" to createPlainText(orderName.toString()))))
        }

        /**
         * The second half starts with a space (" zostało utworzone."), so it needs no extra
         * separator after what comes before it.
         */
        fun getMessage2Of2(): RichText = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "message_2_of_2"))
    }

    /**
     * Getters for the "summary" object used on the confirmation step.
     */
    class SummaryTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "summary"

        fun getDescription(): RichText = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "description"))
        fun getHeader(): RichText = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "header"))
        /**
         * Reads "title" inside summary, not the top-level key of the same name used by the outer
         * getTitle.
         */
        fun getTitle(): RichText = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "title"))
    }

    /**
     * Group with a single entry, kept as its own node to mirror the nesting of the JSON.
     */
    class TooltipTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "tooltip"

        /**
         * The text is a single sentence pair with no placeholders, so no params are passed.
         */
        fun getText(): RichText = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "text"))
    }

    /**
     * Getters for the "validation_errors" object.
     */
    class ValidationErrorsTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "validation_errors"

        fun getAccountUnavailable(): RichText = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "account_unavailable"))
        /**
         * Error text for an end date that is not later than the start date. Each nested class
         * resolves "end_date" within its own object, so this and
         * PickerLabelsTranslations.getEndDate return different text.
         */
        fun getEndDate(): RichText = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "end_date"))
        fun getNotEnoughFunds(): RichText = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "not_enough_funds"))
    }
}
