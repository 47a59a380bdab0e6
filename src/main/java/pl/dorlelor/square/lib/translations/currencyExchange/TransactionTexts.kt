/*
 * Supplies the Polish texts of the currency exchange transaction screen, including the order and
 * notification settings, as a translation node with four child nodes. TransactionTexts carries one
 * JSON document under "pl". The nested objects "dialog", "notification", "notification_method" and
 * "order" in that JSON bear the same names as the nested classes, which declare no translations
 * map and only name themselves and point to this instance as their parent. Each key getter builds
 * a SimpleRequest from its node and a key and resolves it on every read. The alias members give
 * other names to those same getters, and NotificationTypeTexts hands method keys to the rich-text
 * parser.
 */
package pl.dorlelor.square.lib.translations.currencyExchange

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.RichTranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class TransactionTexts(override val parent: TranslationNode) : TranslationMap {
    /**
     * Lets an instance be called like a function; it returns itself and creates nothing, so
     * call-style and property-style access reach the same node.
     */
    operator fun invoke() = this

    override val name = "currency_exchange.transaction"
    /**
     * The "notification" and "order" objects share their key names, so the child node that makes
     * the request decides which text comes back: "expected_rate" is the same in both, but
     * "invalid_weekday" and "confirm_button" are not. The nested object names must stay equal to
     * the child classes' name values.
     */
    override val translations = mapOf(
        "pl" to
                """{
  "buy_input_header": "Kupuję",
  "cancel_button": "Zrezygnuj",
  "confirm_button": "Zarezerwuj kurs",
  "create_account_button": "Dodaj",
  "current_exchange_rate_header": "Kurs bieżący",
  "current_exchange_rate_info": "Kurs aktualizuje się co {{seconds}} s",
  "current_exchange_rate_temporary_unavailable": "W tej chwili kurs waluty nie jest dostępny.",
  "current_exchange_rate_unavailable": "Bieżący kurs zobaczysz w godzinach pracy kantoru.",
  "destination_account_empty_placeholder": "Wybierz konto",
  "destination_account_header": "Na konto",
  "dialog": {
    "delete_cancel": "Anuluj",
    "delete_confirm": "Usuń"
  },
  "notification": {
    "confirm_button": "Zamów powiadomienie",
    "delete_button": "Usuń powiadomienie",
    "delete_dialog_text": "Czy na pewno chcesz usunąć powiadomienie?",
    "delete_dialog_title": "Usuwasz powiadomienie",
    "expected_rate": "Oczekiwany kurs",
    "header": "Ustawienia powiadomienia",
    "invalid_weekday": "Data powiadomienia nie jest dniem roboczym",
    "title_create": "Nowe powiadomienie",
    "title_edit": "Szczegóły aktywnego powiadomienia",
    "valid_through": "Data ważności powiadomienia"
  },
  "notification_method": {
    "notification_type_NOTIFICATION_EMAIL": "E-mail",
    "notification_type_NOTIFICATION_PUSH": "Powiadomienie w aplikacji mobilnej",
    "notification_type_NOTIFICATION_SMS": "SMS",
    "notification_type_header": "Wybierz w jaki sposób chcesz otrzymać powiadomienie:",
    "validation_error": "Zaznacz przynajmniej jedną opcję"
  },
  "order": {
    "confirm_button": "Złóż zlecenie",
    "delete_button": "Usuń zlecenie",
    "delete_dialog_text": "Czy na pewno chcesz usunąć zlecenie?",
    "delete_dialog_title": "Usuwasz zlecenie",
    "expected_rate": "Oczekiwany kurs",
    "header": "Ustawienia zlecenia",
    "invalid_weekday": "Data zlecenia nie jest dniem roboczym",
    "title_create": "Nowe zlecenie",
    "title_edit": "Szczegóły aktywnego zlecenia",
    "valid_through": "Data ważności zlecenia"
  },
  "save_button": "Zapisz zmiany",
  "select_account": "Wybierz konto",
  "sell_input_header": "Sprzedaję",
  "source_account_empty_placeholder": "Wybierz konto",
  "source_account_header": "Z konta",
  "switch_places": "Zamień miejscami",
  "validation_not_enough_funds": "Niewystarczające środki na koncie"
}"""
    )

    /**
     * Like every key getter here, this one has no backing field and resolves its text again on
     * each read.
     */
    val buyInputHeader
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "buy_input_header"))

    val cancelButton
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "cancel_button"))

    val confirmButton
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "confirm_button"))

    val createAccountButton
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "create_account_button"))

    val currentExchangeRateHeader
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "current_exchange_rate_header"))

    /**
     * The params key "seconds" matches the {{seconds}} placeholder in the "pl" text. The value is
     * wrapped by createPlainText as given, so a value such as "30" is never parsed as a number or
     * checked against a range.
     */
    fun getCurrentExchangeRateInfo(seconds: String) = parseOrFallback(
        TranslationResolver,
        SimpleRequest(
            this,
            "current_exchange_rate_info",
            mapOf("seconds" to createPlainText(seconds.toString()))
        )
    )

    /**
     * These are two separate keys: current_exchange_rate_temporary_unavailable is read through
     * updatesDisabled() and current_exchange_rate_unavailable through unavailable().
     */
    val currentExchangeRateTemporaryUnavailable
        get() = parseOrFallback(
            TranslationResolver, SimpleRequest(this, "current_exchange_rate_temporary_unavailable")
        )

    val currentExchangeRateUnavailable
        get() = parseOrFallback(
            TranslationResolver, SimpleRequest(this, "current_exchange_rate_unavailable")
        )

    val destinationAccountEmptyPlaceholder
        get() = parseOrFallback(
            TranslationResolver, SimpleRequest(this, "destination_account_empty_placeholder")
        )

    val destinationAccountHeader
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "destination_account_header"))

    val saveButton
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "save_button"))

    val selectAccount
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "select_account"))

    val sellInputHeader
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "sell_input_header"))

    val sourceAccountEmptyPlaceholder
        get() = parseOrFallback(
            TranslationResolver, SimpleRequest(this, "source_account_empty_placeholder")
        )

    val sourceAccountHeader
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "source_account_header"))

    val switchPlaces
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "switch_places"))

    val validationNotEnoughFunds
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "validation_not_enough_funds"))
    /** The current-rate texts under the names the rate mapper reads them by. */
    fun rateLabel() = currentExchangeRateHeader
    /**
     * Passes seconds on unchanged, so it returns exactly what getCurrentExchangeRateInfo returns
     * for the same string.
     */
    fun nextUpdateIn(seconds: String) = getCurrentExchangeRateInfo(seconds)
    fun updatesDisabled() = currentExchangeRateTemporaryUnavailable
    fun unavailable() = currentExchangeRateUnavailable
    /** The order form's field and picker texts under the names it reads them by. */
    val buyAmountLabel get() = buyInputHeader
    val sellAmountLabel get() = sellInputHeader
    /**
     * These are plain aliases. buyProductLabel reads source_account_header and sellProductLabel
     * reads destination_account_header, so renaming either JSON key means changing only the target
     * getter.
     */
    val buyProductLabel get() = sourceAccountHeader
    val sellProductLabel get() = destinationAccountHeader
    val productPickerTitle get() = selectAccount
    val productPlaceholder get() = destinationAccountEmptyPlaceholder
    val saveChanges get() = saveButton
    /** The same texts as the notification form reads them, through Translations.Root.currencyExchange(). */
    fun buyAmount() = buyInputHeader
    fun sellAmount() = sellInputHeader
    fun swapCurrencies() = switchPlaces
    /** The transaction form's names: the swap button and the account pickers' dialog titles. */
    val swapButton get() = switchPlaces
    /**
     * Both account picker dialogs read select_account, so they always show the same title.
     */
    val buyProductDialogTitle get() = selectAccount
    val sellProductDialogTitle get() = selectAccount
    /**
     * Kotlin allows a function and a property with the same name, and this call form returns the
     * saveButton property.
     */
    fun saveButton() = saveButton
    /**
     * These return the lazy child nodes declared below, so every call yields the same instance.
     */
    fun notificationForm() = notificationTexts
    fun notificationTypes() = notificationMethodTexts

    /**
     * Kotlin's lazy builds each child on first access and keeps it. The default mode synchronizes
     * that first build, so concurrent readers share one instance with this node as its parent.
     */
    val dialogTexts by lazy { DialogTexts(this) }
    val notificationTexts by lazy { NotificationTexts(this) }
    val notificationMethodTexts by lazy { NotificationMethodTexts(this) }
    val orderTexts by lazy { OrderTexts(this) }

    /**
     * A child node named "dialog" whose two keys match the "dialog" object in the parent's JSON.
     */
    class DialogTexts(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "dialog"
        /** The delete dialog's buttons as the forms read them. */
        val positiveText get() = deleteConfirm
        val negativeText get() = deleteCancel

        val deleteCancel
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "delete_cancel"))

        val deleteConfirm
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "delete_confirm"))
    }

    /**
     * A child node named "notification" with the same key strings as OrderTexts; only its name
     * differs, and the name selects the "notification" object.
     */
    class NotificationTexts(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "notification"
        /** The notification settings texts as the notification form reads them. */
        fun rate() = expectedRate
        fun expiryDate() = validThrough
        fun expiryDateRequired() = invalidWeekday
        fun removeButton() = deleteButton
        fun createButton() = confirmButton
        fun currentRate() = header

        val confirmButton
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "confirm_button"))

        val deleteButton
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "delete_button"))

        val deleteDialogText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "delete_dialog_text"))

        val deleteDialogTitle
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "delete_dialog_title"))

        val expectedRate
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "expected_rate"))

        val header
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "header"))

        val invalidWeekday
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "invalid_weekday"))

        val titleCreate
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "title_create"))

        val titleEdit
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "title_edit"))

        val validThrough
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "valid_through"))
    }

    /**
     * A child node named "notification_method". Besides its two fixed getters, it resolves
     * arbitrary keys through translate.
     */
    class NotificationMethodTexts(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "notification_method"
        /** The methods section header, as the order form reads it. */
        val title get() = notificationTypeHeader
        fun methodsTitle() = notificationTypeHeader
        fun methodRequired() = validationError

        /**
         * Unlike the getters, this uses RichTranslationParser and accepts any key. Labels such as
         * notification_type_NOTIFICATION_EMAIL therefore need no getter of their own. Params
         * default to an empty map, so plain labels need none.
         */
        fun translate(key: String, params: Map<String, RichText> = emptyMap()) = parseOrFallback(
            RichTranslationParser,
            SimpleRequest(this, key, params)
        )

        val notificationTypeHeader
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "notification_type_header"))

        val validationError
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "validation_error"))
    }

    /**
     * A child node named "order" with the same key strings as NotificationTexts.
     */
    class OrderTexts(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "order"
        /** The order settings texts as the order form reads them. */
        val expiryDateTitle get() = validThrough
        val expiryDateError get() = invalidWeekday
        val rateLabel get() = expectedRate
        val rateTitle get() = header
        /**
         * Resolved under "order", this is "Złóż zlecenie", not the top-level confirm_button text
         * "Zarezerwuj kurs".
         */
        val submit get() = confirmButton

        val confirmButton
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "confirm_button"))

        val deleteButton
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "delete_button"))

        val deleteDialogText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "delete_dialog_text"))

        val deleteDialogTitle
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "delete_dialog_title"))

        val expectedRate
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "expected_rate"))

        val header
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "header"))

        val invalidWeekday
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "invalid_weekday"))

        val titleCreate
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "title_create"))

        val titleEdit
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "title_edit"))

        val validThrough
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "valid_through"))
    }
}

/** Reads a notification method's label (key "notification_type_<method>") from the methods node. */
object NotificationTypeTexts {
    /**
     * Forwards the key unchanged with no params and adds no prefix, so a bare "NOTIFICATION_SMS"
     * names no key in the JSON; the caller must pass the full key.
     */
    fun translate(texts: TransactionTexts.NotificationMethodTexts, key: String) = texts.translate(key)
}
