/*
 * Loads one page of a contact's messages. The paging base class supplies a Paginator, and loadPage
 * wraps it into a MessagesRequest for the repository.
 */
package pl.dorlelor.square.app.feature.contact.messages

import pl.dorlelor.square.app.common.domain.Paginator
import pl.dorlelor.square.app.common.presentation.usecase.PaginatedUseCase
import pl.dorlelor.square.app.feature.contact.messages.domain.MessagesFiltersRequest
import pl.dorlelor.square.app.feature.contact.messages.domain.MessagesRequest
import pl.dorlelor.square.app.feature.contact.messages.domain.MessagesResponse
import pl.dorlelor.square.app.feature.contact.messages.repository.MessagesRepository

/**
 * The contact, folder and filters are fixed at construction, so every page request repeats them
 * and only the paginator changes.
 */
class ContactMessagesPagedUseCase(
    private val contactId: String?,
    private val folderId: String?,
    private val filters: MessagesFiltersRequest?,
    private val repository: MessagesRepository,
) : PaginatedUseCase<MessagesResponse>(10) {

    override suspend fun loadPage(paginator: Paginator): MessagesResponse =
        repository.fetchMessages(MessagesRequest(contactId, folderId, filters, paginator))
}
