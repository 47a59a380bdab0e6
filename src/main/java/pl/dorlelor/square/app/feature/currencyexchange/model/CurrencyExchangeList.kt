/*
 * Models a currency exchange response decoded with kotlinx.serialization, mapping snake_case wire
 * keys onto Kotlin property names. The outer list carries availability hours, the per-currency
 * entries and a delay before the next call, which DurationSecondsSerializer decodes. Each entry
 * holds ask and bid prices with optional trends and a history of timestamped rates. Trends use a
 * custom integer serializer.
 */
package pl.dorlelor.square.app.feature.currencyexchange.model

import kotlinx.datetime.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.AvailabilityHours
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.StaticDocumentPath
import pl.dorlelor.square.lib.serialization.DurationSecondsSerializer
import kotlin.time.Duration

@Serializable
data class CurrencyExchangeList(
    @SerialName("availability_hours")
    val availabilityHours: AvailabilityHours,
    @SerialName("data")
    val currencies: List<CurrencyExchange>,
    @SerialName("next_call_time")
    @Serializable(with = DurationSecondsSerializer::class)
    val nextCallTime: Duration,
) {

    /**
     * The ask value is exposed as buyPrice and the bid value as sellPrice; both trends accept null
     * from the input.
     */
    @Serializable
    data class CurrencyExchange(
        @SerialName("icon")
        val iconPath: StaticDocumentPath,
        @SerialName("ask")
        val buyPrice: Amount,
        @SerialName("ask_trend")
        val buyTrend: Trend?,
        @SerialName("bid")
        val sellPrice: Amount,
        @SerialName("bid_trend")
        val sellTrend: Trend?,
        @SerialName("currency")
        val currency: Currency,
        @SerialName("last_hours")
        val lastHours: List<ExchangeRate>,
        @SerialName("is_enabled")
        val isEnabled: Boolean,
    ) {

        @Serializable
        data class ExchangeRate(
            @SerialName("exchange_value")
            val rate: Amount,
            @SerialName("exchange_datetime")
            @Contextual
            val time: Instant,
        )

        /**
         * Binding the serializer on the class makes every Trend property use it without a
         * per-field annotation.
         */
        @Serializable(Trend.TrendSerializer::class)
        enum class Trend {
            NONE,
            RISING,
            FALLING;

            // The trend travels as an integer whose sign gives the direction.
            object TrendSerializer : KSerializer<Trend> {

                override val descriptor: SerialDescriptor =
                    PrimitiveSerialDescriptor("CurrencyExchangeTrend", PrimitiveKind.INT)

                /**
                 * Only the sign counts: 5 decodes to RISING, -3 to FALLING and 0 to NONE, so the
                 * magnitude is lost.
                 */
                override fun deserialize(decoder: Decoder): Trend =
                    decoder.decodeInt().run {
                        when {
                            this < 0 -> FALLING
                            this > 0 -> RISING
                            else -> NONE
                        }
                    }

                /**
                 * Writes the canonical values -1, 0 and 1, so decoding the output gives back the
                 * same Trend.
                 */
                override fun serialize(encoder: Encoder, value: Trend) {
                    encoder.encodeInt(
                        when (value) {
                            NONE -> 0
                            FALLING -> -1
                            RISING -> 1
                        }
                    )
                }
            }
        }
    }
}
