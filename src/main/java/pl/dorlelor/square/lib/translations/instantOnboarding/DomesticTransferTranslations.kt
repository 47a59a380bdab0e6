/*
 * Holds the Polish texts for the five-step domestic transfer onboarding and the label of its
 * finish button, as a translation map node with one nested node per step. Steps are created lazily
 * with the map as parent and are exposed again under screen-oriented aliases. Every title, text
 * and button label is parsed anew on each property read.
 */
package pl.dorlelor.square.lib.translations.instantOnboarding

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class DomesticTransferTranslations(
    override val parent: TranslationNode
) : TranslationMap {

    override val name: String = "instant_onboarding.transfer_domestic"
    // The steps under the names the onboarding mapper reads them by, in step order.
    val transferMenu get() = step1
    val sender get() = step2
    val recipient get() = step3
    val transferMode get() = step4
    /**
     * Each alias getter runs on every call, but it returns the lazily held step, so repeated reads
     * give the same node.
     */
    val transferDate get() = step5
    /**
     * Resolves the button label on every read by delegating to buttonFinish.
     */
    val finish: RichText get() = buttonFinish

    /**
     * "button_finish" sits at the top level of the JSON, beside the step objects, because it is
     * requested with the map itself as the node rather than with a step.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """{
  "step_1": {
    "title": "Chcesz zrobić przelew?",
    "text": "Pokażemy Ci, jak szybko zlecić przelew krajowy."
  },
  "step_2": {
    "title": "Wybierz konto",
    "text": "Wybierz z jakiego konta chcesz zrobić przelew."
  },
  "step_3": {
    "title": "Wybierz odbiorcę",
    "text": "Możesz wpisać dane ręcznie lub wybrać go z listy odbiorców przez Ciebie zdefiniowanych."
  },
  "step_4": {
    "title": "Gdy liczy się czas",
    "text": "Możesz wybrać różne typy przelewów. Czas otrzymania środków przez odbiorcę zależy od tego, jaki typ przelewu wybierzesz."
  },
  "step_5": {
    "title": "Masz pełną dowolność",
    "text": "Możesz zlecić przelew od razu lub ustawić datę, w której go zrealizujemy."
  },
  "button_finish": "Przejdź do przelewu"
}"""
    )

    /**
     * Created on first access and shared afterwards. Its parent is this map, so its requests pair
     * the step_1 node with each key.
     */
    val step1 by lazy { Step1(this) }
    class Step1(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "step_1"

        /**
         * Each read builds a new SimpleRequest for this node and key and parses it again, so this
         * class does not cache the RichText.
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

    val step4 by lazy { Step4(this) }
    class Step4(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "step_4"

        /**
         * All steps use the same title and text keys; only the node name, here step_4, tells the
         * steps apart.
         */
        val title: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
        val text: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "text"))
    }

    val step5 by lazy { Step5(this) }
    class Step5(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "step_5"

        val title: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
        val text: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "text"))
    }

    /**
     * The request targets this map node with the key button_finish, matching the top-level string,
     * for example "Przejdź do przelewu" for pl.
     */
    val buttonFinish: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "button_finish"))
}
