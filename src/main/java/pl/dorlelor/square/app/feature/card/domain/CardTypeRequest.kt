/*
 * Card type filters, serialized as strings through a serializer created lazily on first use.
 */
package pl.dorlelor.square.app.feature.card.domain

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

enum class CardTypeRequest {
	ALL,
	MULTICURRENCY,
	AVAILABLE_MULTICURRENCY,
	UNKNOWN;
	
	companion object {
		fun serializer(): KSerializer<CardTypeRequest> {
			return lazySerializer()
		}
		
		/**
		 * PUBLICATION mode lets racing threads run the provider but keeps one result; the provider
		 * returns a single object.
		 */
		private val serializerLazy = lazy(LazyThreadSafetyMode.PUBLICATION, CardTypeRequestSerializerProvider)
		
		private fun lazySerializer(): KSerializer<CardTypeRequest> {
			return serializerLazy.value
		}
	}
	
	/**
	 * Built from every entry, with UNKNOWN as the second argument.
	 */
	object CardTypeRequestSerializer : StringEnumSerializer<CardTypeRequest>(CardTypeRequest.values(), CardTypeRequest.UNKNOWN) {
		
	}
}
