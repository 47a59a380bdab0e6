/*
 * Exposes the texts stored under the "pl" key as a tree of typed nodes whose nesting follows the
 * JSON document held in translations. PaymentsHomeTranslations is the root, and each tab and
 * sub-section is a nested class built with its enclosing node as parent. Each text is a RichText
 * property that builds a TranslationRequest from its node and a JSON key, then hands it to
 * parseOrFallback together with TranslationResolver. Child nodes are created lazily, once per
 * parent instance, while text properties are recomputed on every read. Several aliases expose the
 * same nodes and texts under other names.
 */
package pl.dorlelor.square.lib.translations.payments

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Root of the tree. Other nodes reach it through their parent chain; for example, MakeTransfer's
 * parent is a TransfersTab whose parent is this object.
 */
class PaymentsHomeTranslations(
    override val parent: TranslationNode,
) : TranslationMap {
    /**
     * Unlike the child node names, this name is not a key inside the JSON below, whose top level
     * holds the tab objects and title directly.
     */
    override val name: String = "payments.home"

    /**
     * Holds one entry, keyed "pl", whose value is a JSON document; trimIndent strips the common
     * leading whitespace of the raw string. Each nested object matches a nested class by name, and
     * each leaf string matches a RichText property's key; for example,
     * transfers_tab.make_transfer.vat_own is read by MakeTransfer.vatOwn.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """
        {
          "history_tab": {
            "title": "Historia"
          },
          "payments_basket_tab": {
            "title": "Koszyk płatności"
          },
          "recipients_tab": {
            "defined_recipients": {
              "action_add": "Dodaj",
              "search_placeholder": "Wyszukaj odbiorcę",
              "search_result_no_recipients": "Na Twojej liście nie ma odbiorców, którzy odpowiadają wyszukiwanym frazom",
              "title": "Odbiorcy zdefiniowani"
            },
            "frequently_chosen_recipients": {
              "title": "Najczęściej wybierani"
            },
            "no_defined_recipients": "Twoja lista nie zawiera żadnych odbiorców. Możesz dodać odbiorców, aby szybciej realizować przelewy.",
            "title": "Odbiorcy"
          },
          "scheduled_transfers_tab": {
            "title": "Zaplanowane"
          },
          "title": "Płatności",
          "transfers_tab": {
            "child_context_prompt": {
              "message": "Z poziomu profilu przedstawiciela nie masz możliwości wykonywania przelewów z rachunku dziecka.\nTwoje uprawnienia pozwalają Ci na podgląd: koszyka płatności, płatności zaplanowanych, odbiorców oraz historii.",
              "title": "Brak możliwości wykonywania przelewów"
            },
            "make_transfer": {
              "blik_p2p": "Przelew na telefon BLIK",
              "blik_p2pr": "Prośba o przelew BLIK",
              "email": "Przelew e-mail",
              "foreign": "Zagraniczny/walutowy",
              "own": "Przelew własny",
              "payment": "Wpłata",
              "payout": "Wypłata",
              "photo": "Fotopłatności",
              "prepaid": "Doładowanie telefonu",
              "scheduled_payments": "Płatności zaplanowane (koszyk)",
              "series": "Seria przelewów",
              "sms": "Przelew na telefon (tylko SMS)",
              "standard": "Przelew krajowy",
              "standing_orders": "Zlecenia stałe",
              "tax": "Przelew do Urzędu Skarbowego",
              "vat": "Przelew VAT",
              "vat_own": "Przelew własny VAT"
            },
            "other_transfers": {
              "button_hint": "Przejdź",
              "title": "Inne płatności"
            },
            "title": "Przelewy"
          }
        }
    """.trimIndent()
    )

    /**
     * Node for the recipients_tab object. Its two sub-objects become lazily built child nodes, and
     * its two leaf strings become RichText properties.
     */
    class RecipientsTab(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "recipients_tab"

        class DefinedRecipients(override val parent: TranslationNode) : NamedTranslationNode {
            override val name: String = "defined_recipients"

            /**
             * Each read builds a new SimpleRequest from this node and the key action_add and
             * parses it again. The result is not cached, so repeated reads repeat the lookup.
             */
            val actionAdd: RichText
                get() = parseOrFallback(
                    parser = TranslationResolver,
                    request = TranslationRequest.SimpleRequest(this, "action_add")
                )

            val searchPlaceholder: RichText
                get() = parseOrFallback(
                    parser = TranslationResolver,
                    request = TranslationRequest.SimpleRequest(this, "search_placeholder")
                )

            val searchResultNoRecipients: RichText
                get() = parseOrFallback(
                    parser = TranslationResolver,
                    request = TranslationRequest.SimpleRequest(this, "search_result_no_recipients")
                )

            val title: RichText
                get() = parseOrFallback(
                    parser = TranslationResolver,
                    request = TranslationRequest.SimpleRequest(this, "title")
                )
        }

        class FrequentlyChosenRecipients(override val parent: TranslationNode) : NamedTranslationNode {
            override val name: String = "frequently_chosen_recipients"

            val title: RichText
                get() = parseOrFallback(
                    parser = TranslationResolver,
                    request = TranslationRequest.SimpleRequest(this, "title")
                )
        }

        // Created on first access with this tab as parent and kept for the tab's lifetime. By
        // default, by lazy synchronizes the first initialization, so concurrent first reads still
        // get one instance; definedRecipientsEntry returns this same instance.
        private val definedRecipients: DefinedRecipients by lazy { DefinedRecipients(this) }
        val definedRecipientsEntry: DefinedRecipients get() = definedRecipients

        val noDefinedRecipients: RichText
            get() = parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(this, "no_defined_recipients")
            )

        // A public lazy child, unlike definedRecipients, which outside code reaches only through
        // definedRecipientsEntry.
        val frequentlyChosenRecipients: FrequentlyChosenRecipients by lazy { FrequentlyChosenRecipients(this) }

        val title: RichText
            get() = parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(this, "title")
            )
    }

    /**
     * A leaf-only node, because scheduled_transfers_tab holds just a title.
     */
    class ScheduledTransfersTab(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "scheduled_transfers_tab"

        val title: RichText
            get() = parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(this, "title")
            )
    }

    /**
     * Node for transfers_tab. Its three sub-objects are private lazy children, and each is
     * reachable both through an Entry property and through one of the alias functions here; both
     * routes return the same instance.
     */
    class TransfersTab(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "transfers_tab"

        /** The tab's nodes under the names the payment tab mappers read. */
        fun transferTypes() = makeTransfer
        /**
         * Returns the same OtherTransfers instance as otherTransfersEntry.
         */
        fun otherPayments() = otherTransfers
        /**
         * Returns the same ChildContextPrompt instance as childContextPromptEntry.
         */
        fun legalRepresentative() = childContextPrompt

        class ChildContextPrompt(override val parent: TranslationNode) : NamedTranslationNode {
            override val name: String = "child_context_prompt"

            /**
             * An alias that calls title on each access, so header and title resolve the same key.
             */
            val header get() = title

            /**
             * The stored message carries a \n escape, which JSON decoding turns into a line break
             * between its two sentences.
             */
            val message: RichText
                get() = parseOrFallback(
                    parser = TranslationResolver,
                    request = TranslationRequest.SimpleRequest(this, "message")
                )


            val title: RichText
                get() = parseOrFallback(
                    parser = TranslationResolver,
                    request = TranslationRequest.SimpleRequest(this, "title")
                )
        }

        /**
         * Node for make_transfer, with one RichText property per leaf key. Each request spells out
         * the JSON snake_case key; for example, vatOwn reads vat_own and scheduledPayments reads
         * scheduled_payments.
         */
        class MakeTransfer(override val parent: TranslationNode) : NamedTranslationNode {
            override val name: String = "make_transfer"

            /** The transfer types under the names the payment tab mappers read. */
            val photoTransfer get() = photo
            /**
             * Each alias delegates to a key-named getter, so an alias read also triggers a fresh
             * lookup. Note that transfer maps to standard, futureTransfers to scheduledPayments
             * and standingOrder to standingOrders.
             */
            val transfer get() = standard
            val ownTransfer get() = own
            val taxTransfer get() = tax
            val foreignTransfer get() = foreign
            val smsTransfer get() = sms
            val emailTransfer get() = email
            val vatTransfer get() = vat
            val vatOwnTransfer get() = vatOwn
            val prepaidTransfer get() = prepaid
            val futureTransfers get() = scheduledPayments
            val standingOrder get() = standingOrders
            val transferSeries get() = series

            /**
             * blikP2p, blikP2pr and payout have no alias above, so callers read them under these
             * names directly.
             */
            val blikP2p: RichText
                get() = parseOrFallback(
                    parser = TranslationResolver,
                    request = TranslationRequest.SimpleRequest(this, "blik_p2p")
                )

            val blikP2pr: RichText
                get() = parseOrFallback(
                    parser = TranslationResolver,
                    request = TranslationRequest.SimpleRequest(this, "blik_p2pr")
                )

            val email: RichText
                get() = parseOrFallback(
                    parser = TranslationResolver,
                    request = TranslationRequest.SimpleRequest(this, "email")
                )

            val foreign: RichText
                get() = parseOrFallback(
                    parser = TranslationResolver,
                    request = TranslationRequest.SimpleRequest(this, "foreign")
                )

            val own: RichText
                get() = parseOrFallback(
                    parser = TranslationResolver,
                    request = TranslationRequest.SimpleRequest(this, "own")
                )

            val payout: RichText
                get() = parseOrFallback(
                    parser = TranslationResolver,
                    request = TranslationRequest.SimpleRequest(this, "payout")
                )

            val photo: RichText
                get() = parseOrFallback(
                    parser = TranslationResolver,
                    request = TranslationRequest.SimpleRequest(this, "photo")
                )

            val prepaid: RichText
                get() = parseOrFallback(
                    parser = TranslationResolver,
                    request = TranslationRequest.SimpleRequest(this, "prepaid")
                )

            val scheduledPayments: RichText
                get() = parseOrFallback(
                    parser = TranslationResolver,
                    request = TranslationRequest.SimpleRequest(this, "scheduled_payments")
                )

            val series: RichText
                get() = parseOrFallback(
                    parser = TranslationResolver,
                    request = TranslationRequest.SimpleRequest(this, "series")
                )

            val sms: RichText
                get() = parseOrFallback(
                    parser = TranslationResolver,
                    request = TranslationRequest.SimpleRequest(this, "sms")
                )

            val standard: RichText
                get() = parseOrFallback(
                    parser = TranslationResolver,
                    request = TranslationRequest.SimpleRequest(this, "standard")
                )

            val standingOrders: RichText
                get() = parseOrFallback(
                    parser = TranslationResolver,
                    request = TranslationRequest.SimpleRequest(this, "standing_orders")
                )

            val tax: RichText
                get() = parseOrFallback(
                    parser = TranslationResolver,
                    request = TranslationRequest.SimpleRequest(this, "tax")
                )

            val vat: RichText
                get() = parseOrFallback(
                    parser = TranslationResolver,
                    request = TranslationRequest.SimpleRequest(this, "vat")
                )

            val vatOwn: RichText
                get() = parseOrFallback(
                    parser = TranslationResolver,
                    request = TranslationRequest.SimpleRequest(this, "vat_own")
                )
        }

        /**
         * Node for other_transfers. button and header are aliases that re-read buttonHint and
         * title on every access.
         */
        class OtherTransfers(override val parent: TranslationNode) : NamedTranslationNode {
            override val name: String = "other_transfers"

            val button get() = buttonHint
            val header get() = title

            val buttonHint: RichText
                get() = parseOrFallback(
                    parser = TranslationResolver,
                    request = TranslationRequest.SimpleRequest(this, "button_hint")
                )

            val title: RichText
                get() = parseOrFallback(
                    parser = TranslationResolver,
                    request = TranslationRequest.SimpleRequest(this, "title")
                )
        }

        /**
         * Private, so outside code reaches this node through childContextPromptEntry or
         * legalRepresentative(); both return this lazily created instance.
         */
        private val childContextPrompt: ChildContextPrompt by lazy { ChildContextPrompt(this) }
        val childContextPromptEntry: ChildContextPrompt get() = childContextPrompt

        /**
         * Also read by transferTypes(), which returns the same instance as makeTransferEntry.
         */
        private val makeTransfer: MakeTransfer by lazy { MakeTransfer(this) }
        val makeTransferEntry: MakeTransfer get() = makeTransfer

        /**
         * Also read by otherPayments(), so this node is built on the first call to either
         * accessor.
         */
        private val otherTransfers: OtherTransfers by lazy { OtherTransfers(this) }
        val otherTransfersEntry: OtherTransfers get() = otherTransfers

        val title: RichText
            get() = parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(this, "title")
            )
    }

    /**
     * invoke returns the node itself, so historyTab() and historyTab give the same object.
     */
    class HistoryTab(override val parent: TranslationNode) : NamedTranslationNode {
        operator fun invoke() = this
        override val name: String = "history_tab"

        val title: RichText
            get() = parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(this, "title")
            )
    }

    class PaymentsBasketTab(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "payments_basket_tab"

        val title: RichText
            get() = parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(this, "title")
            )
    }

    /**
     * Each tab node is built on first access with the root as parent and reused for the lifetime
     * of this root instance.
     */
    val historyTab: HistoryTab by lazy { HistoryTab(this) }

    val paymentsBasketTab: PaymentsBasketTab by lazy { PaymentsBasketTab(this) }

    val recipientsTab: RecipientsTab by lazy { RecipientsTab(this) }

    val scheduledTransfersTab: ScheduledTransfersTab by lazy { ScheduledTransfersTab(this) }

    /**
     * Reads the top-level title key of the JSON through the root node, with no tab in between.
     */
    val title: RichText
        get() = parseOrFallback(
            parser = TranslationResolver,
            request = TranslationRequest.SimpleRequest(this, "title")
        )

    val transfersTab: TransfersTab by lazy { TransfersTab(this) }
    /**
     * The function form of transfersTab, returning the same lazily created instance.
     */
    fun transfers() = transfersTab
}
