/*
 * Maps a transfer request details response into the screen's sections: a header section (status,
 * title, amounts, dates) followed by receiver groups. createState is the only public entry and
 * picks the compact layout when isSingle is set, the standard one otherwise. Both layouts share
 * buildHeaderSection, switched by isSingleLabel. The receivers section is either status groups in
 * a fixed order or one headerless group of all receivers. Group headers, per-receiver actions,
 * reject reasons and the expiry row come from DetailsFactory; the mapper keeps no state.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.details

import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.mapper.InitialsMapper
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.time.DateTimeExtensions
import pl.dorlelor.square.app.common.util.GroupingFormatter
import pl.dorlelor.square.app.common.util.StringCleaner
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikP2prReceiversDetails
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.RequestP2prDetailsResponse
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.TransferRequestState
import pl.dorlelor.square.app.feature.blik.transferRequest.common.mapper.TransferRequestListItemMapper
import pl.dorlelor.square.app.widget.InitialsBadgeModel
import pl.dorlelor.square.app.widget.ProgressModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.option.InitialsOptionItem
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.progress.amountProgress.AmountProgressModel
import pl.dorlelor.square.app.widget.lists.progress.amountProgress.Progress
import pl.dorlelor.square.app.widget.lists.progress.amountProgress.invoke
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.app.widget.lists.row.TwoFlagTextRow
import pl.dorlelor.square.lib.translations.Translations
import kotlinx.datetime.LocalDate
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.PhoneNumber
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.mapper.time.formatDayMonthYear
import pl.dorlelor.square.app.widget.TextAction

/**
 * Builds the UI state for the BLIK transfer request details screen.
 *
 * The order of sections:
 * 1. Header (title, status, amounts, dates),
 * 2. One or more groups of receivers, grouped by receiver status.
 */
object DetailsStateMapper {

    /**
     * Returns the localized status label used as the title of the realization and cancellation date rows.
     *
     * @param status transfer request status
     * @return status label or `null` for an unsupported status
     */
    private fun statusLabel(status: TransferRequestState): RichText? {
        // Any status not listed, such as ACCEPTED or ERROR, is logged and gives null, and the date
        // row that asked for the label is then left out.
        return when (status) {
            TransferRequestState.NEW -> Translations.BlikTranslations.transferRequest.details.statusDates().pending()
            TransferRequestState.DECLINED, TransferRequestState.DECLINED_AUTOMATIC ->
                Translations.BlikTranslations.transferRequest.details.statusDates().declined()
            TransferRequestState.REVERSED ->
                Translations.BlikTranslations.transferRequest.details.statusDates().reversed()
            TransferRequestState.COMPLETED ->
                Translations.BlikTranslations.transferRequest.details.statusDates().completed()
            // Partly realized, not realized and timed-out requests all share the single "ended"
            // label.
            TransferRequestState.PARTLY_REALIZED, TransferRequestState.NOT_REALIZED, TransferRequestState.TIMEOUT ->
                Translations.BlikTranslations.transferRequest.details.statusDates().ended()
            else -> {
                SquareLogger.debug("Unsupported status: $status")
                null
            }
        }
    }

