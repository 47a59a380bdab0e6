/*
 * Holds a reply counting processed receivers, with an optional total and new id, under snake_case
 * JSON keys.
 */
package pl.dorlelor.square.app.feature.blik.domain.transferRequest

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only receivers_processed is required when decoding; a missing receivers_total or id_new decodes
 * as null.
 */
@Serializable
data class BlikSentTransferRequestDetailsActionResponse(
    @SerialName("receivers_processed")
    val receiversProcessed: Int,
    @SerialName("receivers_total")
    val receiversTotal: Int? = null,
    @SerialName("id_new")
    val idNew: String? = null,
)
