/*
 * Holds the app configuration as Gson parses it from JSON, with each property bound to a
 * snake_case key by @SerializedName, and turns it into the AppConfiguration model through toModel.
 * Every property is nullable, so a key missing from the payload ends up as null rather than
 * failing the parse, and toModel carries those nulls across unchanged.
 */
package pl.sylano.networking.data.dto.sv_services

import com.google.gson.annotations.SerializedName

/**
 * The steps property is filled from either the key steps or mobile_app_steps. The two lists are
 * typed as Any?, so Gson chooses the element types itself.
 */
data class AppConfigurationDto(
    @SerializedName("active_detectors")
    val activeDetectors: List<Any?>?,
    @SerializedName("bc_name")
    val bcName: String?,
    @SerializedName("color_primary")
    val colorPrimary: String?,
    @SerializedName("compliance_agreements")
    val complianceAgreements: List<Any?>?,
    @SerializedName("final_screen")
    val finalScreen: String?,
    @SerializedName("is_finished")
    val isFinished: Boolean?,
    @SerializedName("mode")
    val mode: String?,
    @SerializedName("redirect_to")
    val redirectTo: String?,
    @SerializedName("session_lang")
    val sessionLang: String?,
    @SerializedName("session_logo_url")
    val sessionLogoUrl: String?,
    @SerializedName("session_thankyou")
    val sessionThankyou: String?,
    @SerializedName("sv_lite_config")
    val svLiteConfig: String?,
    @SerializedName(
        "steps",
        alternate = ["mobile_app_steps"]
    )
    val steps: String?,
    @SerializedName("verification_process_logo")
    val verificationProcessLogo: String?,
    @SerializedName("client_name")
    val clientName: String?,
    @SerializedName("info_text")
    val infoText: String?
) {
    /**
     * Uses named arguments, so reordering either class's constructor cannot silently swap two of
     * the many String fields.
     */
    fun toModel(): AppConfiguration {
        return AppConfiguration(
            activeDetectors = activeDetectors,
            bcName = bcName,
            colorPrimary = colorPrimary,
            complianceAgreements = complianceAgreements,
            finalScreen = finalScreen,
            isFinished = isFinished,
            mode = mode,
            redirectTo = redirectTo,
            sessionLang = sessionLang,
            sessionLogoUrl = sessionLogoUrl,
            sessionThankyou = sessionThankyou,
            svLiteConfig = svLiteConfig,
            steps = steps,
            verificationProcessLogo = verificationProcessLogo,
            clientName = clientName,
            infoText = infoText
        )
    }
}
