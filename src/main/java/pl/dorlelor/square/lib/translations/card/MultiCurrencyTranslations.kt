/*
 * Defines the multi-currency card screen's texts as a tree of translation nodes. The root is named
 * "card.multicurrency" and holds the JSON text for each language. Each nested class passes its
 * parent node and its own name, and those names match the nested JSON objects. Every getter builds
 * a SimpleRequest from its node and one key and resolves it through parseOrFallback. Short-named
 * methods only forward to those getters or child nodes under the names other callers use.
 */
package pl.dorlelor.square.lib.translations.card

import pl.dorlelor.square.app.common.util.toTextNode
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.SegmentParser
import pl.dorlelor.square.lib.translations.parser.TranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class MultiCurrencyTranslations(
    override val parent: TranslationNode
) : TranslationMap {
    /**
     * Makes an instance callable like a function; the call returns the same instance rather than a
     * new one.
     */
    operator fun invoke() = this
    override val name: String = "card.multicurrency"

    /** The attach/detach results under the names the multicurrency result factory reads (attach: success, detach: error). */
    fun attach() = successResult
    fun detach() = errorResult
    /** An account row's attach/detach buttons and its attached/detached status, as the accounts mapper reads them. */
    fun rowLabels() = buttons
    fun statusLabels() = accountStatus
    /**
     * Keyed by language code, with only "pl" present. The JSON's nested objects line up with the
     * child nodes' names (buttons, account_status, success_result with attach and detach,
     * error_result). Renaming a key or object here without renaming the matching name or request
     * key breaks that lookup.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """{
  "title": "Usługa wielowalutowa",
  "description_rich": "Dużo podróżujesz lub płacisz w wielu walutach?<br>Wybierz rachunki walutowe, które chcesz podłączyć do swojej karty debetowej i wygodnie płać jedną kartą nawet w 5 walutach obcych. Korzyści?<ul><li>unikasz noszenia wielu kart w portfelu.</li><li>oszczędzasz na opłatach, ponieważ nie pobieramy prowizji za przewalutowanie.</li><li>rozpoznamy walutę transakcji i pobierzemy pieniądze z odpowiedniego rachunku.</li></ul>",
  "bordered_text": "Do karty może być podłączony tylko jeden rachunek w tej samej walucie.\nAby podłączyć inny rachunek, najpierw odłącz ten, który był dotychczas powiązany z kartą.",
  "buttons": {
    "attach": "Podłącz",
    "detach": "Odłącz"
  },
  "account_status": {
    "attached": "Podłączone",
    "detached": "Odłączone"
  },
  "success_result": {
    "attach": {
      "title": "Rachunek walutowy został poprawnie podłączony",
      "message": "{{name}} zostało podłączone do karty debetowej o numerze {{number}}."
    },
    "detach": {
      "title": "Rachunek walutowy został poprawnie odłączony",
      "message": "{{name}} zostało odłączone od karty debetowej o numerze {{number}}."
    },
    "go_to_card": "Przejdź do karty",
    "go_to_dashboard": "Przejdź do pulpitu"
  },
  "error_result": {
    "title": "Nie możemy wykonać Twojej operacji",
    "message": "Prosimy spróbuj ponownie.",
    "try_again": "Spróbuj ponownie",
    "go_to_dashboard": "Przejdź do pulpitu"
  }
}""")

    
    /**
     * Built on first access and reused afterwards. The same holds for the three child nodes below,
     * each of which receives this root as its parent.
     */
    val buttons by lazy { ButtonsTranslations(this) }
    
    val accountStatus by lazy { AccountStatusTranslations(this) }
    
    val successResult by lazy { SuccessResultTranslations(this) }
    
    val errorResult by lazy { ErrorResultTranslations(this) }
    

    /**
     * The value holds a \n escape between its two sentences, so the two rules about attaching one
     * account per currency stay distinct.
     */
    fun getBorderedText() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "bordered_text"))

    /**
     * Unlike the other keys, this value contains <br> and <ul>/<li> markup and is returned as
     * RichText through the given parser, which defaults to a new SegmentParser on each call.
     */
    fun getDescriptionRich(parser: TranslationParser = SegmentParser()): RichText = parser.parseOrFallback(TranslationRequest.SimpleRequest(this, "description_rich"))
    
    fun getTitle() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))
    
    class ButtonsTranslations(
        override val parent: TranslationNode
    ) : NamedTranslationNode {
        override val name: String = "buttons"
        

        // Resolves buttons.attach; getDetach below resolves buttons.detach the same way.
        fun getAttach() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "attach"))

        fun getDetach() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "detach"))

        // Aliases with no logic of their own, so changing what the getters resolve also changes
        // these labels.
        fun attachLabel() = getAttach()
        fun detachLabel() = getDetach()
        
    }
    
    class AccountStatusTranslations(
        override val parent: TranslationNode
    ) : NamedTranslationNode {
        override val name: String = "account_status"
        

        /**
         * Resolves account_status.attached; getDetached below reads account_status.detached.
         */
        fun getAttached() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "attached"))

        fun getDetached() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "detached"))

        /** An attached account is active, one not attached inactive. */
        fun active() = getAttached()
        fun inactive() = getDetached()
        
    }
    
    class SuccessResultTranslations(
        override val parent: TranslationNode
    ) : NamedTranslationNode {
        override val name: String = "success_result"

        /**
         * Returns the lazily built node for success_result.attach.
         */
        fun attachCard() = attachResult
        fun attachAccount() = detachResult
        fun cardLabel() = getGoToCard()
        /**
         * Here reloadLabel resolves go_to_dashboard, whereas in ErrorResultTranslations
         * reloadLabel resolves try_again; the two are separate keys.
         */
        fun reloadLabel() = getGoToDashboard()
        
      
        /**
         * The attach and detach nodes share the key layout title/message and differ only in the
         * object name they resolve under.
         */
        val attachResult by lazy { AttachResultTranslations(this) }
      
        val detachResult by lazy { DetachResultTranslations(this) }
        

        fun getGoToCard() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "go_to_card"))

        fun getGoToDashboard() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "go_to_dashboard"))
        
        class AttachResultTranslations(
            override val parent: TranslationNode
        ) : NamedTranslationNode {
            override val name: String = "attach"

            fun title() = getTitle()
            fun subtitle(name: String, number: String) = getMessage(name, number)
            

            // Both arguments are wrapped as text nodes under the keys name and number, matching
            // the {{name}} and {{number}} placeholders in the Polish message. For example, name
            // "Rachunek USD" and number "1234" fill in as "Rachunek USD zostało podłączone do
            // karty debetowej o numerze 1234.".
            fun getMessage(
                name: String,
                number: String
            ) = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "message", mapOf(
                "name" to name.toString().toTextNode(),
                "number" to number.toString().toTextNode()
            )))

            fun getTitle() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))
            
        }
        
        class DetachResultTranslations(
            override val parent: TranslationNode
        ) : NamedTranslationNode {
            override val name: String = "detach"

            fun title() = getTitle()
            fun subtitle(name: String, number: String) = getMessage(name, number)
            

            /**
             * Same substitution as the attach message, but against success_result.detach.message.
             * With the same inputs it yields "Rachunek USD zostało odłączone od karty debetowej o
             * numerze 1234.".
             */
            fun getMessage(
                name: String,
                number: String
            ) = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "message", mapOf(
                "name" to name.toString().toTextNode(),
                "number" to number.toString().toTextNode()
            )))

            fun getTitle() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))
            
        }
        
    }
    
    /**
     * The error texts take no placeholders, so every getter here is a plain key lookup under
     * error_result.
     */
    class ErrorResultTranslations(
        override val parent: TranslationNode
    ) : NamedTranslationNode {
        override val name: String = "error_result"

        fun title() = getTitle()
        fun description() = getMessage()
        /**
         * cancelLabel maps to go_to_dashboard and reloadLabel to try_again, pairing a leave action
         * with a retry action.
         */
        fun cancelLabel() = getGoToDashboard()
        fun reloadLabel() = getTryAgain()
        

        fun getGoToDashboard() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "go_to_dashboard"))

        fun getMessage() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "message"))

        fun getTitle() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))

        fun getTryAgain() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "try_again"))
        
    }
    
}
