/*
 * Wire form of a verification result; toModel passes the same list and flag into
 * VerificationResult without mapping the items.
 */
package pl.sylano.networking.data.dto.verification_result

data class VerificationResultDto(
    val unit_verifications: List<UnitVerification>,
    val valid: Boolean
) {
    fun toModel(): VerificationResult {
        return VerificationResult(unit_verifications, valid)
    }
}
