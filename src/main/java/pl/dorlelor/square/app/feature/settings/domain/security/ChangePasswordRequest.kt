/*
 * Holds a password change request whose fields serialize under snake_case JSON keys, with
 * additionalData optional and null by default. The companion invoke lets callers build it from
 * either of two sets of argument names. For each field it takes the first non-null name of its
 * pair.
 */
package pl.dorlelor.square.app.feature.settings.domain.security

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.AdditionalData

@Serializable
data class ChangePasswordRequest(
    @SerialName("actual_password")
    val actualPassword: String,

    @SerialName("new_password")
    val newPassword: String,

    @SerialName("repeated_new_password")
    val repeatedNewPassword: String,

    @SerialName("is_password_plain")
    val isPasswordPlain: Boolean,

    @SerialName("additional_data")
    val additionalData: AdditionalData? = null
) {
    /**
     * When both names of a pair are set, the first wins: oldPassword = "a" with oldPass = "b"
     * gives actualPassword "a". A pair that is entirely null makes requireNotNull throw
     * IllegalArgumentException. This path never sets additionalData.
     */
    companion object {
        /** The request under the names the plain and pattern password forms give its fields, in the same order. */
        operator fun invoke(
            oldPassword: String? = null,
            oldPass: String? = null,
            newPassword: String? = null,
            newPass: String? = null,
            newPasswordRepeat: String? = null,
            newPassRepeat: String? = null,
            confirmed: Boolean? = null,
            ignoreDuplication: Boolean? = null,
        ) = ChangePasswordRequest(
            actualPassword = requireNotNull(oldPassword ?: oldPass),
            newPassword = requireNotNull(newPassword ?: newPass),
            repeatedNewPassword = requireNotNull(newPasswordRepeat ?: newPassRepeat),
            isPasswordPlain = requireNotNull(confirmed ?: ignoreDuplication),
        )
    }
}
