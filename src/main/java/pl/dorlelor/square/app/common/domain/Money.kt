/*
 * Money is an amount in a single currency, and every companion factory funnels into `of`, which
 * widens the amount's scale to at least two. Addition and subtraction require matching currencies
 * and rebuild through `of`, so results stay normalized. A lazily built FormattedMoney splits the
 * amount into sign, whole part and decimals for display, and isNegative reads its sign. The custom
 * serializer writes and reads the pair as two strings, and toString doubles as display text and
 * id.
 */
package pl.dorlelor.square.app.common.domain

import kotlin.math.max
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import unnamed.formatString

@Serializable(with = Money.Serializer::class)
data class Money(
    val amount: Amount,
    val currency: Currency
) : IdentifiablePlaceholder {

    /**
     * Built once per instance on first access; since amount and currency are immutable, the cached
     * parts never go stale.
     */
    val formatted: FormattedMoney by lazy {
        val sign = if (amount.isNegative) {
            Sign.Negative
        } else {
            Sign.Positive
        }

        FormattedMoney(
            sign = sign,
            wholePart = amount.integerPart,
            decimals = amount.fractionPart,
            currency = currency.name
        )
    }

    /**
     * Reading this forces the lazy formatted value if it has not been built yet.
     */
    val isNegative get() = formatted.sign == Sign.Negative

    /**
     * Throws IllegalArgumentException when currencies differ; the difference goes through `of`, so
     * its scale is at least two.
     */
    operator fun minus(other: Money): Money {
        if (this.currency != other.currency) {
            throw IllegalArgumentException("You cannot subtract MoneyValue with different currencies")
        }

        return of(this.amount - other.amount, this.currency)
    }

    /**
     * Uses the constructor directly rather than `of`, so the negated amount keeps whatever scale
     * it had.
     */
    operator fun unaryMinus() = Money(-this.amount, currency)

    operator fun plus(other: Money): Money {
        if (this.currency != other.currency) {
            throw IllegalArgumentException("You cannot add MoneyValue with different currencies")
        }

        return of(this.amount + other.amount, this.currency)
    }

    companion object {

        /**
         * The float's toString text passes through formatString and is then parsed like any other
         * string input.
         */
        fun ofFloat(f: Float, currency: Currency) =
            ofString(formatString(f.toString()), currency)

        fun ofStrings(input: String, currency: String): Money {
            return of(Amount.parse(input), Currency(currency))
        }

        fun ofString(input: String, currency: Currency): Money {
            return of(Amount.parse(input), currency)
        }

        // Amounts always carry at least two decimal places
        fun of(input: Amount, currency: Currency): Money {
            // For example, an amount with scale 1 is widened to scale 2, while one with scale 3
            // keeps 3 because max takes the larger.
            return Money(input.withScale(max(input.scale, 2)), currency)
        }

        fun of(amount: String, currency: Currency): Money = ofString(amount, currency)

        fun of(amount: String, currency: String): Money = ofStrings(amount, currency)

        /** [of] and [ofString] under the names the forms and mappers call. */
        fun create(amount: Amount, currency: Currency): Money = of(amount, currency)
        fun toMoney(amount: Amount, currency: Currency): Money = of(amount, currency)
        fun parse(amount: String, currency: Currency): Money = ofString(amount, currency)
        fun parse(amount: String, currency: String): Money = ofStrings(amount, currency)
    }

    enum class Sign {
        Positive,
        Negative
    }

    class FormattedMoney(
        val sign: Sign,
        val wholePart: String,
        val decimals: String,
        val currency: String
    )

    object Serializer : KSerializer<Money> {

        /**
         * Reusing Raw's descriptor makes formats see Money as an object with two string fields.
         */
        override val descriptor: SerialDescriptor = Raw.serializer().descriptor

        override fun deserialize(decoder: Decoder): Money {
            val raw = Raw.serializer().deserialize(decoder)
            // Decoding goes through ofStrings, so deserialized values get the same scale
            // normalization as parsed ones.
            return ofStrings(raw.amount, raw.currency)
        }

        override fun serialize(encoder: Encoder, value: Money) {
            Raw.serializer().serialize(encoder, Raw(value.amount.toString(), value.currency.name))
        }

        @Serializable
        data class Raw(
            val amount: String,
            val currency: String
        )
    }

    /**
     * Because id and displayText both reuse this, two Money values that print the same also share
     * an id.
     */
    override fun toString() = "$amount ${currency.name}"

    fun displayText() = toString()

    override val id: String
        get() = toString()
}
