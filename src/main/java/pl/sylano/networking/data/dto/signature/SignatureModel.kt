/*
 * Carries the result built by SignatureDto.toModel, and either field may be null.
 */
package pl.sylano.networking.data.dto.signature

import pl.sylano.networking.data.dto.verification_result.UnitVerification

data class SignatureModel(
    val unitVerifications: UnitVerification?,
    val valid: Boolean?
)
