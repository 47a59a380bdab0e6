/*
 * Models the JSON response listing banking activation steps as a sealed hierarchy of step classes.
 * Each entry in steps is decoded by BankingActivateStepSerializer. It reads the entry's "type"
 * field and picks the documents step, the security questionnaire step or the generic activation
 * step. Every step returns its id as accountName.
 */
package pl.dorlelor.square.app.feature.banking.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import pl.dorlelor.square.app.common.domain.DocumentFileData
import pl.dorlelor.square.app.common.domain.SerializableLabel
import pl.dorlelor.square.lib.serialization.SerializationConfig
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

@Serializable
data class BankingActivateStepsResponse(
    val steps: List<BankingActivateStep>,
) {
    @Serializable(with = BankingActivateStep.BankingActivateStepSerializer::class)
    sealed class BankingActivateStep : SerializableLabel {
        // Picks the concrete step serializer from the raw JSON "type" field.
        object BankingActivateStepSerializer : JsonContentPolymorphicSerializer<BankingActivateStep>(BankingActivateStep::class) {
            /**
             * The "type" value is encoded back to JSON text and compared with a quoted literal, so
             * only the JSON string "DOCUMENTS" matches here. A missing key encodes as null and
             * falls through to ActivationStep. An element that is not a JSON object makes
             * jsonObject throw.
             */
            override fun selectDeserializer(element: JsonElement) = when {
                SerializationConfig.lenientJson.encodeToString(
                    element.jsonObject["type"]
                ) == "\"DOCUMENTS\"" -> DocumentsStep.serializer()

                SerializationConfig.lenientJson.encodeToString(
                    element.jsonObject["type"]
                ) == "\"SECURITY_QUESTIONNAIRE\"" -> SecurityQuestionnaireStep.serializer()

                else -> ActivationStep.serializer()
            }
        }

        /**
         * The enum also has DOCUMENTS and SECURITY_QUESTIONNAIRE, although entries with those
         * types are sent to their own step classes above.
         */
        @Serializable(with = Type.TypeSerializer::class)
        enum class Type {
            NEW_PASSWORD_INTERNET,
            NEW_PASSWORD_PHONE,
            LOGIN_ALIAS,
            DOCUMENTS,
            SECURITY_QUESTIONNAIRE,
            DELIVERY_METHOD,
            UNKNOWN;

            // Unrecognised values fall back to UNKNOWN.
            object TypeSerializer : StringEnumSerializer<Type>(Type.values(), Type.UNKNOWN)
        }

        /**
         * Catch-all step for every other type. For example, "LOGIN_ALIAS" keeps its enum value,
         * while an unlisted "FOO" decodes with type UNKNOWN.
         */
        @Serializable
        data class ActivationStep(
            override val id: String,
            val type: Type,
            @SerialName("is_skippable")
            val isSkippable: Boolean,
        ) : BankingActivateStep() {
            override val accountName: String
                get() = id
        }

        @Serializable
        data class SecurityQuestionnaireStep(
            override val id: String,
            @SerialName("is_skippable")
            val isSkippable: Boolean,
            val questions: List<Questions>,
        ) : BankingActivateStep() {
            override val accountName: String
                get() = id

            @Serializable
            data class Questions(
                val id: String,
                val description: String,
                val hint: String,
            )
        }

        @Serializable
        data class DocumentsStep(
            override val id: String,
            @SerialName("is_skippable")
            val isSkippable: Boolean,
            val attachments: List<DocumentFileData> = emptyList(),
        ) : BankingActivateStep() {
            override val accountName: String
                get() = id
        }
    }
}
