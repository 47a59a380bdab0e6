/*
 * Holds the Polish texts for a BLIK options screen that offers two services, a transfer request
 * and a bill split, and exposes them as typed RichText properties. The root map has its own title
 * and two child sections, created on first use, whose names match the "transfer_request" and
 * "receipt_share" JSON objects. Each property read sends a SimpleRequest with its section as
 * context to TranslationResolver.parseOrFallback, and nothing is cached.
 */
package pl.dorlelor.square.lib.translations.blik

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * invoke returns this same instance, so calling the node as a function yields it unchanged.
 */
class TransferRequestOptionsTranslations(override val parent: TranslationNode) : TranslationMap {
    operator fun invoke() = this
    override val name: String = "blik.transfer_request_options"
    /**
     * Built on the first getter call with this map as parent, then reused.
     */
    private val transferRequestSection: TransferRequestTranslations by lazy { TransferRequestTranslations(this) }
    private val receiptShareSection: ReceiptShareTranslations by lazy { ReceiptShareTranslations(this) }
    /**
     * Holds only a "pl" entry; the root title and transfer_request.title hold the same Polish text
     * but are separate keys, so editing one leaves the other as it is.
     */
    override val translations = mapOf(
        "pl" to """
            {
              "title": "Prośba o przelew BLIK",
              "transfer_request": {
                "title": "Prośba o przelew BLIK",
                "description": "Dzięki usłudze 'Prośba o przelew' użytkownicy BLIKA mogą w prosty i szybki sposób poprosić znajomych o przesłanie przelewu. Odbiorca otrzyma powiadomienie o prośbie, która będzie ważna 72 godziny. Przez ten czas odbiorca będzie mógł ją zaakceptować lub odrzucić. Gdy odbiorca zaakceptuje prośbę, pieniądze dostaniesz od razu.",
                "action": "Prośba o przelew BLIK"
              },
              "receipt_share": {
                "title": "Podział rachunku BLIK",
                "description": "Jest to usługa, która ułatwia rozliczenie się ze wspólnych wydatków użytkownikom BLIKA. Rachunek można podzielić pomiędzy grupę znajomych i wysłać im prośbę o zwrot. Wprowadzona kwota do podziału zostanie rozdzielona po równo, pomiędzy wybranych odbiorców. Następnie możesz dostosować ją według potrzeb.",
                "action": "Podział rachunku BLIK"
              }
            }
        """.trimIndent(),
    )
    fun getReceiptShare(): ReceiptShareTranslations = receiptShareSection
    fun getTransferRequest(): TransferRequestTranslations = transferRequestSection

    /**
     * Resolved with the root map as context, so it reads the top-level "title" key rather than
     * either section's title.
     */
    val title: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))

    /**
     * Both sections share the same three leaf keys; only the context passed with each request
     * tells them apart.
     */
    class ReceiptShareTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "receipt_share"

        val action: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "action"))
        val description: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "description"))
        val title: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))
    }

    class TransferRequestTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "transfer_request"

        val action: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "action"))
        val description: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "description"))
        val title: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))
    }
}
