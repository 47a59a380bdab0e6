/*
 * Builds the archive tab's list state: getDomain wraps a ReceivedListState whose list comes from
 * UseCaseList.create, fed by the injected paginated use case. Each response the use case yields is
 * passed through the mapper, which turns every request into a TransferListItem via buildOption.
 * buildOption lays out three label and value rows and takes its subtitle from executionLabel,
 * which falls back to ReceivedStatusMapper for statuses it does not handle itself. The refresh
 * state is not owned here: getDomainResult hands out the RefreshListener's domainResult.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.archive

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.toDisplayText
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.refresher.RefreshListener
import pl.dorlelor.square.app.common.presentation.uitl.UseCaseList
import pl.dorlelor.square.app.common.presentation.usecase.PaginatedUseCase
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikReceivedTransferRequestListResponse
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.TransferRequestStatus
import pl.dorlelor.square.app.feature.blik.repository.BlikApiService
import pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.ReceivedStatusMapper
import pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.active.ReceivedListState
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.base.ListEntry
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.option.CaptionedOptionItem
import pl.dorlelor.square.lib.translations.Translations

/**
 * The received requests' archive tab: pages the requests that are no longer pending, one row each
 * with the sender, the amount, title and phone, and how the request ended. The rows open nothing.
 * The label, when given, heads the list.
 */
class ArchiveListViewModel(
    private val label: ArchivedRequestLabel,
    repository: BlikApiService,
    private val getTransfersUseCase: PaginatedUseCase<BlikReceivedTransferRequestListResponse>,
    private val refresher: RefreshListener,
) : BasePresentation(), ActionPresentation, ArchivedRequestsScreen {

    /**
     * Whatever refreshing and result state this screen shows belongs to the injected refresher, so
     * replacing it changes what the screen observes.
     */
    override fun getDomainResult(): StateHolder<*> = refresher.domainResult

    /**
     * The archive texts are read inside the task's block, so they are looked up when the block
     * runs rather than when the presentation is constructed.
     */
    override fun getDomain(): GuardedTask = GuardedTask {
        val archive = Translations.BlikTranslations.transferRequest.receivedList.archive
        // A null label.text makes let return null, so the list gets no ButtonHeader; the mapper
        // emits one row per request, for example three rows for a response holding three requests,
        // and none for an empty requests list.
        ReceivedListState(
            transferRequests = UseCaseList.create(
                title = archive.showMoreText,
                emptyTitle = archive.emptyListHeader,
                emptyText = archive.emptyListDescription,
                content = label.text?.let { ItemList(listOf(ButtonHeader(createPlainText(it)))) },
                useCase = getTransfersUseCase,
                mapper = { response -> response.requests.map { ReceivedListState.TransferListItem(buildOption(it)) } },
            ),
        )
    }

    /**
     * Reads the item texts on each call and builds the row from the request's sender, amount,
     * title, phone and status.
     */
    private fun buildOption(request: BlikReceivedTransferRequestListResponse.Request): CaptionedOptionItem {
        val item = Translations.BlikTranslations.transferRequest.receivedList.archive.item
        // The details keep this order: amount, then title, then phone number.
        val rows = listOf(
            MultiTextItem(item.amountLabel, MoneyOptionsMapper.toLabel(request.amountRequested)),
            MultiTextItem(item.titleLabel, createPlainText(request.title)),
            MultiTextItem(item.phoneNumberLabel, request.phone.toDisplayText()),
        )
        // Each row is wrapped in an anonymous ValueEntry with a null first argument, and its
        // spacing is overridden with the row's own spacing so the entry does not use ValueEntry's
        // default spacing.
        return CaptionedOptionItem(
            caption = createPlainText(request.senderName),
            details = rows.map { row -> object : ListEntry.ValueEntry(null, row) { override val spacing = row.spacing } },
            subtitle = executionLabel(request.status),
        )
    }

    /**
     * The archive's own label for how the request ended; a status without one (not ended yet,
     * error, unknown) shows the list's status title.
     */
    private fun executionLabel(status: TransferRequestStatus): RichText? {
        val label = Translations.BlikTranslations.transferRequest.receivedList.archive.item.executionLabel
        // Only five ended statuses get archive texts; each pairs its own text with a bullet
        // colour, and DECLINED_AUTOMATIC has its own wording but the same FAILURE bullet as
        // DECLINED and REVERSED.
        return when (status) {
            // COMPLETED is the only status marked with the SUCCESS bullet.
            TransferRequestStatus.COMPLETED -> label.completed.withStatus(RichText.Segment.StatusBullet.BulletStatus.SUCCESS)
            // A timed-out request gets the HIGHLIGHT bullet rather than FAILURE.
            TransferRequestStatus.TIMEOUT -> label.timeout.withStatus(RichText.Segment.StatusBullet.BulletStatus.HIGHLIGHT)
            TransferRequestStatus.DECLINED -> label.declined.withStatus(RichText.Segment.StatusBullet.BulletStatus.FAILURE)
            TransferRequestStatus.DECLINED_AUTOMATIC -> label.declinedAutomatic.withStatus(RichText.Segment.StatusBullet.BulletStatus.FAILURE)
            TransferRequestStatus.REVERSED -> label.reversed.withStatus(RichText.Segment.StatusBullet.BulletStatus.FAILURE)
            else -> ReceivedStatusMapper.statusTitle(status)
        }
    }
}
