/*
 * Holds the Polish texts for the general mobile-payments screens as one JSON string and mirrors
 * its nesting as a tree of nodes. Each nested JSON object (add_card_details, in_progress,
 * card_list, apple_pay, google_pay, default_card, agreement) has a class whose name is that key
 * and whose parent is the enclosing node, and each child is created lazily on first access. Every
 * leaf text is a getter that builds a new TranslationRequest for its key on each read and passes
 * it to parseOrFallback with TranslationResolver. Two format functions fill the "{{…}}"
 * placeholders in the parameterized strings, and alias getters expose the same nodes and texts
 * under the names the mobile payments list reads.
 */
package pl.dorlelor.square.lib.translations.mobilePayments

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class GeneralTranslations(
    override val parent: TranslationNode
) : TranslationMap {
    override val name: String = "mobile_payments.general"
    /**
     * Only the "pl" locale is present. The parameterized strings sit at the top level, while
     * "screen_title" duplicates the value used by the add-card welcome map.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """
{
  "add_card_details": {
    "button_title": "Dodaj nową kartę",
    "in_progress": {
      "message": "Otrzymasz SMS i wiadomość push, kiedy karta będzie gotowa.",
      "title": "Generujemy Twoją kartę wirtualną"
    }
  },
  "available_funds_parameterized": "Dostępne środki: {{availableFunds}}",
  "card_list": {
    "apple_pay": {
      "credit_cards_empty": "Obecnie nie posiadasz żadnych kart kredytowych dodanych do usługi Apple Pay.",
      "debit_cards_empty": "Obecnie nie posiadasz żadnych kart debetowych dodanych do usługi Apple Pay.",
      "description": "Zobacz, które z Twoich kart są obecnie dodane do usługi Apple Pay i zarządzaj nimi.",
      "header": "Karty dodane do usługi Apple Pay",
      "hint": "Sprawdź jak działa Apple Pay",
      "hint_content": "Poszukaj symboli oznaczających obsługę płatności Apple Pay. Następnie odblokuj telefon i przystaw jego górną część do terminala.\nAby potwierdzić płatność skorzystaj z Face ID, Touch ID lub wpisz kod odblokowujący."
    },
    "available_funds": "Dostępne środki",
    "contract_number": "Numer umowy kredytowej",
    "credit_cards_header": "Karty kredytowe",
    "debit_cards_header": "Karty debetowe",
    "details": "Szczegóły karty",
    "google_pay": {
      "credit_cards_empty": "Obecnie nie posiadasz żadnych kart kredytowych dodanych do usługi Google Pay.",
      "debit_cards_empty": "Obecnie nie posiadasz żadnych kart debetowych dodanych do usługi Google Pay.",
      "description": "Zobacz, które z Twoich kart są obecnie dodane do usługi Google Pay i zarządzaj nimi.",
      "header": "Karty dodane do Google Pay",
      "hint": "Sprawdź jak działa Google Pay",
      "hint_content": "Sprawdź, czy wybrany terminal obsługuje płatności zbliżeniowe. Następnie upewnij się, że masz włączone w telefonie płatności NFC.\nAby opłacić transakcję, przyłóż telefon do terminala.",
      "make_as_default": "Ustaw jako domyślną",
      "remove": "Usuń z usługi Google Pay"
    },
    "hint_button": "Pokaż więcej",
    "related_account": "Konto powiązane z kartą",
    "valid_thru": "Data ważności"
  },
  "contract_number_parameterized": "Umowa nr {{contractNumber}}",
  "default_card": {
    "description": "To karta, która będzie wykorzystywana do płatności Google Pay. W każdym momencie możesz ją zmienić na inną kartę.",
    "empty": "Nie wybrałeś jeszcze żadnej domyślnej karty.\nWybierz jedną z sekcji poniżej.",
    "header": "Domyślna karta"
  },
  "screen_title": "Płatności mobilne",
  "agreement": {
    "checkbox_title": "Akceptuję regulamin"
  }
}
        """.trimIndent()
    )

    /**
     * Passes the caller's RichText under "availableFunds", the placeholder name in "Dostępne
     * środki: {{availableFunds}}"; renaming either side breaks the link between them. This is
     * distinct from cardList.availableFunds, which is the bare label.
     */
    fun formatAvailableFunds(availableFunds: RichText): RichText = parseOrFallback(
        request = TranslationRequest.SimpleRequest(this, "available_funds_parameterized", mapOf("availableFunds" to availableFunds)),
        parser = TranslationResolver
    )

    /**
     * Wraps the raw string as plain text before sending it, so a value such as "123/2020" is
     * passed as the RichText for {{contractNumber}} in "Umowa nr {{contractNumber}}".
     */
    fun formatContractNumber(contractNumber: String): RichText = parseOrFallback(
        request = TranslationRequest.SimpleRequest(
            this,
            "contract_number_parameterized",
            mapOf("contractNumber" to createPlainText(contractNumber))
        ),
        parser = TranslationResolver
    )

    /**
     * Each child node is built once per GeneralTranslations instance by Kotlin's default
     * synchronized lazy, and later reads return the same object.
     */
    val addCardDetails: AddCardDetailsTranslations by lazy { AddCardDetailsTranslations(this) }
    val cardList: CardListTranslations by lazy { CardListTranslations(this) }
    val defaultCard: DefaultCardTranslations by lazy { DefaultCardTranslations(this) }
    val agreement: AgreementTranslations by lazy { AgreementTranslations(this) }
    /** The card list as the mobile payments list reads it (root.cards). */
    val cards get() = cardList

    /**
     * Reads the top-level "screen_title" of this map; it shares its key, not its node, with
     * AddCardWelcomeTranslations.screenTitle.
     */
    val screenTitle: RichText
        get() = parseOrFallback(
            request = TranslationRequest.SimpleRequest(this, "screen_title"),
            parser = TranslationResolver
        )

    /**
     * Maps the "add_card_details" object, whose "button_title" leaf sits beside the nested
     * "in_progress" object.
     */
    class AddCardDetailsTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "add_card_details"

        // Parent is this node rather than GeneralTranslations, which follows the JSON nesting
        // add_card_details → in_progress.
        val inProgress: InProgressTranslations by lazy { InProgressTranslations(this) }

        val buttonTitle: RichText
            get() = parseOrFallback(
                request = TranslationRequest.SimpleRequest(this, "button_title"),
                parser = TranslationResolver
            )

        // The message and title keys here belong to in_progress and are separate from any
        // same-named keys elsewhere in the JSON.
        class InProgressTranslations(override val parent: TranslationNode) : NamedTranslationNode {
            override val name: String = "in_progress"

            val message: RichText
                get() = parseOrFallback(
                    request = TranslationRequest.SimpleRequest(this, "message"),
                    parser = TranslationResolver
                )

            val title: RichText
                get() = parseOrFallback(
                    request = TranslationRequest.SimpleRequest(this, "title"),
                    parser = TranslationResolver
                )
        }
    }

    /**
     * The "agreement" object comes last in the JSON but has only the single "checkbox_title" key.
     */
    class AgreementTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "agreement"

        val checkboxTitle: RichText
            get() = parseOrFallback(
                request = TranslationRequest.SimpleRequest(this, "checkbox_title"),
                parser = TranslationResolver
            )
    }

    /**
     * Maps the "card_list" object, whose leaf labels are shared by both wallets while the
     * apple_pay and google_pay sub-objects hold the wallet-specific texts.
     */
    class CardListTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "card_list"

        /**
         * Both wallet nodes are lazy children of card_list, so the android and ios aliases below
         * return these same instances.
         */
        val applePay: ApplePayTranslations by lazy { ApplePayTranslations(this) }
        val googlePay: GooglePayTranslations by lazy { GooglePayTranslations(this) }

        // The names the mobile payments list reads: the platform's own texts and the card rows.
        val android get() = googlePay
        /**
         * Each alias is a computed getter that forwards to the property it names, so aliased texts
         * are re-requested on every read exactly as their targets are.
         */
        val ios get() = applePay
        val debitHeader get() = debitCardsHeader
        val creditHeader get() = creditCardsHeader
        val cardDetails get() = details
        val account get() = relatedAccount
        /**
         * balance yields the bare "available_funds" label; the amount-filled version comes from
         * GeneralTranslations.formatAvailableFunds.
         */
        val balance get() = availableFunds
        /**
         * contract likewise is the bare "contract_number" label, not the
         * "contract_number_parameterized" template.
         */
        val contract get() = contractNumber

        /**
         * Label text only, with no parameters in the request.
         */
        val availableFunds: RichText
            get() = parseOrFallback(
                request = TranslationRequest.SimpleRequest(this, "available_funds"),
                parser = TranslationResolver
            )

        /**
         * Label text only; the numbered form goes through formatContractNumber on the outer map.
         */
        val contractNumber: RichText
            get() = parseOrFallback(
                request = TranslationRequest.SimpleRequest(this, "contract_number"),
                parser = TranslationResolver
            )

        val creditCardsHeader: RichText
            get() = parseOrFallback(
                request = TranslationRequest.SimpleRequest(this, "credit_cards_header"),
                parser = TranslationResolver
            )

        val debitCardsHeader: RichText
            get() = parseOrFallback(
                request = TranslationRequest.SimpleRequest(this, "debit_cards_header"),
                parser = TranslationResolver
            )

        val details: RichText
            get() = parseOrFallback(
                request = TranslationRequest.SimpleRequest(this, "details"),
                parser = TranslationResolver
            )

        val hintButton: RichText
            get() = parseOrFallback(
                request = TranslationRequest.SimpleRequest(this, "hint_button"),
                parser = TranslationResolver
            )

        val relatedAccount: RichText
            get() = parseOrFallback(
                request = TranslationRequest.SimpleRequest(this, "related_account"),
                parser = TranslationResolver
            )

        val validThru: RichText
            get() = parseOrFallback(
                request = TranslationRequest.SimpleRequest(this, "valid_thru"),
                parser = TranslationResolver
            )

        /**
         * Has the same six keys as google_pay but lacks make_as_default and remove, so Apple Pay
         * exposes no setAsDefault or manageToken alias.
         */
        class ApplePayTranslations(override val parent: TranslationNode) : NamedTranslationNode {
            override val name: String = "apple_pay"

            val creditCardsEmpty: RichText
                get() = parseOrFallback(
                    request = TranslationRequest.SimpleRequest(this, "credit_cards_empty"),
                    parser = TranslationResolver
                )

            val debitCardsEmpty: RichText
                get() = parseOrFallback(
                    request = TranslationRequest.SimpleRequest(this, "debit_cards_empty"),
                    parser = TranslationResolver
                )

            val description: RichText
                get() = parseOrFallback(
                    request = TranslationRequest.SimpleRequest(this, "description"),
                    parser = TranslationResolver
                )

            val header: RichText
                get() = parseOrFallback(
                    request = TranslationRequest.SimpleRequest(this, "header"),
                    parser = TranslationResolver
                )

            val hint: RichText
                get() = parseOrFallback(
                    request = TranslationRequest.SimpleRequest(this, "hint"),
                    parser = TranslationResolver
                )

            val hintContent: RichText
                get() = parseOrFallback(
                    request = TranslationRequest.SimpleRequest(this, "hint_content"),
                    parser = TranslationResolver
                )

            // The list's names: the description under the header, the debit (first) and credit section's empty texts.
            val subheader get() = description
            // emptyPrimary maps to the debit text and emptySecondary to the credit text, so
            // swapping the section order in the list would need these swapped too.
            val emptyPrimary get() = debitCardsEmpty
            val emptySecondary get() = creditCardsEmpty
        }

        /**
         * Its six shared keys match apple_pay, and it adds two card-action texts: make_as_default
         * and remove.
         */
        class GooglePayTranslations(override val parent: TranslationNode) : NamedTranslationNode {
            override val name: String = "google_pay"

            val creditCardsEmpty: RichText
                get() = parseOrFallback(
                    request = TranslationRequest.SimpleRequest(this, "credit_cards_empty"),
                    parser = TranslationResolver
                )

            val debitCardsEmpty: RichText
                get() = parseOrFallback(
                    request = TranslationRequest.SimpleRequest(this, "debit_cards_empty"),
                    parser = TranslationResolver
                )

            val description: RichText
                get() = parseOrFallback(
                    request = TranslationRequest.SimpleRequest(this, "description"),
                    parser = TranslationResolver
                )

            val header: RichText
                get() = parseOrFallback(
                    request = TranslationRequest.SimpleRequest(this, "header"),
                    parser = TranslationResolver
                )

            val hint: RichText
                get() = parseOrFallback(
                    request = TranslationRequest.SimpleRequest(this, "hint"),
                    parser = TranslationResolver
                )

            val hintContent: RichText
                get() = parseOrFallback(
                    request = TranslationRequest.SimpleRequest(this, "hint_content"),
                    parser = TranslationResolver
                )

            /**
             * Label for the action that marks a card as the default; the default_card node holds
             * the texts shown for that default card.
             */
            val makeAsDefault: RichText
                get() = parseOrFallback(
                    request = TranslationRequest.SimpleRequest(this, "make_as_default"),
                    parser = TranslationResolver
                )

            val remove: RichText
                get() = parseOrFallback(
                    request = TranslationRequest.SimpleRequest(this, "remove"),
                    parser = TranslationResolver
                )

            /**
             * These follow the same primary-debit, secondary-credit mapping as the Apple Pay node.
             */
            val subheader get() = description
            val emptyPrimary get() = debitCardsEmpty
            val emptySecondary get() = creditCardsEmpty
            /**
             * setAsDefault forwards to make_as_default ("Ustaw jako domyślną").
             */
            val setAsDefault get() = makeAsDefault
            /**
             * manageToken forwards to the "remove" text, so the list's manage action shows the
             * remove-from-Google-Pay wording.
             */
            val manageToken get() = remove
        }
    }

    /**
     * Maps the top-level "default_card" object. Its description text refers to Google Pay, though
     * nothing in this node restricts it to one wallet.
     */
    class DefaultCardTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "default_card"

        val description: RichText
            get() = parseOrFallback(
                request = TranslationRequest.SimpleRequest(this, "description"),
                parser = TranslationResolver
            )

        /**
         * The "empty" value contains a literal "\n" escape in the JSON, so the text spans two
         * lines once the JSON is parsed.
         */
        val empty: RichText
            get() = parseOrFallback(
                request = TranslationRequest.SimpleRequest(this, "empty"),
                parser = TranslationResolver
            )

        val header: RichText
            get() = parseOrFallback(
                request = TranslationRequest.SimpleRequest(this, "header"),
                parser = TranslationResolver
            )
    }
}
