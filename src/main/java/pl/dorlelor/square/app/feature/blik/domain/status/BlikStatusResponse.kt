/*
 * kotlinx serialization model holding one required BlikStatus, so decoding needs the status field.
 */
package pl.dorlelor.square.app.feature.blik.domain.status

import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.feature.blik.domain.BlikStatus

@Serializable
data class BlikStatusResponse(
    val status: BlikStatus,
)
