/*
 * Exposes the Polish texts of the shortcut-management screen as a translation map. Each text
 * getter sends parseOrFallback, with TranslationResolver, a SimpleRequest that carries this node
 * and a key. Two methods also pass a named argument for a {{...}} placeholder. The keys match the
 * JSON in translations, whose nested objects line up with the BlikDetails, BlikShortcut and Star
 * child nodes, and each child takes this map as its parent. A second layer of parameterless
 * functions re-exposes the getters under other names. Only the lazily created child nodes are
 * kept, so every text read repeats the lookup.
 */
package pl.dorlelor.square.lib.translations.shortcuts

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * As a TranslationMap it supplies a name and the raw bundle text in translations; parent is the
 * node this map hangs under.
 */
class ShortcutsTranslations(
    override val parent: TranslationNode
) : TranslationMap {

    /**
     * The dotted name of this map. Every request built here carries this node, and the nested
     * nodes reach it through their parent.
     */
    override val name: String = "shortcuts.home"

    /**
     * This is a custom getter, not a stored value. Each read builds a fresh SimpleRequest for key
     * "see" and runs parseOrFallback again, so this object never holds the text. The same applies
     * to every text property below.
     */
    val see get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "see"))
    val shortcutActiveSectionTitle get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "shortcut_active_section_title"))
    val shortcutEmptyActiveSection get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "shortcut_empty_active_section"))
    val shortcutInactiveSectionTitle get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "shortcut_inactive_section_title"))
    val shortcutsInfo get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "shortcuts_info"))
    /**
     * Passes the caller's RichText under "star", the name used by the {{star}} placeholder in
     * shortcuts_info_part2. The map key has to stay equal to that placeholder name.
     */
    fun getShortcutsInfoPart2(star: RichText) = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "shortcuts_info_part2", mapOf("star" to star)))
    val splitPayment get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "split_payment"))
    val tickets get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "tickets"))
    val transferRequest get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "transfer_request"))
    val veloComfort get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "velo_comfort"))
    val activate get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "activate"))
    val addNewShortcut get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "add_new_shortcut"))
    val applePay get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "apple_pay"))
    /**
     * Wraps the plain name with createPlainText under "name" for the {{name}} slot in
     * contact_transfer_named. A contact name given here fills the part after "Przelew do: ".
     */
    fun getContactTransferNamed(name: String) = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "contact_transfer_named", mapOf("name" to createPlainText(name.toString()))))
    val contactTransferPrompt get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "contact_transfer_prompt"))
    val exchange get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "exchange"))
    val execute get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "execute"))
    val giftCards get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "gift_cards"))
    val go get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "go"))
    val googlePay get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "google_pay"))
    val highways get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "highways"))
    val loyaltyProgram get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "loyalty_program"))
    val myBalance get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "my_balance"))
    val myRecipients get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "my_recipients"))
    val newShortcut get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "new_shortcut"))
    val parking get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "parking"))
    val phoneTransfer get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "phone_transfer"))
    /**
     * The key is spelled "psd_2", with an underscore, to match the bundle entry, unlike the
     * property name.
     */
    val psd2 get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "psd_2"))
    val qrTransfer get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "qr_transfer"))
    val scan get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "scan"))
    val scheduledTransfers get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "scheduled_transfers"))
    /**
     * The screen's own heading, "Zarządzaj skrótami" in the pl bundle.
     */
    val screenTitle get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "screen_title"))

    // The shortcut cards' texts under the names the shortcut mapper reads (Translations.ShortcutsTranslations.items()).
    // The card buttons: a transfer is executed, the QR payment scanned, the balance seen, a service gone to, an
    // inactive one activated, a new shortcut added.
    fun transfer() = execute
    fun qrPay() = scan
    fun balance() = see
    fun list() = go
    fun inactive() = activate
    fun plus() = addNewShortcut
    // The cards' titles.
    fun phoneTransfer() = phoneTransfer
    fun myRecipients() = myRecipients
    fun balanceTitle() = myBalance
    fun ticket() = tickets
    fun applePay() = applePay
    fun googlePay() = googlePay
    fun veloKomfort() = veloComfort
    fun giftCards() = giftCards
    fun highways() = highways
    fun parking() = parking
    fun loyaltyProgram() = loyaltyProgram
    fun psd2() = psd2
    fun scheduledTransfer() = scheduledTransfers
    /**
     * Despite the name, this reads the qr_transfer text, "Skanuj i płać".
     */
    fun photoTransfer() = qrTransfer
    fun exchange() = exchange
    fun splitBill() = splitPayment
    fun transferRequest() = transferRequest
    fun transferWithName() = contactTransferPrompt
    /**
     * Forwards the name unchanged to getContactTransferNamed, so the placeholder rule there
     * applies.
     */
    fun recipientLabel(name: String) = getContactTransferNamed(name)
    fun newShortcutHint() = newShortcut
    /** The BLIK card's button by status. */
    fun blik() = blikShortcut
    /** The login requirement of the BLIK shortcut, the one that stays before login. */
    fun requirement() = blikDetails
    /** The descriptions of the disabled switch a login-requiring listing shows. */
    fun limit() = limit
    /**
     * Created on first access by Kotlin's lazy, which is synchronized by default. After that the
     * same Limit instance is returned for the life of this map.
     */
    val limit by lazy { Limit(this) }

    /**
     * A child node named "limit" whose requests carry it as the node, with this map as its parent.
     */
    class Limit(override val parent: TranslationNode) : NamedTranslationNode {

        override val name: String = "limit"

        /**
         * A function, not a property, so each call runs a new lookup for "upper", and likewise
         * "lower".
         */
        fun upper() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "upper"))
        fun lower() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "lower"))
    }

    /**
     * Like limit, these three children are built once, on first use, and then shared by every
     * caller of this map.
     */
    val blikDetails by lazy { BlikDetails(this) }
    val blikShortcut by lazy { BlikShortcut(this) }
    val star by lazy { Star(this) }

    /**
     * Its name matches the "blik_details" object in the pl bundle, which holds the three keys read
     * here.
     */
    class BlikDetails(override val parent: TranslationNode) : NamedTranslationNode {

        override val name: String = "blik_details"

        val activeBeforeLoginTooltipMessage get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "active_before_login_tooltip_message"))
        val activeBeforeLoginTooltipTitle get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "active_before_login_tooltip_title"))
        /**
         * Reads key "name" under a different property name, because name is already the node's own
         * override at the top of this class.
         */
        val displayName get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "name"))

        // The login requirement as the shortcut mapper reads it: the tooltip's title and message, the shortcut's name.
        fun requiredTitle() = activeBeforeLoginTooltipTitle
        fun requiredSubtitle() = activeBeforeLoginTooltipMessage
        fun requiredLabel() = displayName
    }

    /**
     * Its name matches the "blik_shortcut" object, whose go, blocked and activate keys the getters
     * below read.
     */
    class BlikShortcut(override val parent: TranslationNode) : NamedTranslationNode {

        override val name: String = "blik_shortcut"

        val activate get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "activate"))
        /**
         * The text for key "blocked" ("Zablokowany"). The function blocked() further down shares
         * this name but returns a child node instead.
         */
        val blocked get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "blocked"))
        val go get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "go"))

        // The BLIK card's button by status, as the shortcut mapper reads it: active goes to BLIK, join activates it.
        fun active() = go
        fun join() = activate
        /**
         * Unlike the lazy children of the outer map, each call creates a new Blocked node with
         * this shortcut node as its parent.
         */
        fun blocked() = Blocked(this)

        /** A blocked BLIK's unblock text (no bundle holds it; parseOrFallback shows the key). */
        class Blocked(override val parent: TranslationNode) : NamedTranslationNode {

            // The child's name is the same word as the "blocked" text key of its parent node.
            override val name: String = "blocked"

            fun unblock() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "unblock"))
        }
    }

    /**
     * Its name matches the "star" object, whose show and hide texts say whether an item appears on
     * the pre-login screen.
     */
    class Star(override val parent: TranslationNode) : NamedTranslationNode {

        override val name: String = "star"

        val hide get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "hide"))
        val show get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "show"))
    }

    /**
     * Maps a language code to that language's bundle as JSON text, and only "pl" is given.
     * trimIndent removes the common leading indentation from the raw string.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """
        {
          "activate": "Aktywuj",
          "add_new_shortcut": "Dodaj",
          "apple_pay": "Apple Pay",
          "blik_details": {
            "name": "BLIK",
            "active_before_login_tooltip_title": "Skrót BLIK",
            "active_before_login_tooltip_message": "Tego skrótu nie możesz usunąć z ekranu przed zalogowaniem."
          },
          "blik_shortcut": {
            "go": "Przejdź",
            "blocked": "Zablokowany",
            "activate": "Aktywuj"
          },
          "blockade": "Zablokowany",
          "buy": "Kup",
          "contact_transfer_named": "Przelew do: {{name}}",
          "contact_transfer_prompt": "Przelew do kontaktu",
          "exchange": "Kantor",
          "execute": "Wykonaj",
          "gift_cards": "Karty podarunkowe",
          "go": "Przejdź",
          "google_pay": "Google Pay",
          "highways": "Autostrady",
          "loyalty_program": "VeloChwile",
          "my_balance": "Mój bilans",
          "my_recipients": "Moi odbiorcy",
          "new_shortcut": "Nowy szybki skrót",
          "parking": "Parkingi",
          "pay": "Opłać",
          "phone_transfer": "Przelew na telefon",
          "psd_2": "PSD 2",
          "qr_transfer": "Skanuj i płać",
          "scan": "Skanuj",
          "scheduled_transfers": "Płatności zaplanowane",
          "screen_title": "Zarządzaj skrótami",
          "see": "Zobacz",
          "shortcut_active_section_title": "Aktywne",
          "shortcut_empty_active_section": "Nie masz jeszcze ustanowionego żadnego skrótu. Aby dodać nowe skróty, przeciągnij je z sekcji Dostępne.",
          "shortcut_inactive_section_title": "Dostępne",
          "shortcuts_info": "Zarządzanie skrótami pozwala na wybranie tych funkcjonalności, z których korzystasz najczęściej i umieszczenie ich na ekranie głównym aplikacji.",
          "shortcuts_info_part2": "Klikając w {{star}} dodajesz również do ekranu przed zalogowaniem",
          "show": "Pokaż",
          "split_payment": "Podział rachunku",
          "tickets": "Bilety",
          "transfer_request": "Prośba o przelew",
          "velo_comfort": "VeloKomfort",
          "star": {
            "show": "Pokaż na ekranie przed zalogowaniem",
            "hide": "Ukryj na ekranie przed zalogowaniem"
          }
        }
    """.trimIndent()
    )
}