    /**
     * Builds the header section for standard and compact layouts.
     *
     * @param response details response
     * @param isSingleLabel true when using compact layout
     * @return header section state
     */
    private fun buildHeaderSection(response: RequestP2prDetailsResponse, isSingleLabel: Boolean): TransferRequestDetailsSections.DetailsSection {
        // The header has no button; a read-only holder of null stands as its button state.
        val header = ButtonHeader(
            title = Translations.BlikTranslations.transferRequest.details.headerTitle(),
            isActive = FlowFactory.createReadOnlyValue(null)
        )
        // The status text comes from a different list mapper per layout; see statusTitle.
        val status = TwoFlagTextRow(
            title = statusTitle(response.status, isSingleLabel)
        )
        // The reject reason is taken from the first receiver only, and it reaches the header only
        // in the compact layout (reasonNote). In the standard layout each receiver row shows its
        // own reason through buildReceiverItemWithNote.
        val reason = response.receivers.firstOrNull()?.let {
            DetailsFactory.createLabel(details = it)
        }
        val reasonView = reason?.let {
            MultiTitleRow(
                title = Translations.BlikTranslations.transferRequest.details.rejectReasonLabel(),
                subtitle = it
            )
        }
        val reasonNote = if (isSingleLabel) {
            reasonView
        } else {
            null
        }
        val title = MultiTitleRow(
            title = Translations.BlikTranslations.transferRequest.details.titleLabel(),
            subtitle = response.title
        )
        // Exactly one of amount and amountForm is set. The standard layout shows received against
        // requested with a progress bar, while the compact layout shows only the requested amount
        // as a plain row.
        val amount = if (isSingleLabel) {
            null
        } else {
            AmountProgressModel(
                valueA = AmountProgressModel.CaptionDescriptionModel(
                    caption = Translations.BlikTranslations.transferRequest.details.receivedAmountLabel(),
                    description = MoneyOptionsMapper.toLabel(money = response.amountReceived)
                ),
                valueB = AmountProgressModel.CaptionDescriptionModel(
                    caption = Translations.BlikTranslations.transferRequest.details.requestedAmountLabel(),
                    description = MoneyOptionsMapper.toLabel(money = response.amountRequested)
                ),
                progress = ProgressModel(
                    value = response.amountReceived.value.divide(response.amountRequested.value)
                )
            )
        }
        val amountForm = if (isSingleLabel) {
            MultiTitleRow(
                title = Translations.BlikTranslations.transferRequest.details.amountLabel(),
                subtitle = MoneyOptionsMapper.toLabel(money = response.amountRequested)
            )
        } else {
            null
        }
        // The send date row is present in both layouts and for every status.
        val sendDate = MultiTitleRow(
            title = Translations.BlikTranslations.transferRequest.details.sendDateLabel(),
            subtitle = DateTimeExtensions.toDateTimeText(dateTime = response.dateSend)
        )
        // The two date rows use disjoint conditions, so at most one of them appears.
        // PARTLY_REALIZED and COMPLETED are split by the receivers' statuses, NEW and TIMEOUT
        // reach only the realization row, and the declined, reversed and not-realized states reach
        // only the cancellation row.
        val realization = realizationDateRow(response)
        val cancellation = cancellationDateRow(response)
        return TransferRequestDetailsSections.DetailsSection(
            header = header,
            status = status,
            reason = reasonNote,
            title = title,
            amount = amount,
            form = amountForm,
            sendDate = sendDate,
            realization = realization,
            cancellation = cancellation
        )
    }

    private fun realizationDateRow(response: RequestP2prDetailsResponse): MultiTitleRow? = run {
        val realizationStatus = response.status
        // For example, a COMPLETED request with receivers [COMPLETED, ACCEPTED] gets this row. One
        // with receivers [COMPLETED, COMPLETED] gets the cancellation row instead. A
        // PARTLY_REALIZED request gets this row only while no receiver is in ERROR.
        val showRealizationStatus =
            (realizationStatus == TransferRequestState.PARTLY_REALIZED
                    && !response.receivers.map { it.status }.contains(TransferRequestState.ERROR)
                    ) || (response.status == TransferRequestState.COMPLETED
                    && response.receivers.map { it.status }.contains(TransferRequestState.ACCEPTED))
                    || listOf(TransferRequestState.NEW, TransferRequestState.TIMEOUT).contains(response.status)

        if(!showRealizationStatus){
            return@run null
        }

        // This row shows the expiry date, not the date of the last status change.
        val endDate = response.dateExpired
        // All four statuses that pass the check above have a label, so the row is returned
        // whenever the check passes.
        statusLabel(realizationStatus)?.let {
            MultiTitleRow(
                title = it,
                subtitle = TextNodeFactory.createPlainText(text = DateTimeExtensions.toDateTimeText(
                    dateTime = endDate))
            )
        }
    }

    private fun cancellationDateRow(response: RequestP2prDetailsResponse): MultiTitleRow? = run {
        val cancelationStatus = response.status
        // This mirrors the realization check. PARTLY_REALIZED with an ERROR receiver, or COMPLETED
        // with no ACCEPTED receiver, lands here, along with the declined, reversed and
        // not-realized states.
        val showCancelationDate = (cancelationStatus == TransferRequestState.PARTLY_REALIZED
                && response.receivers.map { it.status }.contains(TransferRequestState.ERROR)
                ) || (response.status == TransferRequestState.COMPLETED && !response.receivers.map { it.status }.contains(TransferRequestState.ACCEPTED)
                ) || listOf(
            TransferRequestState.DECLINED,
            TransferRequestState.DECLINED_AUTOMATIC,
            TransferRequestState.REVERSED,
            TransferRequestState.NOT_REALIZED
        ).contains(response.status)

        if(!showCancelationDate){
            return@run null
        }

        // The row also needs dateLastStatusChange; when it is null there is no row, even if the
        // check passed.
        response.dateLastStatusChange?.let { endDate ->
            statusLabel(cancelationStatus)?.let {
                MultiTitleRow(
                    title = it,
                    subtitle = TextNodeFactory.createPlainText(text = DateTimeExtensions.toDateTimeText(dateTime = endDate))
                )
            }
        }
    }

