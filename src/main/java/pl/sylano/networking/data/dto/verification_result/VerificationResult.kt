/*
 * Pairs an overall valid flag with its list of unit verifications.
 */
package pl.sylano.networking.data.dto.verification_result

data class VerificationResult(
    val unitVerifications: List<UnitVerification>,
    val valid: Boolean
)
