/*
 * Holds the Polish texts for the four-step foreign transfer onboarding and its finish-button
 * label, as a translation map node with nested step nodes. Step nodes are created once on first
 * use with the map as their parent, and the aliases below hand out those same nodes. Titles, texts
 * and the label are parsed from a new request on every read.
 */
package pl.dorlelor.square.lib.translations.instantOnboarding

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class ForeignTransferTranslations(
    override val parent: TranslationNode
) : TranslationMap {

    /**
     * The step classes here mirror those in the other onboarding maps, but they are separate
     * nested types whose requests are parented to this node.
     */
    override val name: String = "instant_onboarding.transfer_foreign"
    // The steps under the names the onboarding mapper reads them by, in step order.
    val transferMenu get() = step1
    val recipientDetails get() = step2
    val recipientBankDetails get() = step3
    val transferCharges get() = step4
    /**
     * Not lazy: each read re-parses the top-level button_finish string through buttonFinish.
     */
    val finish: RichText get() = buttonFinish

    /**
     * Only four step objects exist, matching Step1 to Step4. A fifth step_N entry would have no
     * node requesting it.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """{
  "step_1": {
    "title": "Przelewy zagraniczne",
    "text": "Przelewaj środki za granicę – szybko i wygodnie."
  },
  "step_2": {
    "title": "Automatyczne podstawianie danych",
    "text": "Dzięki temu automatycznie rozpoznamy i uzupełnimy za Ciebie kraj odbiorcy przelewu."
  },
  "step_3": {
    "title": "To również uzupełnimy za Ciebie",
    "text": "Nazwa i adres banku oraz numer BIC/SWIFT też podstawią się automatycznie."
  },
  "step_4": {
    "title": "Wybierz, kto pokryje koszty przelewu",
    "text": "W przypadku przelewów do niektórych krajów możesz wybrać, czy koszty przelewu pokryjesz Ty, odbiorca czy podzielicie się kosztami."
  },
  "button_finish": "Przejdź do przelewu"
}"""
    )

    /**
     * Built once on the first read with this map as parent, so transferMenu and step1 return the
     * same node.
     */
    val step1 by lazy { Step1(this) }
    class Step1(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "step_1"

        /**
         * Parsed on every read from a request that names this step node and the key "title".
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

    /**
     * Step 4 covers who bears the transfer charges and is also reachable as transferCharges.
     */
    val step4 by lazy { Step4(this) }
    class Step4(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "step_4"

        val title: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
        val text: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "text"))
    }

    /**
     * Requested with the map itself as the node, matching the top-level button_finish entry rather
     * than any step object.
     */
    val buttonFinish: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "button_finish"))
}
