/*
 * Carries the unread message count, decoded from the serialized field unread.
 */
package pl.dorlelor.square.app.feature.contact.messages.domain

import kotlinx.serialization.Serializable

@Serializable
data class CounterMessageResponse(
    val unread: Int,
)
