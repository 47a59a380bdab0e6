/*
 * Describes one check inside a verification result; SerializedName renames is_warning, while
 * pretty_name keeps its JSON spelling as the property name.
 */
package pl.sylano.networking.data.dto.verification_result

import com.google.gson.annotations.SerializedName

data class UnitVerification(
    @SerializedName("is_warning")
    val isWarning: Boolean,
    val message: String,
    val name: String,
    val parameters: Parameters,
    val passed: Boolean,
    val pretty_name: String,
    val status: Int
)
