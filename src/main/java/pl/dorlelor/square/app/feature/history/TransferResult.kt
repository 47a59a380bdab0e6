/*
 * Groups the outcomes of submitting a transfer. Each Status pairs a result with the screen key it
 * is written as.
 */
package pl.dorlelor.square.app.feature.history

import kotlinx.serialization.Serializable
import pl.dorlelor.square.lib.serialization.StringEnumSerializer
import pl.dorlelor.square.lib.serialization.TextSerializable

object TransferResult {

@Serializable(with = Status.LenientSerializer::class)
enum class Status(private val displayKey: String) : TextSerializable {
    EXECUTED("SCREEN_SUCCESS_DEFAULT"),
    WAITING_FOR_ADDITIONAL_FRAUD_VERIFICATION("SCREEN_SUCCESS_FRAUD"),
    REJECTED_BECAUSE_OF_FRAUD("SCREEN_REJECTED_FRAUD"),
    REJECTED("SCREEN_REJECTED_DEFAULT"),
    ADDED_TO_BASKET("SCREEN_SUCCESS_BASKET"),
    FAILED_TO_ADD_TO_BASKET("SCREEN_REJECTED_BASKET");

    /**
     * Returns displayKey rather than the constant name, so EXECUTED is written as
     * SCREEN_SUCCESS_DEFAULT.
     */
    override fun serialize() = displayKey

    /**
     * Unlike the other history enums, this serializer gets null instead of a fallback constant,
     * because Status has no UNKNOWN entry.
     */
    object LenientSerializer : StringEnumSerializer<Status>(values(), null)
}
}