    /**
     * Builds the receivers section for the standard layout.
     *
     * @param response details response
     * @return receivers section state
     */
    private fun buildReceiversSection(response: RequestP2prDetailsResponse): TransferRequestDetailsSections.ReceiversSection {
        // The subtitle counts every receiver in the response, for example "(5)", while each group
        // header counts only its own members.
        val header = ButtonHeader(
            title = Translations.BlikTranslations.transferRequest.receivers().headerTitle(),
            subtitle = TextNodeFactory.createPlainText(text = "(${response.receivers.size})"),
            isActive = FlowFactory.createReadOnlyValue(null)
        )
        val groups = buildGroups(response = response)
        return TransferRequestDetailsSections.ReceiversSection(
            header = header,
            groups = groups
        )
    }

    /**
     * Builds the state for the standard layout.
     *
     * @param response details response
     * @return see [TransferRequestDetailsSections]
     */
    private fun buildStandardState(response: RequestP2prDetailsResponse): TransferRequestDetailsSections = TransferRequestDetailsSections(
        amount = buildHeaderSection(response = response, isSingleLabel = false),
        receivers = buildReceiversSection(response = response)
    )

    /**
     * Builds the receiver list item with actions and optional note.
     *
     * @param details receiver details
     * @param note optional note text
     */
    private fun buildReceiverItem(details: BlikP2prReceiversDetails, note: RichText?): InitialsOptionItem {
        // Whitespace is stripped before grouping, so whatever spacing the number arrived with is
        // replaced by the grouping by three.
        val phone = StringCleaner.removeWhitespace(value = details.phone.number)
        val phoneTextNode = TextNodeFactory.createPlainText(text = GroupingFormatter.groupByThree(value = phone))
        // With a name, the name is the title and the phone is the subtitle. Without one, the phone
        // becomes the title and the subtitle is null, so the phone never appears twice.
        val textNode = details.name?.let { TextNodeFactory.createPlainText(text = it) }
            ?: phoneTextNode
        val item = MultiTextItem(
            topTitle = null,
            title = textNode,
            subtitle = if(details.name == null) null else phoneTextNode,
            bottomTitle = note,
            id = ""
        )
        val icon = InitialsBadgeModel.createNormal(title = TextNodeFactory.createPlainText(text = InitialsMapper.initials(name = details.name.orEmpty())))
        // The action comes from DetailsFactory.createActionsFor and is null when the receiver's
        // status and permissions allow no operation.
        return InitialsOptionItem(
            content = item,
            icon = icon,
            action = DetailsFactory.createActionsFor(details = details)
        )
    }

    /**
     * Standard-layout rows carry the receiver's reject reason as their bottom line.
     */
    private fun buildReceiverItemWithNote(details: BlikP2prReceiversDetails) = buildReceiverItem(details , DetailsFactory.createLabel(details))

    /**
     * Compact-layout rows carry no note, because that layout shows the reason in the header
     * section instead.
     */
    private fun buildReceiverItemPlain(details: BlikP2prReceiversDetails) = buildReceiverItem(details, null)

    private fun buildStatusGroup(response: RequestP2prDetailsResponse, statuses: List<TransferRequestState>): TransferRequestDetailsSections.ReceiverSubsection? {
        // Membership depends only on the receiver's own status. A group with no matching receivers
        // is dropped entirely, header included.
        val receiverDetails = response.receivers.filter { statuses.contains(it.status) }
        if (receiverDetails.isEmpty()) {
            return null
        }

        // The first status in the list stands for the whole group when choosing the title, the
        // bulk action and the status row. The NEW/ACCEPTED group therefore uses NEW, which
        // DetailsFactory treats the same as ACCEPTED.
        val groupHeader = DetailsFactory.createOptionGroup(status = statuses.first(), items = receiverDetails)
        val status = DetailsFactory.createStatusRow(response = response, status = statuses.first(), items = receiverDetails)
        val receivers = receiverDetails.map { buildReceiverItemWithNote(details = it) }

        return TransferRequestDetailsSections.ReceiverSubsection(
            header = groupHeader,
            status = status,
            receivers = receivers
        )
    }

    private fun buildGroups(response: RequestP2prDetailsResponse): List<TransferRequestDetailsSections.ReceiverSubsection> {
        // This fixes the display order: pending, expired, declined, reversed, failed, completed. A
        // receiver whose status is in none of these lists appears in no group of the standard
        // layout.
        return listOfNotNull(
            buildStatusGroup(response, listOf(TransferRequestState.NEW, TransferRequestState.ACCEPTED)),
            buildStatusGroup(response, listOf(TransferRequestState.TIMEOUT)),
            buildStatusGroup(response, listOf(TransferRequestState.DECLINED, TransferRequestState.DECLINED_AUTOMATIC)),
            buildStatusGroup(response, listOf(TransferRequestState.REVERSED)),
            buildStatusGroup(response, listOf(TransferRequestState.ERROR)),
            buildStatusGroup(response, listOf(TransferRequestState.COMPLETED))
        )
    }


