/*
 * Models the JSON body sent to create a session: a login, an optional method, optional
 * credentials, device identifiers, language, process data and an application registration, all
 * written with kotlinx.serialization. The secondary constructor maps the login use case's
 * parameters onto these wire fields. Language and ProcessDataType are written as strings through
 * StringEnumSerializer. ProcessData decoding always goes through LoginQrRequest.
 */
package pl.dorlelor.square.app.feature.session.domain

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import pl.dorlelor.square.app.common.domain.AdditionalData
import pl.dorlelor.square.app.feature.rat.domain.RegisterApplicationListRequest
import pl.dorlelor.square.lib.serialization.StringEnumSerializer
import pl.dorlelor.square.lib.serialization.TextSerializable

/**
 * Every field except login and method has a null default, so callers pass only what their login
 * path needs; method has no default and must be given, even if null.
 */
@Serializable
data class CreateSessionRequest(
    val login: String,
    val method: Method?,
    val password: String? = null,
    val signature: String? = null,
    val secret: String? = null,
    @SerialName("device_uid")
    val deviceUUID: String? = null,
    @SerialName("device_uuid")
    val devicePernamentUUID: String? = null,
    @SerialName("additional_data")
    val additionalData: AdditionalData? = null,
    @SerialName("not_migrated_logins")
    val notMigratedLoginList: List<String>? = null,
    @SerialName("process_data")
    val processData: ProcessData? = null,
    val language: Language? = null,
    @SerialName("application_register")
    val applications: RegisterApplicationListRequest? = null,
) {
    /** The login use case's names for the same fields (SessionCreateRequestFactory). */
    constructor(
        method: Method?,
        username: String,
        password: String? = null,
        biometricPassword: String? = null,
        deviceType: String?,
        deviceName: String?,
        localProfiles: List<String>?,
        legacyProfileSecret: String? = null,
        processData: ProcessData?,
        language: Language?,
        addNotification: RegisterApplicationListRequest?,
    ) : this(
        login = username,
        method = method,
        password = password,
        signature = biometricPassword,
        secret = legacyProfileSecret,
        deviceUUID = deviceType,
        devicePernamentUUID = deviceName,
        notMigratedLoginList = localProfiles,
        processData = processData,
        language = language,
        applications = addNotification,
    )

    /**
     * It has no custom serializer, so the default enum serializer writes the constant's name, such
     * as "PASSWORD".
     */
    enum class Method {
        PASSWORD,
        BIOMETRIC,
    }

    /**
     * Language is written as its code through serialize(); all three codes match their constant
     * names, so PL is written as "PL".
     */
    @Serializable(Language.LanguageSerializer::class)
    enum class Language(
        val code: String
    ) : TextSerializable {
        PL("PL"),
        EN("EN"),
        UK("UK");

        override fun serialize(): String = code

        /**
         * Language passes null as the second StringEnumSerializer argument, while ProcessDataType
         * passes UNKNOWN.
         */
        object LanguageSerializer : StringEnumSerializer<Language>(values(), null)
    }

    @Serializable(ProcessData.ProcessDataSerializer::class)
    sealed class ProcessData {
        object ProcessDataSerializer : JsonContentPolymorphicSerializer<ProcessData>(ProcessData::class) {
            // Only the QR login variant exists, so every payload is decoded as it.
            override fun selectDeserializer(element: JsonElement): DeserializationStrategy<ProcessData> {
                // The payload's "type" value is never read here, so JSON whose type is "UNKNOWN"
                // is still decoded as a LoginQrRequest.
                return LoginQrRequest.serializer()
            }
        }

        @Serializable
        data class LoginQrRequest(
            @SerialName("qr_uuid")
            val uuid: String? = null,
            @SerialName("short_code")
            val shortCode: String? = null,
            @EncodeDefault
            val type: ProcessDataType = ProcessDataType.QRCODE,
        ) : ProcessData() {
            /** The QR login's names: the scanned code's UUID or the short code typed in. */
            constructor(loginQrCode: String? = null, shortLoginQrCode: String? = null) :
                this(uuid = loginQrCode, shortCode = shortLoginQrCode)
        }

        /**
         * UNKNOWN is passed to the serializer below, while the QR request's default is QRCODE.
         */
        @Serializable(ProcessDataType.ProcessDataTypeSerializer::class)
        enum class ProcessDataType {
            QRCODE,
            UNKNOWN;

            object ProcessDataTypeSerializer : StringEnumSerializer<ProcessDataType>(
                values(),
                UNKNOWN,
            )
        }
    }
}
