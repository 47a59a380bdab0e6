/*
 * Holds a signature check result that Gson reads from JSON, and converts it into the app-side
 * SignatureModel.
 */
package pl.sylano.networking.data.dto.signature

import com.google.gson.annotations.SerializedName

import pl.sylano.networking.data.dto.verification_result.UnitVerification

data class SignatureDto(
    @SerializedName("unit_verifications")
    val unit_verifications: UnitVerification?,
    @SerializedName("valid")
    val valid: Boolean?
) {
    /**
     * Passes both values through as they are, nulls included.
     */
    fun toModel(): SignatureModel = SignatureModel(unitVerifications = unit_verifications, valid = valid)
}
