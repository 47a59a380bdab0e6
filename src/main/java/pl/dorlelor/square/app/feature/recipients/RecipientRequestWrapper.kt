/*
 * Serializable wrapper that nests a single Recipient.Request under a "recipient" key.
 */
package pl.dorlelor.square.app.feature.recipients

import kotlinx.serialization.Serializable

@Serializable
data class RecipientRequestWrapper(val recipient: Recipient.Request)
