/*
 * Supplies the Polish texts for the three-step phone-number transfer onboarding as a translation
 * map node, with one nested node per step. Each step object is built once on first use, with this
 * map as its parent. Its title and text are parsed from a new request on every read, so no
 * RichText is cached here.
 */
package pl.dorlelor.square.lib.translations.instantOnboarding

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class BlikPhoneTransferTranslations(
    override val parent: TranslationNode
) : TranslationMap {

    /**
     * Node name of this map, under which the step nodes hang. The step names must match the step_N
     * object keys in the JSON below.
     */
    override val name: String = "instant_onboarding.transfer_blik_phone"
    // The steps under the names the onboarding mapper reads them by, in step order.
    val transferMenu get() = step1
    val recipientDetails get() = step2
    val transferDetails get() = step3

    /**
     * Only a "pl" entry exists. Each step_N object holds the title and text keys that the matching
     * step node requests.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """{
  "step_1": {
    "title": "Przelewaj na numer telefonu",
    "text": "Nie musisz znać numeru konta odbiorcy. Zlecaj przelewy wygodnie na numer telefonu odbiorcy, który korzysta z BLIKA."
  },
  "step_2": {
    "title": "Wybierz odbiorcę, który korzysta z BLIKA",
    "text": "Możesz wybrać odbiorcę z książki adresowej albo wpisać ręczne numer telefonu (9 cyfr)."
  },
  "step_3": {
    "title": "Uzupełnij szczegóły przelewu",
    "text": "Uzupełnij niezbędne dane, aby wykonać przelew."
  },
  "button_finish": "Przejdź do przelewu"
}"""
    )

    /**
     * Kotlin lazy builds Step1 on the first read and returns the same instance afterwards, so
     * transferMenu and step1 are one object.
     */
    val step1 by lazy { Step1(this) }
    class Step1(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "step_1"

        /**
         * The request pairs this step node with a key, for example step_1 under this map with
         * "title". That matches the title string inside the step_1 object.
         */
        val title: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
        val text: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "text"))
    }

    val step2 by lazy { Step2(this) }
    class Step2(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "step_2"

        val title: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
        val text: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "text"))
    }

    val step3 by lazy { Step3(this) }
    class Step3(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "step_3"

        val title: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
        val text: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "text"))
    }
}
