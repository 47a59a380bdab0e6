/*
 * Models an onboarding screen decoded with kotlinx.serialization: codeName comes from the
 * "code_name" key, and the screen holds a title, an optional description and image, and slides,
 * each with an icon.
 */
package pl.dorlelor.square.app.feature.banking.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class OnboardingResponse(
    @SerialName("code_name")
    val codeName: String,
    val description: String?,
    val image: String?,
    val slides: List<Slide>,
    val title: String,

    // Not part of the payload; always DEFAULT after deserialization.
    @Transient
    val onboardingType: BankingMode = BankingMode.DEFAULT,
) {
    /**
     * Every Slide and Icon field is non-null with no default, so a payload missing any of them
     * fails to decode.
     */
    @Serializable
    data class Slide(
        val description: String,
        val icon: Icon,
        val title: String
    ) {
        @Serializable
        data class Icon(
            val id: String,
            val name: String,
            val url: String
        )
    }
}
