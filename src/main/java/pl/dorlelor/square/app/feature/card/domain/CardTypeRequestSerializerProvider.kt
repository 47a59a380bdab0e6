/*
 * Supplies the string-based CardTypeRequest serializer object to the companion's lazy holder.
 */
package pl.dorlelor.square.app.feature.card.domain

import kotlinx.serialization.KSerializer

internal object CardTypeRequestSerializerProvider : Function0<KSerializer<CardTypeRequest>> {
	override fun invoke(): KSerializer<CardTypeRequest> = CardTypeRequest.CardTypeRequestSerializer
}
