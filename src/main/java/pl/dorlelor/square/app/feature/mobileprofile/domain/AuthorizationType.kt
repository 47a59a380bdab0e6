package pl.dorlelor.square.app.feature.mobileprofile.domain

import kotlinx.serialization.SerialName
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

@kotlinx.serialization.Serializable
enum class AuthorizationType : IdentifiablePlaceholder {
    /**
     * Serialized as "TEXT", unlike id, which returns the constant name.
     */
    PATTERN, @SerialName("TEXT") TRADITIONAL_PASSWORD;

    override val id get() = name
}
