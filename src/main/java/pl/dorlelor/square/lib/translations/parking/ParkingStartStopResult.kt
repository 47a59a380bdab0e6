/*
 * Holds the Polish texts for the outcome of starting a parking session as one JSON document split
 * into error and success objects. Each object is served by a nested node with the same name and
 * this map as parent. Every accessor builds a SimpleRequest with its nested node as context and a
 * key inside that object, then resolves it through parseOrFallback with TranslationResolver. Both
 * nodes are created lazily, once per map instance.
 */
package pl.dorlelor.square.lib.translations.parking

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Translations map for parking.start_and_stop_result
 */
class ParkingStartStopResult(
    override val parent: TranslationNode
) : TranslationMap {
    override val name = "parking.start_and_stop_result"
    
    /**
     * Both objects contain title and go_to_service. The same key string is told apart only by the
     * node passed as context.
     */
    override val translations = mapOf(
        "pl" to """{
  "error": {
    "title": "Nie możemy rozpocząć parkowania",
    "go_to_service": "Przejdź do usługi"
  },
  "success": {
    "title": "Parkowanie rozpoczęte",
    "description": "W każdej chwili możesz sprawdzić szczegóły tego parkowania – wybierz Usługi, a następnie Parkingi.",
    "go_to_service": "Przejdź do usługi"
  }
}"""
    )
    
    /**
     * Created on first read and reused afterwards, like success below.
     */
    val error: Error by lazy {
        Error(
            parent = this,
        )
    }
    /**
     * Its name must equal the JSON object key error for its keys to line up with the document.
     */
    class Error(
        override val parent: TranslationNode
    ) : NamedTranslationNode {
        override val name = "error"
        fun title(
        ): RichText {
            val request = TranslationRequest.SimpleRequest(
                context = this,
                key = "title",
            )
            return parseOrFallback(TranslationResolver, request)
        }
        
        /**
         * Uses the same key string as Success.goToService. The two Polish texts are equal now, but
         * each one is edited separately.
         */
        fun goToService(
        ): RichText {
            val request = TranslationRequest.SimpleRequest(
                context = this,
                key = "go_to_service",
            )
            return parseOrFallback(TranslationResolver, request)
        }
    }
    
    val success: Success by lazy {
        Success(
            parent = this,
        )
    }
    class Success(
        override val parent: TranslationNode
    ) : NamedTranslationNode {
        /**
         * Returns the node itself, so success() and success give the same lazily built instance.
         * Error declares no such operator, so error() does not compile.
         */
        operator fun invoke() = this
        override val name = "success"
        fun title(
        ): RichText {
            val request = TranslationRequest.SimpleRequest(
                context = this,
                key = "title",
            )
            return parseOrFallback(TranslationResolver, request)
        }
        
        fun description(
        ): RichText {
            val request = TranslationRequest.SimpleRequest(
                context = this,
                key = "description",
            )
            return parseOrFallback(TranslationResolver, request)
        }
        
        fun goToService(
        ): RichText {
            val request = TranslationRequest.SimpleRequest(
                context = this,
                key = "go_to_service",
            )
            return parseOrFallback(TranslationResolver, request)
        }
    }
}
