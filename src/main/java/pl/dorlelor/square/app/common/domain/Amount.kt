/*
 * Holds a money amount as a BigDecimal plus a display scale, and serializes it as one string.
 * Arithmetic keeps the exact BigDecimal result with the larger operand scale, so scale only shapes
 * the AppUtils-formatted text behind toString, id and serialization.
 */
package pl.dorlelor.square.app.common.domain

import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.max
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import pl.dorlelor.square.app.common.util.StringCleaner
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import unnamed.AppUtils

@Serializable(with = Amount.AmountSerializer::class)
data class Amount(
    private val value: BigDecimal,
    val scale: Int
) : Comparable<Amount>, IdentifiablePlaceholder {
    /**
     * Writes toString and reads it back through parse without a scale, so the decoded scale is the
     * digit count after the dot.
     */
    object AmountSerializer : KSerializer<Amount> {
        override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
            serialName = this::class.simpleName!!,
            kind = PrimitiveKind.STRING
        )

        override fun deserialize(decoder: Decoder): Amount {
            return parse(decoder.decodeString())
        }

        override fun serialize(encoder: Encoder, value: Amount) {
            encoder.encodeString(value.toString())
        }
    }

    /**
     * Zero counts as non-negative; evaluated once at construction.
     */
    val isNegative = value.signum() < 0

    // Unsigned: the formatted money carries the sign apart, and its mappers write the minus themselves.
    val integerPart by lazy {
        val value = value.abs().toBigInteger()
        value.toString().split(*charArrayOf())[0]
    }

    /**
     * Text after the first dot of toString(), or empty when it has none.
     */
    val fractionPart by lazy {
        toString().split('.', ignoreCase = false).let { if (it.lastIndex >= 1) it[1] else "" }
    }

    val isZeroValue: Boolean = fractionPart.isBlank() || Regex("^0*$").matches(fractionPart)

    /**
     * Divides this by other, rounding half up at the given scale, e.g. 10 / 3 at scale 2 gives
     * 3.33; a zero divisor throws ArithmeticException.
     */
    fun toDouble(other: Amount, scale: Int) =
        value.divide(other.value, scale, RoundingMode.HALF_UP).toString().toDouble()

    /**
     * Scale is the larger operand scale, never below 2: scales 0 and 1 give 2, and scales 4 and 2
     * give 4.
     */
    fun toDoubleWithMaxScale(other: Amount) =
        toDouble(other, max(max(scale, other.scale), 2))

    infix operator fun plus(other: Amount) =
        Amount(value.add(other.value), max(scale, other.scale))

    fun negate() = Amount(value.negate(), scale)

    operator fun unaryMinus() = negate()

    infix operator fun minus(other: Amount) =
        Amount(value.subtract(other.value), max(scale, other.scale))

    /**
     * Goes through Double.toString, so 2.5 parses with scale 1 before multiplying.
     */
    fun multiplyByDouble(other: Double) = this * Amount.parse(other.toString())

    /**
     * Keeps every digit: 1.5 × 2.25 holds 3.375 but gets scale 2.
     */
    operator fun times(other: Amount) = Amount(value.multiply(other.value), max(scale, other.scale))

    /**
     * Changes only the display scale; the stored value is untouched.
     */
    fun withScale(scale: Int) = Amount(value, scale)

    fun formatWithScale(scale: Int): String =
        AppUtils.formatNumberString(value.toString(), scale)

    fun isEqualToZero(): Boolean =
        compareTo(parse("0.0")) == 0

    /**
     * Ignores both scales, so 2.0 and 2.00 compare as 0 although the data-class equals tells them
     * apart.
     */
    override operator fun compareTo(other: Amount): Int =
        value.compareTo(other.value)

    override fun toString(): String = AppUtils.formatNumberString(value.toString(), scale)
    fun displayValue(): String = toString()

    override val id: String
        get() = toString()

    companion object {
        // Must stay above ZERO: companion properties initialise in order, and building ZERO
        // through parse already reads this pattern.
        private val emptyPattern = Regex("")

        fun zero(): Amount = ZERO

        // Value 0.0 with scale 2; zero() and zero return this same instance.
        val ZERO = parse("0.0", 2)

        val zero: Amount get() = ZERO

        fun parse(input: String, scale: Int? = null): Amount {
            val cleaned = input
                .replace(",", ".")
                .let(StringCleaner::removeWhitespace)
                .normalize()
            // An explicit scale wins; otherwise the scale is the count of characters after the
            // dot: "12,5" becomes "12.5" with scale 1, and "100" gets 0.
            val scale: Int =
                scale ?: cleaned
                    .indexOf(".")
                    .let { if (it < 0) 0 else cleaned.length - it - 1 }

            return Amount(
                BigDecimal(cleaned),
                scale
            )
        }

        fun String.parseAmount(): Amount = parse(this)

        // Null for null, empty or unreadable input; exceptions other than NumberFormatException
        // still propagate.
        fun parseOrNull(input: String?, scale: Int? = null): Amount? {
            return input
                ?.let {
                    if (it.isEmpty()) {
                        null
                    } else {
                        try {
                            parse(it, scale)
                        } catch (ex: NumberFormatException) {
                            null
                        }
                    }
                }
        }

        // Removes the matched part and left-pads the number with zeros using the number held in the match.
        private fun String.normalize(): String {
            val result = this
                .let { input ->
                    emptyPattern.find(input)?.takeIf { it.value.isNotEmpty() }?.let { match ->
                        val input = this.replace(match.value, "")
                        val expectedScaleLength = match.value.replace("", "").toInt()
                        val dotInIndex = input.indexOf(".")
                        val digits = dotInIndex
                        val prepend = "0".repeat(
                            n = (expectedScaleLength - digits).coerceIn(0, expectedScaleLength)
                        )
                        val padded = prepend + input
                        val number = padded
                            .substring(0, dotInIndex)
                            .plus(".")
                            .plus(padded.substring(dotInIndex, padded.length))
                        number
                    } ?: input
                }
            return result
        }
    }
}
