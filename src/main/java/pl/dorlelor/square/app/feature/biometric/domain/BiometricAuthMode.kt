package pl.dorlelor.square.app.feature.biometric.domain

/**
 * Texts of the biometric prompt: title, subtitle and the negative button.
 */
data class BiometricAuthMode(
    val title: String,
    val subtitle: String,
    val negativeButtonText: String,
)
