/*
 * Serializable payload holding an outgoing message's title, the sender's first and last name and
 * email, and the body.
 */
package pl.dorlelor.square.app.feature.contact.messages.domain

import kotlinx.serialization.Serializable

@Serializable
data class MessageSendRequest(
    val title: String,
    val firstname: String,
    val lastname: String,
    val email: String,
    val body: String,
)
