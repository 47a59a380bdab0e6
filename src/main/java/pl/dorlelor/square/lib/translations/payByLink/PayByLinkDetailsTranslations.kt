package pl.dorlelor.square.lib.translations.payByLink

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/** key: pay_by_link.details   Translations for PayByLinkDetails feature */
class PayByLinkDetailsTranslations(override val parent: TranslationNode) : TranslationMap {

    /**
     * The dotted name covers both levels, pay_by_link and details. Resolution uses it, with the
     * nested names, to find each entry.
     */
    override val name: String = "pay_by_link.details"

    /** "Kwota Twojej transakcji przekracza dostępne środki na koncie." */
    val accountValidationErrorMessage: RichText
        get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "account_validation_error_message"))

    /** "Z konta" */
    val fromAccount: RichText
        get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "from_account"))

    /** key: buttons   Translations pay_by_link.details.buttons */
    class ButtonsTranslations(override val parent: TranslationNode) : NamedTranslationNode {

        // This matches the "buttons" object in the JSON below. If they differ, every getter here
        // falls back to its raw key.
        override val name: String = "buttons"

        /** The page's main button (proceed) under the name the pay-by-link screen reads it by. */
        val download get() = proceed

        /** "Zrezygnuj" */
        val cancel: RichText
            get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "cancel"))

        /** "Dalej" */
        val proceed: RichText
            get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "proceed"))

    }

    /**
     * The node is built once, on first access. Its getters still re-resolve on every read, so a
     * language change or remote update shows up on the next read.
     */
    private val buttonsLazy = lazy { ButtonsTranslations(this) }

    /** @see ButtonsTranslations   key: buttons   Translations pay_by_link.details.buttons */
    val buttons: ButtonsTranslations by buttonsLazy

    /** key: popup   Translations pay_by_link.details.popup */
    class PopupTranslations(override val parent: TranslationNode) : NamedTranslationNode {

        /**
         * This matches the "popup" object in the JSON below.
         */
        override val name: String = "popup"

        val text get() = message
        val confirmLabel get() = yes
        val cancelLabel get() = no

        /** "Czy na pewno chcesz zrezygnować z transakcji internetowej?" */
        val message: RichText
            get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "message"))

        /** "Nie" */
        val no: RichText
            get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "no"))

        /** "Tak" */
        val yes: RichText
            get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "yes"))

    }

    /**
     * Same as buttonsLazy: built once, with text read fresh on each access.
     */
    private val popupLazy = lazy { PopupTranslations(this) }

    /** @see PopupTranslations   key: popup   Translations pay_by_link.details.popup */
    val popup: PopupTranslations by popupLazy

    // The sections under the names the pay-by-link payment page reads them by.
    val details get() = transactionDetails
    val dialog get() = popup
    val productPlaceholder get() = fromAccount
    val amountError get() = accountValidationErrorMessage

    /** Translations for PayByLinkDetails feature */
    override val translations: Map<String, String> =
        mapOf(
            "pl" to """{
  "title": "Transakcja internetowa",
  "description": "Aby wykonać operację przez zewnętrznego operatora, potrzebujemy Twojej zgody.",
  "from_account": "Z konta",
  "transaction_details": {
    "description": "Aby wykonać operację przez zewnętrznego operatora, potrzebujemy Twojej zgody.",
    "header": "Szczegóły transakcji",
    "sender": "Nadawca",
    "sender_address" : "Adres nadawcy",
    "amount": "Kwota",
    "title": "Tytuł",
    "date": "Data transakcji",
    "recipient" : "Odbiorca",
    "recipient_address": "Adres odbiorcy",
    "recipient_account": "Konto",
    "fee": "Opłata za przelew",
    "estimated_delivery_date": "Przewidywany termin dostarczenia",
    "tooltip_text": "Szacunkowa łączna kwota polecenia przelewu - zgodna z TOiP"
  },
  "buttons": {
    "proceed": "Dalej",
    "cancel": "Zrezygnuj"
  },
  "popup": {
    "message": "Czy na pewno chcesz zrezygnować z transakcji internetowej?",
    "yes": "Tak",
    "no": "Nie"
  },
  "account_validation_error_message": "Kwota Twojej transakcji przekracza dostępne środki na koncie."
}"""
        )

    /** key: transaction_details   Translations pay_by_link.details.transaction_details */
    class TransactionDetailsTranslations(override val parent: TranslationNode) : NamedTranslationNode {

        // This matches the "transaction_details" object. Its title and description are separate
        // entries from the top-level ones with the same keys.
        override val name: String = "transaction_details"

        // The rows under the names the payment page reads them by; the summary title is the page's own title.
        val summaryTitle get() = (parent as PayByLinkDetailsTranslations).title
        val detailsTitle get() = header
        val remitterNameLabel get() = sender
        val remitterAddressLabel get() = senderAddress
        val amountLabel get() = amount
        val titleLabel get() = title
        val transactionDateLabel get() = date
        val recipientNameLabel get() = recipient
        val recipientAddressLabel get() = recipientAddress
        val nrbLabel get() = recipientAccount
        val feeLabel get() = fee
        val feeHelpLabel get() = tooltipText
        val deliveryDateLabel get() = estimatedDeliveryDate

        /** "Kwota" */
        val amount: RichText
            get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "amount"))

        /** "Data transakcji" */
        val date: RichText
            get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "date"))

        /** "Aby wykonać operację przez zewnętrznego operatora, potrzebujemy Twojej zgody." */
        val description: RichText
            get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "description"))

        /** "Przewidywany termin dostarczenia" */
        val estimatedDeliveryDate: RichText
            get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "estimated_delivery_date"))

        /** "Opłata za przelew" */
        val fee: RichText
            get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "fee"))

        /** "Szczegóły transakcji" */
        val header: RichText
            get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "header"))

        /** "Odbiorca" */
        val recipient: RichText
            get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "recipient"))

        /** "Konto" */
        val recipientAccount: RichText
            get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "recipient_account"))

        /** "Adres odbiorcy" */
        val recipientAddress: RichText
            get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "recipient_address"))

        /** "Nadawca" */
        val sender: RichText
            get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "sender"))

        /** "Adres nadawcy" */
        val senderAddress: RichText
            get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "sender_address"))

        /** "Tytuł" */
        val title: RichText
            get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "title"))

        /** "Szacunkowa łączna kwota polecenia przelewu - zgodna z TOiP" */
        val tooltipText: RichText
            get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "tooltip_text"))

    }

    /**
     * Same as buttonsLazy: built once, with text read fresh on each access.
     */
    private val transactionDetailsLazy = lazy { TransactionDetailsTranslations(this) }

    /** @see TransactionDetailsTranslations   key: transaction_details   Translations pay_by_link.details.transaction_details */
    val transactionDetails: TransactionDetailsTranslations by transactionDetailsLazy

    /** "Transakcja internetowa" */
    val title: RichText
        get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "title"))

}
