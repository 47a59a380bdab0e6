/*
 * Drives the active sent-requests tab. getState assembles the screen from a paged use case, and
 * createRouter turns a tapped key into a navigation target. getDomainResult exposes the
 * refresher's result. Rows come from SentTransferMapper, which labels each request with its expiry
 * or reminder time, measured from the date-time provider. The add button and each row carry
 * ActiveTransferKey values, which createRouter reads back to pick the next screen.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.sentList.active

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.refresher.RefreshListener
import pl.dorlelor.square.app.common.presentation.usecase.PaginatedUseCase
import pl.dorlelor.square.app.common.presentation.uitl.UseCaseList
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikSentTransferRequestListResponse
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikSentTransferRequestListResponse.Request
import pl.dorlelor.square.app.feature.blik.transferRequest.details.TransferRequestIdentifier
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.option.ImageDescriptionOption
import pl.dorlelor.square.app.widget.lists.row.TaggedFlagRow
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations

class ActiveTransferPresentation(
    private val transferRequestListUseCase: PaginatedUseCase<BlikSentTransferRequestListResponse>,
    private val presentationFactory: AppComponent,
    private val dateTimeProvider: DateTimeProvider,
    private val refresher: RefreshListener
) : BasePresentation(), ActionPresentation, ActiveSentRequestView {

    /**
     * Built once and reused for every page. It reads the clock when each page is mapped, not here,
     * so labels reflect the time of mapping.
     */
    private val mapper = SentTransferMapper(dateTimeProvider)

    override fun getState()
        = GuardedTask {
            val title = Translations.BlikTranslations.blik().transferRequest().sentActive().listTitle()
            // The header and the empty-list text row, handed to UseCaseList.create beside the use
            // case.
            val list = ItemList(
                listOf(
                    ButtonHeader(Translations.BlikTranslations.blik().transferRequest().sentActive().listHeader()),
                    TaggedFlagRow(Translations.BlikTranslations.blik().transferRequest().sentActive().emptyListText()),
                )
            )
            // Each loaded response becomes one TransferRowState per request. The section returned,
            // the receiver of run, becomes the screen's request list next to the add button.
            UseCaseList.create(title, transferRequestListUseCase, list) { mapper.toItems(it) }.run {
                ActiveTransferScreen(
                    addButton = ImageDescriptionOption(
                        id = ActiveTransferKey.AddButtonKey,
                        image = ImageSource.IconImage(Icon.ServiceIcon.TRANSFER_REQUEST),
                        description = Translations.BlikTranslations.blik().transferRequest().sentActive().addButtonTitle()
                    ),
                    transferRequests = this
                )
            }
        }


    /**
     * Keys come from the add button and from rows keyed TransferKey(request id) by the mapper. Any
     * other Placeholder goes to handleUnhandledInteraction, with BackNavigation as the fallback
     * result.
     */
    override fun createRouter(entity: Placeholder): ActiveTransferNavigation {
        return when (entity) {
            // AddButtonKey is an object, so it matches by equality. TransferKey is a class, so it
            // needs an is check, whose smart cast lets transferId be read.
            ActiveTransferKey.AddButtonKey -> ActiveTransferNavigation.NewRequestNavigation(
                presentationFactory.createBlikTransferRequest()
            )
            is ActiveTransferKey.TransferKey -> ActiveTransferNavigation.DetailsNavigation(
                presentationFactory.createBlikTransferDetails(
                    TransferRequestIdentifier.ByRequestId(
                        requestId = entity.transferId
                    )
                )
            )
            else -> handleUnhandledInteraction(entity) { ActiveTransferNavigation.BackNavigation }
        }
    }

    /**
     * Whatever the refresher currently holds is reported as this presentation's result.
     */
    override fun getDomainResult(): StateHolder<*>
        = refresher.domainResult
}
