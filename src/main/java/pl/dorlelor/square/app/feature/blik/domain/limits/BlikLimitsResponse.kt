/*
 * Models a BLIK limits response decoded with kotlinx.serialization: four per-channel limits, a
 * global limit and optional transfer-request limits. Each channel field is read through its own
 * serializer object, which runs the generated BlikLimit serializer and then stamps that channel's
 * LimitType into the limit, so consumers can tell the four limits apart after decoding.
 */
package pl.dorlelor.square.app.feature.blik.domain.limits

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import pl.dorlelor.square.app.common.domain.Money

/**
 * Only transferRequestLimits has a default (null), so a payload without the "blikP2prLimit" key
 * still decodes.
 */
@Serializable
data class BlikLimitsResponse(
    @Serializable(with = CashSerializer::class)
    val cash: BlikLimit,
    @Serializable(with = ChequeSerializer::class)
    val cheque: BlikLimit,
    @Serializable(with = InternetSerializer::class)
    val internet: BlikLimit,
    @Serializable(with = NoncashSerializer::class)
    val noncash: BlikLimit,
    val global: BlikGlobalLimit,
    @SerialName("blikP2prLimit")
    val transferRequestLimits: BlikTransferRequestLimit? = null
) {

    @Serializable
    data class BlikGlobalLimit(
        val daily: Money,
        val monthly: Money,
        val single: Money,
        @SerialName("amount_min")
        val amountMin: Money?
    )

    @Serializable
    data class BlikTransferRequestLimit(
        @SerialName("min_amount_limit")
        val minAmount: Money,
        @SerialName("max_amount_limit")
        val maxAmount: Money,
        @SerialName("max_contact_limit_per_package")
        val maxContactLimitPerPackage: Int
    )

    @Serializable
    data class BlikLimit(
        @SerialName("amount_limit")
        val amountLimit: Money,
        @SerialName("amount_limit_max")
        val amountLimitMax: Money,
        @SerialName("amount_limit_min")
        val amountLimitMin: Money,
        @SerialName("amount_used")
        val amountUsed: Money,
        @SerialName("quantity_used")
        val quantityUsed: Int? = null,
        @SerialName("quantity_limit")
        val quantityLimit: Int? = null,
        @SerialName("quantity_limit_min")
        val quantityLimitMin: Int? = null,
        @SerialName("quantity_limit_max")
        val quantityLimitMax: Int? = null,
        @Transient
        val type: LimitType = LimitType.UNKNOWN
    )

    // Decodes a BlikLimit and tags it with the limit type of the field it was read from.
    abstract class BlikLimitSerializer(private val type: LimitType) : KSerializer<BlikLimit> {
        /**
         * Reusing the generated descriptor lets the format treat these fields exactly like a plain
         * BlikLimit.
         */
        override val descriptor: SerialDescriptor = BlikLimit.serializer().descriptor
        override fun deserialize(decoder: Decoder): BlikLimit {
            val blikLimit = BlikLimit.serializer().deserialize(decoder)
            // copy changes only type and keeps every decoded amount and quantity.
            return blikLimit.copy(type = type)
        }

        /**
         * Encoding writes no type, because the field is transient; on decoding, the field's
         * serializer supplies it again.
         */
        override fun serialize(encoder: Encoder, value: BlikLimit) = BlikLimit.serializer().serialize(encoder, value)
    }

    /**
     * One serializer object exists for each channel field and is referenced only from the
     * annotations above.
     */
    private object CashSerializer : BlikLimitSerializer(LimitType.CASH)

    private object ChequeSerializer : BlikLimitSerializer(LimitType.CHEQUE)

    private object InternetSerializer : BlikLimitSerializer(LimitType.INTERNET)

    private object NoncashSerializer : BlikLimitSerializer(LimitType.NONCASH)
}
