/*
 * Holds the Polish texts for a six-step VAT transfer onboarding as a JSON string and exposes each
 * entry as a RichText property. The map is the parent node. Each step is a nested
 * NamedTranslationNode whose name matches one top-level JSON key. Its title and text getters pair
 * the step node with a field key in a SimpleRequest and pass it to parseOrFallback with
 * TranslationResolver. Step objects are created lazily, once per map, but every read of a title,
 * text or finish getter parses again.
 */
package pl.dorlelor.square.lib.translations.instantOnboarding

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Root of this translation group: its parent links it into the wider translation tree, and each
 * step node gets this instance as its own parent.
 */
class TransferVatTranslations(override val parent: TranslationNode) : TranslationMap {
    override val name: String = "instant_onboarding.transfer_vat"
    // The steps under the names the onboarding mapper reads them by, in step order.
    val transferMenu get() = step1
    val businessAccountInfo get() = step2
    val recipientDetails get() = step3
    val transferDetails get() = step4
    val vatFormAdditionalInfo get() = step5
    val transferMode get() = step6
    /**
     * Unlike the step aliases, this getter calls getButtonFinish on every read, so the text is
     * parsed each time rather than kept.
     */
    val finish: RichText get() = getButtonFinish()

    /**
     * Keyed by language code, and only "pl" is given. The JSON keys step_1 to step_6 must equal
     * the names of the step classes, and button_finish must equal the key in getButtonFinish, or a
     * request names a key absent from this JSON. The quotes around Dalej are typographic, not
     * ASCII, so they do not end the JSON string.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """
            {
              "step_1": {
                "title": "Zlecaj przelewy VAT",
                "text": "Nie musisz rozdzielać płatności. Zleć jeden przelew za fakturę za pomocą dedykowanego formularza płatności podzielonej."
              },
              "step_2": {
                "title": "Wybierz konto firmowe, z którego chcesz zrobić przelew",
                "text": "Pokażemy Ci powiązane konto VAT i dostępne na nim środki."
              },
              "step_3": {
                "title": "Wskaż odbiorcę",
                "text": "Odbiorcę wprowadź ręcznie lub wybierz go z listy odbiorców przez Ciebie zdefiniowanych."
              },
              "step_4": {
                "title": "Wpisz kwoty",
                "text": "Wpisz kwotę brutto z faktury i osobno zawartą w niej kwotę VAT."
              },
              "step_5": {
                "title": "Uzupełnij pozostałe dane",
                "text": "Wpisz numer faktury oraz dane kontrahenta."
              },
              "step_6": {
                "title": "Uzupełnij szczegóły przelewu",
                "text": "Wybierz opcje realizacji przelewu. Kliknij „Dalej”, aby przejść do podsumowania."
              },
              "button_finish": "Przejdź do przelewu"
            }
        """.trimIndent()
    )

    /**
     * These are declared after the aliases that read them, which works because lazy delays
     * construction until the first read; Kotlin's default lazy also synchronizes that first
     * creation across threads.
     */
    val step1 by lazy { TransferVatStep1(this) }
    val step2 by lazy { TransferVatStep2(this) }
    val step3 by lazy { TransferVatStep3(this) }
    val step4 by lazy { TransferVatStep4(this) }
    val step5 by lazy { TransferVatStep5(this) }
    val step6 by lazy { TransferVatStep6(this) }

    /**
     * Asks for the top-level button_finish key on this map itself, since the button sits outside
     * every step object.
     */
    fun getButtonFinish(): RichText {
        return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "button_finish"))
    }

    /**
     * The six step classes differ only in name, which selects their JSON object; adding a step
     * needs a new class, a JSON object under a matching key and a lazy property.
     */
    class TransferVatStep1(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "step_1"
        val title: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
        val text: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "text"))
    }

    class TransferVatStep2(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "step_2"
        val title: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
        val text: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "text"))
    }

    class TransferVatStep3(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "step_3"
        val title: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
        val text: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "text"))
    }

    class TransferVatStep4(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "step_4"
        val title: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
        val text: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "text"))
    }

    class TransferVatStep5(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "step_5"
        val title: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
        val text: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "text"))
    }

    class TransferVatStep6(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "step_6"
        val title: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
        val text: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "text"))
    }
}
