/*
 * Holds configuration values as plain data with no logic of its own, and every field is nullable,
 * so callers must handle absent values.
 */
package pl.sylano.networking.data.dto.sv_services

/**
 * Both list fields have element type Any?, so they declare nothing about their contents.
 */
data class AppConfiguration(
    val activeDetectors: List<Any?>?,
    val bcName: String?,
    val colorPrimary: String?,
    val complianceAgreements: List<Any?>?,
    val finalScreen: String?,
    val isFinished: Boolean?,
    val mode: String?,
    val redirectTo: String?,
    val sessionLang: String?,
    val sessionLogoUrl: String?,
    val sessionThankyou: String?,
    val svLiteConfig: String?,
    val steps: String?,
    val verificationProcessLogo: String?,
    val clientName: String?,
    val infoText: String?
)
