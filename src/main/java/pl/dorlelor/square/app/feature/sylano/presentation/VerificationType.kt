package pl.dorlelor.square.app.feature.sylano.presentation

/**
 * The step a sylano verification screen runs: the ID document (the document step as a whole, or
 * its front or back side), the selfie, or one liveness challenge carrying the service's token.
 * Unknown stands for a challenge name the app doesn't know.
 */
sealed class VerificationType {

    /**
     * The document step; its photo is handed to the session together with documentType().
     */
    object Document : VerificationType() {
        fun documentType(): String = "DOCUMENT"
    }

    object DocumentFront : VerificationType()

    object DocumentBack : VerificationType()

    object Selfie : VerificationType()

    /**
     * Challenges are data classes, so two with the same token are equal (completed challenges are
     * kept in a set).
     */
    sealed class Challenge : VerificationType() {
        abstract val token: String

        data class Blink(override val token: String) : Challenge()

        data class LookDown(override val token: String) : Challenge()

        data class LookUp(override val token: String) : Challenge()

        data class LookLeft(override val token: String) : Challenge()

        data class LookRight(override val token: String) : Challenge()
    }

    object Unknown : VerificationType()
}
