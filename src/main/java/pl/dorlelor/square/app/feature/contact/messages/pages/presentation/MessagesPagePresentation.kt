/*
 * Sets up a paged view of message details. Its domain data is a fixed read-only title. Its config
 * is a guarded task that finds where the starting message sits among the already loaded responses.
 * It then builds a paginated list over the same data source, turning each loaded message into a
 * details presentation keyed by its accountName.
 */
package pl.dorlelor.square.app.feature.contact.messages.pages.presentation

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.uitl.FormDataSource
import pl.dorlelor.square.app.common.presentation.uitl.PaginatedList
import pl.dorlelor.square.app.di.PresentationFactory
import pl.dorlelor.square.app.feature.contact.messages.domain.MessagesRequest
import pl.dorlelor.square.app.feature.contact.messages.domain.MessagesResponse
import pl.dorlelor.square.lib.translations.Translations

class MessagesPagePresentation(
    private val initialItemId: String,
    private val paginator: FormDataSource,
    private val presentationFactory: PresentationFactory
) : BasePresentation(), MessagePagesContract {

    private val initialState = FlowFactory.createReadOnlyValue(Translations.MessagesTranslations.messageDetails.title)

    override fun getDomainData()
        = initialState

    override fun getConfig()
        = GuardedTask {
            // Example: if the loaded responses flatten to accountNames [a, b, c] and initialItemId
            // is "b", the index is 1. If there is no match, indexOf gives -1, which is replaced by
            // 0.
            val index = paginator.options.filterIsInstance<MessagesResponse>()
                .flatMap { it.list }
                .map { it.accountName }
                .indexOf(initialItemId)
                .takeIf { it != -1 }
                ?: 0
            // The mapper flattens all MessagesResponse pages, so the presentation order matches
            // the order used for the index.
            PaginatedList(
                maxOptions = index,
                paginator = paginator,
                mapper = { responses ->
                    responses.filterIsInstance<MessagesResponse>().flatMap { it.list }
                        .map { message ->
                            presentationFactory.createMessageDetails(
                                messageId = message.accountName
                            )
                        }
                }
            )
        }
}
