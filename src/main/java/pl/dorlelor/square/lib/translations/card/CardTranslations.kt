/*
 * Supplies the general card screen texts from one Polish JSON tree. The top node holds plain keys
 * and three nested objects, mirrored by the Actions, MobilePayments and LoyaltyProgram classes;
 * the last two each nest their own Tooltip. Every text method builds a simple request naming its
 * own node and a key, then passes it with the shared TranslationResolver to parseOrFallback. Child
 * nodes are created lazily, receive their enclosing node as parent, and carry a name equal to
 * their JSON object's key. Alias members only forward to those methods, so several names return
 * the same text.
 */
package pl.dorlelor.square.lib.translations.card

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class CardTranslations(override val parent: TranslationNode) : TranslationMap {
    /**
     * Lets an instance be called like a function. The call returns the same node, so card and
     * card() are interchangeable.
     */
    operator fun invoke() = this
    /**
     * The top node's name is a dotted label, while each child's name equals a key inside the JSON
     * below.
     */
    override val name: String = "card.general"
    /**
     * Keyed by language code, with only Polish present. The top-level keys are requested by the
     * methods of this class, and the nested objects by the child nodes declared below.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """{
  "actions": {
    "active_and_set_pin": "Aktywuj i nadaj PIN",
    "block_card": "Zablokuj czasowo",
    "change_pin": "Zmień PIN",
    "transfer": "Zrób przelew",
    "repayment": "Spłać",
    "restrict": "Zastrzeż na stałe",
    "unblock_card": "Odblokuj",
    "history": "Historia"
  },
  "number": "Numer karty",
  "activation_date": "Data aktywacji",
  "no_active_label": "Nieaktywna",
  "loyalty_program": {
    "active_status": "Aktywna",
    "activation_button": "Aktywuj",
    "platform_title": "PunktyPlus",
    "item_title": "Program PunktyPlus",
    "tooltip": {
      "title": "Czym są PunktyPlus?",
      "message": "Program, w którym zbierasz punkty za płatności kartą Mastercard i wymieniasz je na nagrody."
    }
  },
  "mobile_payments": {
    "active_status": "Aktywna",
    "activation_button": "Aktywuj usługę",
    "read_more_button": "Czytaj więcej",
    "platform_title": "Płatności mobilne",
    "tooltip": {
      "title": "Czym są płatności mobilne?",
      "message": "Możesz zapłacić za zakupy telefonem, zegarkiem lub innym urządzeniem mobilnym, które obsługuje płatności. Transakcje są szybkie, bezpieczne i łatwe."
    },
    "manage_payment_disabled_message_gpay": "Nie możesz zarządzać usługą Google Pay z poziomu tego profilu",
    "manage_payment_disabled_message_apple": "Nie możesz zarządzać usługą Apple Pay z poziomu tego profilu",
    "other_payments_link": "https://www.bank.example/klienci-indywidualni/karty",
    "other_payments_title": "Pozostałe płatności mobilne",
    "other_payments_description": "Płać jeszcze szybciej i wygodniej dzięki dedykowanym zegarkom od Garmin oraz Swatch. Z nimi brak portfela nie będzie stanowił już problemu, a Ty swoją kartę będziesz mieć zawsze przy sobie – na nadgarstku."
  },
  "valid_date": "Data ważności"
}
"""
    )

    /**
     * These requests name this top node, so only the four top-level string keys are requested from
     * here.
     */
    fun number(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "number"))

    fun activationDate(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "activation_date"))

    fun noActiveLabel(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "no_active_label"))

    fun validDate(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "valid_date"))

    // The same texts under the names the debit card mapper reads (CardTranslations.details()).
    fun cardNumber(): RichText = number()
    fun validThru(): RichText = validDate()
    fun notActivated(): RichText = noActiveLabel()

    /**
     * Takes its parent explicitly because it is a nested, not inner, class; CardTranslations
     * passes itself. Its keys are the ones under "actions".
     */
    class Actions(override val parent: TranslationNode): NamedTranslationNode {

        fun activeAndSetPin(): RichText =
            parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "active_and_set_pin"))

        fun blockCard(): RichText =
            parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "block_card"))

        fun changePin(): RichText =
            parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "change_pin"))

        fun transfer(): RichText =
            parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "transfer"))

        fun repayment(): RichText =
            parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "repayment"))

        fun restrict(): RichText =
            parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "restrict"))

        fun unblockCard(): RichText =
            parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "unblock_card"))

        fun history(): RichText =
            parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "history"))

        // The same texts under the names the card sections read (Translations.Texts.cardDetails.actions).
        val activation: RichText get() = activeAndSetPin()
        val blocking: RichText get() = blockCard()
        val reservation: RichText get() = restrict()
        val unblocking: RichText get() = unblockCard()
        val pinChange: RichText get() = changePin()
        // Inside the getter, transfer() with parentheses calls the member function, not this
        // property, so the getter does not recurse. The same holds for repayment below.
        val transfer: RichText get() = transfer()
        val repayment: RichText get() = repayment()
        val viewHistory: RichText get() = history()
        // Equals the key of the matching nested object in the JSON above.
        override val name: String = "actions"
    }

    /**
     * Child node for the "mobile_payments" object. Besides requesting its own keys, it owns a
     * lazily built Tooltip child.
     */
    class MobilePayments(override val parent: TranslationNode): NamedTranslationNode {

        fun activeStatus(): RichText =
            parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "active_status"))

        fun activationButton(): RichText =
            parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "activation_button"))

        fun readMoreButton(): RichText =
            parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "read_more_button"))

        fun platformTitle(): RichText =
            parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "platform_title"))

        fun manageDisabledMessageGpay(): RichText =
            parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "manage_payment_disabled_message_gpay"))

        fun manageDisabledMessageApple(): RichText =
            parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "manage_payment_disabled_message_apple"))

        /**
         * The value for this key is a link, yet it still comes back as RichText through the same
         * request path as the other texts.
         */
        fun otherPaymentsLink(): RichText =
            parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "other_payments_link"))

        fun otherPaymentsTitle(): RichText =
            parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "other_payments_title"))

        fun otherPaymentsDescription(): RichText =
            parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "other_payments_description"))

        // The same texts under the names the mobile payment rows read: the active status, the activation
        // button, the other-payments accordion and the tooltips of a payment managed elsewhere.
        fun activeLabel(): RichText = activeStatus()
        /**
         * Both inactive aliases return the activation button text, so the inactive label and the
         * inactive title always show the same words.
         */
        fun inactiveLabel(): RichText = activationButton()
        fun inactiveTitle(): RichText = activationButton()
        fun accordionTitle(): RichText = otherPaymentsTitle()
        fun secondaryTitle(): RichText = otherPaymentsDescription()
        fun iosMessage(): RichText = manageDisabledMessageApple()
        fun androidMessage(): RichText = manageDisabledMessageGpay()
        // The section title and its tooltip under the names the card's payment settings read.
        fun title(): RichText = platformTitle()
        /**
         * Returns the lazily created child, so repeated calls give the same Tooltip instance.
         */
        fun tooltip(): Tooltip = tooltip

        /**
         * Built with the MobilePayments node as parent. It shares the name "tooltip" with the
         * loyalty program's Tooltip and differs from it only in that parent.
         */
        class Tooltip(override val parent: TranslationNode): NamedTranslationNode {
            fun title(): RichText =
                parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))

            fun message(): RichText =
                parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "message"))
            /**
             * label and content forward to title and message, which request keys of this tooltip
             * node, not of MobilePayments.
             */
            fun label(): RichText = title()
            fun content(): RichText = message()
            override val name: String = "tooltip"
        }

        /**
         * by lazy creates the node on first access and reuses it afterwards. With the default
         * mode, that creation is synchronized across threads.
         */
        val tooltip: Tooltip by lazy { Tooltip(this) }
        override val name: String = "mobile_payments"
    }
    /**
     * Child node for the "loyalty_program" object. It requests four of its own keys and exposes
     * the nested tooltip object through details().
     */
    class LoyaltyProgram(override val parent: TranslationNode): NamedTranslationNode {

        fun activeStatus(): RichText =
            parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "active_status"))

        fun activationButton(): RichText =
            parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "activation_button"))

        fun platformTitle(): RichText =
            parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "platform_title"))

        fun itemTitle(): RichText =
            parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "item_title"))

        // The same texts under the names the card's loyalty section reads: its header and tooltip, the
        // program row's label, its active status and the activation button.
        fun header(): RichText = platformTitle()
        fun details(): Tooltip = tooltip
        fun label(): RichText = itemTitle()
        /**
         * Here title() gives the active status and message() gives the activation button text.
         * This differs from the same names on the Tooltip classes, which return tooltip texts.
         */
        fun title(): RichText = activeStatus()
        fun message(): RichText = activationButton()

        /**
         * A separate class from MobilePayments.Tooltip with the same two keys; here the parent is
         * the LoyaltyProgram node.
         */
        class Tooltip(override val parent: TranslationNode): NamedTranslationNode {
            fun title(): RichText =
                parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))

            fun message(): RichText =
                parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "message"))
            override val name: String = "tooltip"
        }

        val tooltip: Tooltip by lazy { Tooltip(this) }
        override val name: String = "loyalty_program"
    }

    /**
     * All three child nodes are created on first use with this node as parent, and each one is
     * then reused.
     */
    val loyaltyProgram: LoyaltyProgram by lazy { LoyaltyProgram(this) }
    /** The loyalty program node, as the card's loyalty section reads it (CardTranslations.loyaltyProgram().details()). */
    fun details() = loyaltyProgram
    val mobilePayments: MobilePayments by lazy { MobilePayments(this) }

    /**
     * Function form of the property, returning the same lazily built instance.
     */
    fun mobilePayments() = mobilePayments
    /**
     * Unlike the other two children, actions has no function form in this class.
     */
    val actions: Actions by lazy { Actions(this) }
}
