/*
 * Models how a user enters the internet banking password. Masked carries a comma-separated list of
 * character positions, and Hidden carries nothing. The custom Serializer maps both cases onto one
 * structure with an is_password_plain flag and an optional password_combinations string.
 */
package pl.dorlelor.square.app.feature.user

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Abstraction layer for password types comparison. App supports
 * Masked password - where user will always have to enter password combinations.
 * Hidden password - where a user will always type a whole password
 */
@Serializable(with = InternetBankingPasswordType.Serializer::class)
sealed class InternetBankingPasswordType {

    class Masked(val passwordCombinations: String) : InternetBankingPasswordType() {

        /**
         * Computed eagerly at construction: each comma-separated entry is parsed and shifted by
         * one, so "0,2,5" gives [1, 3, 6]; any entry that is not a plain integer makes toInt
         * throw.
         */
        val combinationNumbers = passwordCombinations.split(",").map { it.toInt() + 1 }

        /**
         * Equality depends only on passwordCombinations, since combinationNumbers is derived from
         * it.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Masked) return false

            if (passwordCombinations != other.passwordCombinations) return false

            return true
        }

        override fun hashCode(): Int {
            return passwordCombinations.hashCode()
        }

        override fun toString(): String {
            return "Masked(passwordCombinations=$passwordCombinations)"
        }
    }

    object Hidden : InternetBankingPasswordType()

    object Serializer : KSerializer<InternetBankingPasswordType> {

        /**
         * Element indexes 0 and 1 here are the indexes used by deserialize and serialize.
         */
        override val descriptor: SerialDescriptor = buildClassSerialDescriptor("GetPasswordType") {
            element("is_password_plain", Boolean.serializer().descriptor)
            element("password_combinations", String.serializer().nullable.descriptor, isOptional = true)
        }

        override fun deserialize(decoder: Decoder): InternetBankingPasswordType {
            // Both values start as null so that a field absent from the input can be told apart
            // from a decoded value.
            var isPlain: Boolean? = null
            var combinations: String? = null

            return decoder.beginStructure(descriptor).run {
                loop@ while (true) {
                    // Fields may arrive in any order; the loop stops at DECODE_DONE, and any other
                    // index fails.
                    when (val index = decodeElementIndex(descriptor)) {
                        DECODE_DONE -> break@loop
                        0 -> isPlain = decodeBooleanElement(descriptor, index)
                        1 -> combinations = decodeSerializableElement(descriptor, index, String.serializer().nullable)
                        else -> error("Unexpected index: $index")
                    }
                }

                // A false flag with combinations yields Masked, so {false, "1,4"} gives
                // Masked("1,4"). A true flag yields Hidden even if combinations are present. A
                // missing flag, or false without combinations, throws IllegalStateException.
                val type = when {
                    combinations != null && isPlain == false -> Masked(combinations!!)
                    isPlain == true -> Hidden
                    else -> error("wrong json response")
                }
                endStructure(descriptor)
                type
            }
        }

        override fun serialize(encoder: Encoder, value: InternetBankingPasswordType) {
            val password = value

            encoder.apply {
                beginStructure(descriptor).apply {

                    when (password) {
                        is Masked -> {
                            // Hidden writes only the flag, and deserialize reads the missing
                            // combinations back as Hidden.
                            encodeBooleanElement(descriptor, 0, false)
                            encodeStringElement(descriptor, 1, password.passwordCombinations)
                        }
                        Hidden -> encodeBooleanElement(descriptor, 0, true)
                    }

                    endStructure(descriptor)
                }
            }
        }
    }
}
