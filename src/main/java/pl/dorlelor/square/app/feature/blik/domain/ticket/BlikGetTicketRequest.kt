/*
 * Carries an optional login for fetching a BLIK ticket; if the key is absent, login decodes as
 * null.
 */
package pl.dorlelor.square.app.feature.blik.domain.ticket

import kotlinx.serialization.Serializable

@Serializable
data class BlikGetTicketRequest(
    val login: String? = null,
)
