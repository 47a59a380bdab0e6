package pl.dorlelor.square.app.feature.consent.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * status decodes by constant name, and redirectUrl may be null.
 */
@Serializable
data class ConsentRedirectResponseModel(
    @SerialName("redirect_url")
    val redirectUrl: String?,
    val status: Status,
) {
    /** The redirect address under the name the result mapper hands the quick-payment button (it opens it). */
    val key: String? get() = redirectUrl

    /**
     * Only "SUCCESS" or "ERROR" decode; any other status string fails deserialization.
     */
    enum class Status { SUCCESS, ERROR }
}
