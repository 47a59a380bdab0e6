/*
 * Wraps a list of ActionType so callers can use it as a List directly, through delegation. Its
 * Serializer reads and writes the wrapped list with ResilientListSerializer over the ActionType
 * serializer, then wraps the decoded list.
 */
package pl.dorlelor.square.app.common.domain

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import pl.dorlelor.square.lib.serialization.ResilientListSerializer

@Serializable(with = PermittedOperations.Serializer::class)
data class PermittedOperations(
    private val list: List<ActionType>
) : List<ActionType> by list {

    companion object {
        /**
         * Shared empty instance; being a data class, it equals any other instance wrapping an
         * empty list.
         */
        val empty: PermittedOperations = PermittedOperations(emptyList())
    }

    // Serializes the wrapped list directly, without an enclosing object
    class Serializer : KSerializer<PermittedOperations> {
        private val listSerializer = ResilientListSerializer(ActionType.ActionTypeSerializer.instance)

        /**
         * Formats see this type as a plain list.
         */
        override val descriptor: SerialDescriptor = listSerializer.descriptor

        override fun deserialize(decoder: Decoder): PermittedOperations {
            return PermittedOperations(listSerializer.deserialize(decoder))
        }

        override fun serialize(encoder: Encoder, value: PermittedOperations) {
            listSerializer.serialize(encoder, value.list)
        }
    }
}
