/*
 * Builds the serializer for the sealed Card type, which picks a subclass serializer from the
 * serial name stored with each value.
 */
package pl.dorlelor.square.app.feature.card.domain

import kotlin.reflect.KClass
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

// Polymorphic serializer over the sealed Card hierarchy.
internal object CardSerializerProvider : Function0<KSerializer<Card>> {
	/**
	 * The class and serializer arrays match by position, so a new Card subtype needs entries at
	 * the same index in both.
	 */
	@OptIn(InternalSerializationApi::class)
	override fun invoke(): KSerializer<Card> = SealedClassSerializer("pl.dorlelor.square.app.feature.card.domain.Card", Card::class, arrayOf<KClass<out Card>>(Card.CardHistory::class, Card.CreditCard::class, Card.DebitCard::class, Card.RelatedDebitCard::class), arrayOf<KSerializer<out Card>>(Card.CardHistory.serializer(), Card.CreditCard.serializer(), Card.DebitCard.serializer(), Card.RelatedDebitCard.serializer()))
}
