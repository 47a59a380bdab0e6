/*
 * Models one alert item read with kotlinx.serialization: a type, an optional message parameter and
 * an optional level. Type and Level are both decoded by StringEnumSerializer. Type passes UNKNOWN
 * as the second argument and Level passes null. The message parameter is a sealed class.
 * MessageParameterSerializer picks its subtype by reading the JSON object's "type" field first.
 */
package pl.dorlelor.square.app.feature.settings.domain

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

@Serializable
data class AlertItemResponse(
    val type: Type,
    val value: MessageParameter?,
    val level: Level?
) {

    /**
     * MessageParameterSerializer chooses the subtype from the content, so no class discriminator
     * is used and "type" stays an ordinary property of each data subtype.
     */
    @Serializable(with = MessageParameterSerializer::class)
    sealed class MessageParameter {

        @Serializable
        data class MessageParameterString(
            val key: String,
            val value: String,
            val type: MessageParameterType
        ) : MessageParameter()

        @Serializable
        data class MessageParameterTranslate(
            val key: String,
            val value: String,
            val type: MessageParameterType
        ) : MessageParameter()

        /**
         * Decoded for any "type" that is missing, null, "UNKNOWN" or not one of the listed names.
         */
        @Serializable
        object Unknown : MessageParameter()

        enum class MessageParameterType {
            STRING,
            TRANSLATE,
            UNKNOWN
        }
    }

    @Serializable(with = Level.LevelSerializer::class)
    enum class Level {
        INFO,
        WARNING,
        DANGER;

        object LevelSerializer : StringEnumSerializer<Level>(Level.values(), null)
    }

    @Serializable(with = Type.TypeSerializer::class)
    enum class Type {
        ID_DOC_UNAVAILABLE,
        ID_DOC_EXPIRE,
        TRUSTED_DEVICE_EXPIRE,
        MIFID_NOT_COMPLETED,
        MIFID_MISSING_ACCOUNT,
        MIFID_PROPOSAL_NOT_AVAILABLE,
        MIFID_EXPIRING,
        MIFID_EXPIRED,
        MIFID_ANNEX,
        TRANSLATIONS,
        UNKNOWN;

        object TypeSerializer : StringEnumSerializer<Type>(Type.values(), Type.UNKNOWN)
    }
}

object MessageParameterSerializer :
    JsonContentPolymorphicSerializer<AlertItemResponse.MessageParameter>(
        AlertItemResponse.MessageParameter::class
    ) {

    // Picks the subtype serializer from the "type" field of the JSON object.
    @Suppress("IMPLICIT_CAST_TO_ANY")
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<AlertItemResponse.MessageParameter> {

        // jsonObject throws if the element is not a JSON object, and jsonPrimitive throws if
        // "type" is an array or object. A JSON null gives null through contentOrNull.
        val type = element.jsonObject["type"]?.jsonPrimitive?.contentOrNull
        // The name match is case-sensitive. For example, "TRANSLATE" selects
        // MessageParameterTranslate, but "translate" matches nothing and falls to Unknown.
        return when (AlertItemResponse.MessageParameter.MessageParameterType.values().firstOrNull { it.name == type }) {
            AlertItemResponse.MessageParameter.MessageParameterType.STRING -> AlertItemResponse.MessageParameter.MessageParameterString.serializer()
            AlertItemResponse.MessageParameter.MessageParameterType.TRANSLATE -> AlertItemResponse.MessageParameter.MessageParameterTranslate.serializer()
            else -> AlertItemResponse.MessageParameter.Unknown.serializer()
        }
    }
}
