/*
 * Serializable two-value enum, encoded by constant name under default enum serialization.
 */
package pl.dorlelor.square.app.feature.notifications.domain

import kotlinx.serialization.Serializable

@Serializable
enum class PushHour {
    FULL,
    DAY
}
