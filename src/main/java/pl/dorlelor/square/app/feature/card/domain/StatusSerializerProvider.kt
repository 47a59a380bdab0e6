/*
 * Returns the Card.Status serializer object, wrapped as a function for deferred lookup.
 */
package pl.dorlelor.square.app.feature.card.domain

import kotlinx.serialization.KSerializer

internal object StatusSerializerProvider : Function0<KSerializer<Card.Status>> {
	override fun invoke(): KSerializer<Card.Status> = Card.Status.Serializer
}
