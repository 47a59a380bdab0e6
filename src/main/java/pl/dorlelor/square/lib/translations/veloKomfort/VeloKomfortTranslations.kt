/*
 * Serves the Polish UI strings for a credit-product details screen as a tree of translation nodes.
 * The root map holds one JSON document per language code, currently only "pl". Each nested class
 * stands for one JSON object of the same name and keeps a reference to its parent, so every node
 * links back to the root. Each text property builds a SimpleRequest that carries the node itself
 * as context plus a leaf key, and passes it to TranslationResolver.parseOrFallback, which returns
 * RichText. Child nodes are built lazily on first access and then reused, while text properties
 * are resolved again on every read.
 */
package pl.dorlelor.square.lib.translations.veloKomfort

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Root of the tree, and the only class here that owns JSON. Its parent comes from the caller, so
 * this map can itself hang under a larger translation tree.
 */
class VeloKomfortTranslations(
    override val parent: TranslationNode
) : TranslationMap {
    /**
     * Identifier of this map. It is one string that contains a dot, not two separate nodes.
     */
    override val name: String = "velo_komfort.details"

    // Translation JSON keyed by language code
    override val translations: Map<String, String> = mapOf(
        "pl" to """
        {
          "screen_title": "VeloKomfort",
          "header": {
            "section_header": "VeloKomfort",
            "service_status": "W trakcie wypowiedzenia",
            "section_title": "Wyrównaj opłaty za gaz na cały rok.",
            "section_body": "VeloKomfort to darmowy kredyt odnawialny, dzięki któremu zyskasz możliwość stałych płatności faktur za gaz. Kwota kredytu będzie przeznaczona na opłacenie rachunków za gaz od PGNiG w okresie 12 miesięcy. Dzięki temu rozwiązaniu, zamiast nierównej wysokości opłat, czyli wyższych faktur w sezonie grzewczym i niższych poza nim, będziesz płacić równą kwotę co miesiąc. Umożliwi to wygodniejsze zarządzanie domowym budżetem, ponieważ w każdym miesiącu będziesz płacić tyle samo.",
            "installment_amount_label": "Kwota stałej spłaty",
            "installment_next_date_label": "Data najbliższej spłaty",
            "payment_info": "Opłaty realizowane są za pomocą cyklicznego zlecenia stałego.",
            "termination_alert": {
              "termination_by_bank": "Wstrzymaliśmy płatności za faktury do PGNIG Obrót Detaliczny oraz pobieranie opłat stałych z Twojego konta. Twoja umowa o VeloKomfort jest wypowiedziana. Jeśli chcesz dowiedzieć się więcej, zadzwoń do nas.",
              "termination_by_client": "Po upływie okresu wypowiedzenia wstrzymamy płatności za faktury do PGNiG Obrót Detaliczny oraz pobieranie opłat z Twojego konta."
            },
            "standing_orders_button": "Zlecenia stałe VeloKomfort"
          },
          "additional_info": {
            "section_header": "Informacje dodatkowe",
            "product_name": "Nazwa produktu",
            "product_name_value": "VeloKomfort",
            "activation_date": "Data aktywacji",
            "termination_date": "Data wypowiedzenia",
            "service_status": "Status produktu",
            "termination_reason": "Powód wypowiedzenia umowy",
            "termination_reason_value": {
              "13691": "Zamykasz swoje konto osobiste",
              "13751": "Złożyłeś/aś wypowiedzenie umowy o VeloKomfort",
              "13831": "Wypowiedzieliśmy Ci umowę o VeloKomfort",
              "13692": "Wycofałeś/aś nasze upoważnienie do pozyskiwania danych od PGNiG",
              "13791": "Rozwiązujesz umowę o kanały zdalne",
              "13832": "Umowa skutecznie wypowiedziana"
            },
            "credit_account": "Rachunek kredytu",
            "available_funds": "Kwota dostępnych środków",
            "used_funds": "Kwota wykorzystanych środków",
            "available_limit": "Kwota przyznanego limitu",
            "status": {
              "active": "Aktywny",
              "inactive": "Nieaktywny",
              "pending": "Oczekujący",
              "termination": "W trakcie wypowiedzenia"
            }
          },
          "chart": {
            "section_header": "Twoje płatności VeloKomfort"
          },
          "history": {
            "section_header": "Historia płatności VeloKomfort"
          }
        }
        """.trimIndent()
    )

    /**
     * Built once on first access and shared afterwards. Passing this as parent is what places the
     * section under the root map.
     */
    val additionalInfo by lazy {
        AdditionalInfo(this)
    }

    val chart by lazy { Chart(this) }

    val header by lazy { Header(this) }

    val history by lazy { History(this) }

    /**
     * Custom getter with no backing field, so every read issues a new request. "screen_title" sits
     * at the top level of the JSON, which is why the root itself is the context.
     */
    val screenTitle: RichText
        get() = TranslationResolver.parseOrFallback(
            TranslationRequest.SimpleRequest(
                context = this,
                key = "screen_title",
            )
        )

    /**
     * Mirrors the "additional_info" JSON object. Its properties use keys found inside that object.
     */
    class AdditionalInfo(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "additional_info"

        // Mirrors the nested "status" object. Its four properties line up with the active,
        // inactive, pending and termination entries.
        class Status(override val parent: TranslationNode) : NamedTranslationNode {
            override val name = "status"

            val active: RichText
                get() = TranslationResolver.parseOrFallback(
                    TranslationRequest.SimpleRequest(
                        context = this,
                        key = "active"
                    )
                )

            val inactive: RichText
                get() = TranslationResolver.parseOrFallback(
                    TranslationRequest.SimpleRequest(
                        context = this,
                        key = "inactive"
                    )
                )

            val pending: RichText
                get() = TranslationResolver.parseOrFallback(
                    TranslationRequest.SimpleRequest(
                        context = this,
                        key = "pending"
                    )
                )

            val termination: RichText
                get() = TranslationResolver.parseOrFallback(
                    TranslationRequest.SimpleRequest(
                        context = this,
                        key = "termination"
                    )
                )
        }

        // Declares only a name and exposes no text properties. The entries under
        // "termination_reason_value" in the JSON are keyed by numeric code strings, not by fixed
        // field names.
        class TerminationReasonValue(override val parent: TranslationNode) : NamedTranslationNode {
            override val name = "termination_reason_value"
        }

        // Resolves "activation_date" with AdditionalInfo as context, so the key is paired with
        // this section rather than the root.
        val activationDate: RichText
            get() = TranslationResolver.parseOrFallback(
                TranslationRequest.SimpleRequest(
                    context = this,
                    key = "activation_date"
                )
            )

        // Label for the available funds amount, read from "available_funds" in this section.
        val availableFunds: RichText
            get() = TranslationResolver.parseOrFallback(
                TranslationRequest.SimpleRequest(
                    context = this,
                    key = "available_funds"
                )
            )

        // Label for the granted limit, read from "available_limit".
        val availableLimit: RichText
            get() = TranslationResolver.parseOrFallback(
                TranslationRequest.SimpleRequest(
                    context = this,
                    key = "available_limit"
                )
            )

        // Label for the credit account, read from "credit_account".
        val creditAccount: RichText
            get() = TranslationResolver.parseOrFallback(
                TranslationRequest.SimpleRequest(
                    context = this,
                    key = "credit_account"
                )
            )

        // "product_name" is the label, and "product_name_value" below is the value shown next to
        // it. Both are separate keys in this section.
        val productName: RichText
            get() = TranslationResolver.parseOrFallback(
                TranslationRequest.SimpleRequest(
                    context = this,
                    key = "product_name"
                )
            )

        // Resolves the product name value itself, which the JSON stores as text, not as a field
        // filled in at runtime.
        val productNameValue: RichText
            get() = TranslationResolver.parseOrFallback(
                TranslationRequest.SimpleRequest(
                    context = this,
                    key = "product_name_value"
                )
            )

        // "section_header" appears in four sections of the JSON with different texts. The context
        // node passed here is the only thing that tells these requests apart.
        val sectionHeader: RichText
            get() = TranslationResolver.parseOrFallback(
                TranslationRequest.SimpleRequest(
                    context = this,
                    key = "section_header"
                )
            )

        // The same key also exists under "header" with different text. Header.serviceStatus reads
        // that one, and this property reads the one in "additional_info".
        val serviceStatus: RichText
            get() = TranslationResolver.parseOrFallback(
                TranslationRequest.SimpleRequest(
                    context = this,
                    key = "service_status"
                )
            )

        // Label for the termination date, read from "termination_date".
        val terminationDate: RichText
            get() = TranslationResolver.parseOrFallback(
                TranslationRequest.SimpleRequest(
                    context = this,
                    key = "termination_date"
                )
            )

        // Label for the termination reason, read from "termination_reason". It is a separate key
        // from the coded reason texts under "termination_reason_value".
        val terminationReason: RichText
            get() = TranslationResolver.parseOrFallback(
                TranslationRequest.SimpleRequest(
                    context = this,
                    key = "termination_reason"
                )
            )

        val usedFunds: RichText
            get() = TranslationResolver.parseOrFallback(
                TranslationRequest.SimpleRequest(
                    context = this,
                    key = "used_funds"
                )
            )

        // Lazy child node. Its parent is AdditionalInfo, so the "status" keys are requested within
        // this section.
        val status by lazy {
            Status(this)
        }

        // Lazy like status, but the node it returns has no text properties of its own.
        val terminationReasonValue by lazy {
            TerminationReasonValue(this)
        }
    }

    /**
     * Mirrors the "chart" object, which holds only a section header.
     */
    class Chart(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "chart"

        val sectionHeader: RichText
            get() = TranslationResolver.parseOrFallback(
                TranslationRequest.SimpleRequest(
                    context = this,
                    key = "section_header"
                )
            )
    }

    /**
     * Mirrors the "header" object, which holds the top block of the screen.
     */
    class Header(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "header"

        /**
         * Declares only a name. The JSON object under it has two entries, termination_by_bank and
         * termination_by_client, which no property here exposes.
         */
        class TerminationAlert(override val parent: TranslationNode) : NamedTranslationNode {
            override val name = "termination_alert"
        }

        /**
         * Label for the fixed installment amount, read from "installment_amount_label".
         */
        val installmentAmountLabel: RichText
            get() = TranslationResolver.parseOrFallback(
                TranslationRequest.SimpleRequest(
                    context = this,
                    key = "installment_amount_label"
                )
            )

        /**
         * Label for the next installment date, read from "installment_next_date_label".
         */
        val installmentNextDateLabel: RichText
            get() = TranslationResolver.parseOrFallback(
                TranslationRequest.SimpleRequest(
                    context = this,
                    key = "installment_next_date_label"
                )
            )

        /**
         * Resolves "payment_info", the note about how payments are made.
         */
        val paymentInfo: RichText
            get() = TranslationResolver.parseOrFallback(
                TranslationRequest.SimpleRequest(
                    context = this,
                    key = "payment_info"
                )
            )

        /**
         * Resolves the long description paragraph. It is read fresh on every access, like the
         * other text properties.
         */
        val sectionBody: RichText
            get() = TranslationResolver.parseOrFallback(
                TranslationRequest.SimpleRequest(
                    context = this,
                    key = "section_body"
                )
            )

        /**
         * Same key as in the other sections. With Header as context it resolves the header's own
         * entry.
         */
        val sectionHeader: RichText
            get() = TranslationResolver.parseOrFallback(
                TranslationRequest.SimpleRequest(
                    context = this,
                    key = "section_header"
                )
            )

        /**
         * Resolves "section_title" within the header block.
         */
        val sectionTitle: RichText
            get() = TranslationResolver.parseOrFallback(
                TranslationRequest.SimpleRequest(
                    context = this,
                    key = "section_title"
                )
            )

        /**
         * Reads "service_status" from the header object. Its text differs from the entry of the
         * same name under "additional_info".
         */
        val serviceStatus: RichText
            get() = TranslationResolver.parseOrFallback(
                TranslationRequest.SimpleRequest(
                    context = this,
                    key = "service_status"
                )
            )

        /**
         * Label for the button, read from "standing_orders_button".
         */
        val standingOrdersButton: RichText
            get() = TranslationResolver.parseOrFallback(
                TranslationRequest.SimpleRequest(
                    context = this,
                    key = "standing_orders_button"
                )
            )

        /**
         * Created once on first access, with Header as its parent, so it sits under "header" in
         * the tree.
         */
        val terminationAlert by lazy {
            TerminationAlert(this)
        }
    }

    /**
     * Mirrors the "history" object. Like Chart, it holds only a section header that is resolved
     * with History as context.
     */
    class History(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "history"

        val sectionHeader: RichText
            get() = TranslationResolver.parseOrFallback(
                TranslationRequest.SimpleRequest(
                    context = this,
                    key = "section_header"
                )
            )
    }
}