    /**
     * Builds the state for the compact layout.
     *
     * @param response details response
     * @return see [TransferRequestDetailsSections]
     */
    private fun buildCompactState(response: RequestP2prDetailsResponse): TransferRequestDetailsSections = TransferRequestDetailsSections(
        amount = buildHeaderSection(response = response, isSingleLabel = true),
        receivers = buildSingleReceiverSection(response = response)
    )

    private fun buildSingleReceiverGroup(response: RequestP2prDetailsResponse): TransferRequestDetailsSections.ReceiverSubsection {
        // The status row is chosen by the first receiver's status but checks permissions across
        // all receivers. With no receivers the row is null, and the group is still built with an
        // empty list.
        val status = response.receivers.firstOrNull()?.let {
            DetailsFactory.createStatusRow(
                response = response,
                status = it.status,
                items = response.receivers
            )
        }
        return TransferRequestDetailsSections.ReceiverSubsection(
            header = null,
            status = status,
            receivers = response.receivers.map {  buildReceiverItemPlain(details = it) }
        )
    }

    /**
     * Builds the receivers section for the compact layout.
     *
     * @param response details response
     * @return receivers section state
     */
    private fun buildSingleReceiverSection(response: RequestP2prDetailsResponse): TransferRequestDetailsSections.ReceiversSection {
        // Unlike the standard header, the single-receiver header has no "(n)" subtitle.
        return TransferRequestDetailsSections.ReceiversSection(
            header = ButtonHeader(
                title = Translations.BlikTranslations.transferRequest.receivers().singleHeaderTitle(),
                isActive = FlowFactory.createReadOnlyValue(null)
            ),
            groups = listOf(buildSingleReceiverGroup(response = response))
        )
    }

    /**
     * Resolves the main status label for the current layout.
     *
     * @param state transfer request status
     * @param isSingleLabel true when using compact layout
     */
    private fun statusTitle(state: TransferRequestState, isSingleLabel: Boolean): RichText = if (isSingleLabel) {
        // The compact layout uses mapStatus and the standard layout uses mapStatusByOrdinal. If
        // either returns null, the status shows as empty text.
        TransferRequestListItemMapper.mapStatus(status = state)
    } else {
        TransferRequestListItemMapper.mapStatusByOrdinal(status = state)
    } ?: TextNodeFactory.createPlainText(text = "")


    /**
     * Creates UI state for the details screen.
     *
     * @param model details response model
     * @return state for all sections in the view
     */
    fun createState(model: RequestP2prDetailsResponse) = if (model.isSingle) {
        // Compact state: header with a single amount row and the optional reason, then one
        // headerless group of plain receiver rows.
        buildCompactState(response = model)
    } else {
        // Standard state: header with amounts, progress and date rows, then status groups whose
        // rows carry reject reasons.
        buildStandardState(response = model)
    }
}

// The mapper's calls in the form written above; each hands on to the declaration under its own names.

/** A header with no button: the empty holder stands as its button state. */
private fun ButtonHeader(title: RichText, subtitle: RichText? = null, isActive: StateHolder<*>) =
    ButtonHeader(title = title, subtitle = subtitle, button = isActive)

private fun TwoFlagTextRow(title: RichText) = TwoFlagTextRow(description = title)

/** A row whose value is plain text (the request's title, a date). */
private fun MultiTitleRow(title: RichText, subtitle: String) =
    MultiTitleRow(title = title, subtitle = TextNodeFactory.createPlainText(text = subtitle))

private val Money.value get() = amount

/** The received share of the requested amount, as the savings goals measure their progress. */
private fun Amount.divide(other: Amount) = toDoubleWithMaxScale(other)

private fun ProgressModel(value: Double) = ProgressModel(defaultProgress = value)

/** The request's dates are days (no time of day): their day-month-year text. */
private fun DateTimeExtensions.toDateTimeText(dateTime: LocalDate) = dateTime.formatDayMonthYear()

private fun StringCleaner.removeWhitespace(value: String) = removeWhitespace(text = value)

/** The receiver's national number (without the country prefix), which the row groups by three. */
private val PhoneNumber.number get() = phoneNumber

private fun GroupingFormatter.groupByThree(value: String) = groupByThree(stringToGroup = value)

/** A receiver's texts: the name as the title, the phone under it and the reject reason below. */
private fun MultiTextItem(topTitle: RichText?, title: RichText, subtitle: RichText?, bottomTitle: RichText?, id: String) =
    MultiTextItem(caption = topTitle, title = title, description = subtitle, description2 = bottomTitle, testTag = id)

private fun InitialsBadgeModel.Companion.createNormal(title: RichText) = createNormal(initials = title)

private fun InitialsOptionItem(content: MultiTextItem, icon: InitialsBadgeModel, action: TextAction?) =
    InitialsOptionItem(labels = content, initials = icon, textAction = action)
