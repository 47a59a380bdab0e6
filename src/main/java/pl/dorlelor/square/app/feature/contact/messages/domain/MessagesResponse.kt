/*
 * One page of messages with its pagination data, read from the pagination key and exposed through
 * the paged source contract.
 */
package pl.dorlelor.square.app.feature.contact.messages.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Pagination
import pl.dorlelor.square.app.common.domain.PagedSource

/**
 * Neither field has a default, so decoding fails when either key is missing.
 */
@Serializable
data class MessagesResponse(
    val list: List<Message>,
    @SerialName("pagination")
    override val paginator: Pagination
) : PagedSource
