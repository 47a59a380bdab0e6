package pl.dorlelor.square.app.common.domain

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

@Serializable(with = Currency.CurrencySerializer::class)
data class Currency(
    val code: String,
) : IdentifiablePlaceholder, Descriptor {

    /**
     * Data-class equality compares code only, so a decoded Currency("PLN") also counts as default.
     */
    val isDefault: Boolean
        get() = this == DEFAULT

    object CurrencySerializer : KSerializer<Currency> {
        /**
         * Encoded as a bare string, not an object: Currency("EUR") round-trips as "EUR".
         */
        override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
            this::class.simpleName!!,
            PrimitiveKind.STRING,
        )
        override fun serialize(encoder: Encoder, value: Currency) {
            encoder.encodeString(value.name)
        }
        /**
         * Any string is accepted, so codes outside the companion constants decode without
         * complaint.
         */
        override fun deserialize(decoder: Decoder): Currency {
            return Currency(decoder.decodeString())
        }
    }

    override val id: String
        get() = name

    override val name: String
        get() = code

    /** The code, under the name the currency picker compares names with (`Currency.eur.value`). */
    val value: String
        get() = code

    override val description: String?
        get() = null

    companion object {
        val PLN = Currency("PLN")
        val EUR = Currency("EUR")
        val USD = Currency("USD")
        val GBP = Currency("GBP")
        val CHF = Currency("CHF")

        val DEFAULT = PLN

        // The same currencies under the lower-case names most callers use, as values and as calls.
        val pln get() = PLN
        val eur get() = EUR
        val usd get() = USD
        val gbp get() = GBP
        val chf get() = CHF
        val defaultCurrency get() = DEFAULT

        fun pln() = PLN
        fun eur() = EUR
        fun usd() = USD
        fun gbp() = GBP
        fun chf() = CHF
        fun defaultCurrency() = DEFAULT

        /** A currency by its code, under the argument name the currency picker passes (`Currency(value = name)`). */
        operator fun invoke(value: String) = Currency(code = value)
    }
}
