/*
 * Holds the Polish texts for the outcome of stopping a parking session as one JSON document, with
 * error and success objects and a summary object inside success. The node classes follow the same
 * nesting: Success takes this map as parent, Summary takes Success, and each node's name equals
 * its JSON object key. Accessors build SimpleRequest values with their node as context and resolve
 * them through parseOrFallback with TranslationResolver. Child nodes are created lazily, once per
 * parent instance. Summary also offers shorter names that forward to its caption accessors.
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
 * Translations map for parking.stop_result
 */
class ParkingStopResult(
    override val parent: TranslationNode
) : TranslationMap {
    override val name = "parking.stop_result"
    
    /**
     * Three levels deep: success.summary holds the five captions. The key is spelled
     * licence_plate_caption with "licence", while Summary's alias is spelled licensePlate.
     */
    override val translations = mapOf(
        "pl" to """{
  "error": {
    "title": "Nie możemy zakończyć parkowania",
    "go_to_service": "Przejdź do usługi"
  },
  "success": {
    "title": "Parkowanie zakończone",
    "description": "Podsumowanie Twojego parkowania:",
    "summary": {
      "licence_plate_caption": "Numer rejestracyjny",
      "start_caption": "Start",
      "stop_caption": "Stop",
      "amount_caption": "Kwota",
      "parking_end_time": "Bilet ważny do"
    },
    "go_to_service": "Przejdź do usługi",
    "view_details": "Zobacz szczegóły"
  }
}"""
    )
    
    val error: Error by lazy {
        Error(
            parent = this,
        )
    }
    class Error(
        override val parent: TranslationNode
    ) : NamedTranslationNode {
        override val name = "error"
    }
    
    /**
     * Built on first read and reused for this map's lifetime.
     */
    val success: Success by lazy {
        Success(
            parent = this,
        )
    }
    class Success(
        override val parent: TranslationNode
    ) : NamedTranslationNode {
        /**
         * Returns the node itself, so success() and success are interchangeable and chain the same
         * way, for example success().summary().startCaption().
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
        
        fun viewDetails(
        ): RichText {
            val request = TranslationRequest.SimpleRequest(
                context = this,
                key = "view_details",
            )
            return parseOrFallback(TranslationResolver, request)
        }
        
        /**
         * The parent is the Success node, not the map, which puts summary one level under success
         * as in the JSON. Giving it the map as parent would break that nesting.
         */
        val summary: Summary by lazy {
            Summary(
                parent = this,
            )
        }
        class Summary(
            override val parent: TranslationNode
        ) : NamedTranslationNode {
            /**
             * Same self-returning operator as on Success, so summary() also works.
             */
            operator fun invoke() = this
            override val name = "summary"
            fun licencePlateCaption(
            ): RichText {
                val request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "licence_plate_caption",
                )
                return parseOrFallback(TranslationResolver, request)
            }
            
            fun startCaption(
            ): RichText {
                val request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "start_caption",
                )
                return parseOrFallback(TranslationResolver, request)
            }
            
            fun stopCaption(
            ): RichText {
                val request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "stop_caption",
                )
                return parseOrFallback(TranslationResolver, request)
            }
            
            fun amountCaption(
            ): RichText {
                val request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "amount_caption",
                )
                return parseOrFallback(TranslationResolver, request)
            }
            
            /**
             * The key parking_end_time holds the caption "Bilet ważny do", a valid-until label.
             * The stop label comes from stopCaption instead.
             */
            fun parkingEndTime(
            ): RichText {
                val request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "parking_end_time",
                )
                return parseOrFallback(TranslationResolver, request)
            }

            /** The captions under the names the parking summary mapper reads them. */
            fun licensePlate() = licencePlateCaption()
            /**
             * startTime and stopTime return the captions "Start" and "Stop", not time values.
             */
            fun startTime() = startCaption()
            fun stopTime() = stopCaption()
            /**
             * endTime forwards to parking_end_time and price forwards to amount_caption. These
             * aliases add no behaviour of their own, so their texts change only through the
             * underlying keys.
             */
            fun endTime() = parkingEndTime()
            fun price() = amountCaption()
        }
    }
}
