package pl.dorlelor.square.app.feature.notifications.domain

import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

@Serializable
enum class AuthorizationMethod : IdentifiablePlaceholder {
    MOBILE,
    SMS;

    override val id: String get() = name
}
