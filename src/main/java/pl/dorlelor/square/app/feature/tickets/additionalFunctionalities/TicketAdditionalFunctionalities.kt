/*
 * Holds name/value entries read from serialized data and offers typed accessors that pick one
 * entry by name and turn its text into a flag or a Duration. All List behaviour is delegated to
 * the wrapped items, so the serializer can write the instance straight back out as that list.
 * Reading goes through a ResilientListSerializer of KeyValue, and the result is wrapped in a new
 * instance.
 */
package pl.dorlelor.square.app.feature.tickets.additionalFunctionalities

import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import pl.dorlelor.square.lib.serialization.ResilientListSerializer

@Serializable(with = TicketAdditionalFunctionalities.Serializer::class)
class TicketAdditionalFunctionalities(
    private val items: List<KeyValue> = emptyList()
) : List<KeyValue> by items {

    /**
     * This is true only when exactly one EXTEND_TICKET entry exists and its value is exactly "1".
     * A missing or repeated key, a null value or "true" all give false.
     */
    val isExtendTicketEnabled: Boolean
        get() = this
            .singleOrNull { it.name == "EXTEND_TICKET" }
            ?.value
            ?.equals("1")
            ?: false

    val inputTime: Duration? get() = findDuration("INPUT_TIME") { seconds }
    val confirmTime: Duration? get() = findDuration("CONFIRM_TIME") { seconds }
    val qrValidateTime: Duration? get() = findDuration("QR_VALIDATE_TIME") { seconds }
    /**
     * The unit depends on the key: a value of "5" gives 5 minutes here but 5 seconds for
     * INPUT_TIME.
     */
    val qrValidateLockTime: Duration? get() = findDuration("QR_VALIDATE_LOCK_TIME") { minutes }
    val ticketInitialLockTime: Duration? get() = findDuration("TICKET_INITIAL_LOCK_TIME") { seconds }
    val logoValidTime: Duration? get() = findDuration("LOGO_VALID_TIME") { minutes }
    val expireTicketSoonTime: Duration? get() = findDuration("EXPIRE_TICKET_SOON_TIME") { seconds }

    // Null when the key is missing, appears more than once or its value is not a number.
    private fun findDuration(name: String, convert: Int.() -> Duration): Duration? =
        singleOrNull { it.name == name }
            ?.value
            ?.toIntOrNull()
            ?.convert()

    class Serializer : KSerializer<TicketAdditionalFunctionalities> {

        private val listSerializer = ResilientListSerializer(KeyValue.serializer())
        // The descriptor is taken from the list serializer, so the wire format is a plain list of
        // KeyValue.
        override val descriptor: SerialDescriptor = listSerializer.descriptor

        override fun deserialize(decoder: Decoder): TicketAdditionalFunctionalities =
            TicketAdditionalFunctionalities(listSerializer.deserialize(decoder))

        // Through delegation, the instance is itself the List<KeyValue> that the list serializer
        // writes.
        override fun serialize(encoder: Encoder, value: TicketAdditionalFunctionalities) =
            listSerializer.serialize(encoder, value)
    }
}
