/*
 * Holds one notification attribute decoded with kotlinx.serialization and turns the optional
 * header and body strings into typed AttributeField values. A field's type comes from its explicit
 * field-name value, or else from the subtype.
 */
package pl.dorlelor.square.app.feature.notifications.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

@Serializable
data class NotificationAttribute(
    val type: Type,
    val subtype: Subtype? = null,
    val caption: String? = null,
    private val header: String? = null,
    @SerialName("header_fieldname")
    private val headerFieldType: FieldType? = null,
    private val body: String? = null,
    @SerialName("body_fieldname")
    private val bodyFieldType: FieldType? = null,
    @SerialName("header_size")
    private val headerSize: Int? = null
) {
    @Transient
    val headerField: AttributeField? = header?.let { AttributeField(text = it, type = headerFieldType ?: subtype?.let { mapSubtypeToFieldType(subtype = it) })}
    @Transient
    val bodyField: AttributeField? = body?.let { AttributeField(text = it, type = bodyFieldType ?: subtype?.let { mapSubtypeToFieldType(subtype = it) })}

    /**
     * RECIPIENT, EDITABLE and UNKNOWN have no matching field type and map to null.
     */
    private fun mapSubtypeToFieldType(subtype: Subtype): FieldType? {
        return when (subtype) {
            Subtype.AMOUNT -> FieldType.MONEY
            Subtype.PHONENUMBER -> FieldType.PHONE_NUMBER
            Subtype.DATE -> FieldType.DATE
            else -> null
        }
    }

    @Serializable(with = Type.TypeSerializer::class)
    enum class Type {
        DATE, TITLE, SECTION, SUBTITLE, STATUS, RENEWABLEDATE, UNKNOWN;
        object TypeSerializer : StringEnumSerializer<Type>(enumValues(), UNKNOWN)
    }

    @Serializable(with = Subtype.SubtypeSerializer::class)
    enum class Subtype {
        AMOUNT, RECIPIENT, PHONENUMBER, EDITABLE, DATE, UNKNOWN;
        object SubtypeSerializer : StringEnumSerializer<Subtype>(enumValues(), UNKNOWN)
    }

    @Serializable(with = FieldType.FieldTypeSerializer::class)
    enum class FieldType {
        ACCOUNT_NUMBER, MONEY, PHONE_NUMBER, DATE, UNKNOWN;
        object FieldTypeSerializer : StringEnumSerializer<FieldType>(enumValues(), UNKNOWN)
    }

    data class AttributeField(val text: String, val type: FieldType?) {
        /**
         * Prints the prefix "Field" instead of the class name.
         */
        override fun toString(): String = "Field(text=$text, type=$type)"
    }
}
