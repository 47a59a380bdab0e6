/*
 * Flattens a trips-browse response into the row models of a list screen. buildTripList can add a
 * header, then groups trips by entry date with the newest first. For each group it emits a
 * date-range header row followed by one row per trip. Each trip row combines the operator, the
 * plate, the amount and a payment badge from PaymentStatusMapper, plus a pay action only for
 * unpaid trips. The private top-level functions at the end map the argument names used here onto
 * the widget constructors' own parameter names.
 */
package pl.dorlelor.square.app.feature.highways.presentation.mapper

import kotlinx.datetime.LocalDate
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.common.util.formatter.DateRangeFormatter
import pl.dorlelor.square.app.common.util.toLocalDate
import pl.dorlelor.square.app.feature.highways.domain.HighwaysTripsBrowseItem
import pl.dorlelor.square.app.feature.highways.domain.HighwaysTripsBrowseResponse
import pl.dorlelor.square.app.feature.highways.presentation.tripList.TripPayment
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing.LeadingInsetKind.InsetNone
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing.Margin
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing.Margin.MarginNone
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.option.CheckableListItem
import pl.dorlelor.square.app.widget.lists.row.TwoFlagTextRow
import pl.dorlelor.square.lib.translations.Translations

object TripsBrowseMapper {

    private fun buildDateHeader(
        from: LocalDate,
        to: LocalDate,
        hasDivider: Boolean,
        topMargin: Margin
    ): TwoFlagTextRow {
        // Shows the range from the group's entry date to the given end date as plain text. Only
        // the top divider and the top margin vary, and the bottom spacing and both insets are
        // always none.
        return TwoFlagTextRow(
            left = TextNodeFactory.createPlainText(DateRangeFormatter.formatDateRange(from, to)),
            spacing = ListItemSpacing(
                hasDivider = hasDivider,
                hasBottomDivider = false,
                topSpacing = topMargin,
                bottomSpacing = MarginNone(),
                leadingSpacing = InsetNone,
                trailingSpacing = InsetNone
            )
        )
    }

    /**
     * Only PaymentStatus.NONE yields a TripPayment carrying the trip reference. Every other status
     * gives null, so the row has no action at all.
     */
    private fun buildPaymentAction(status: HighwaysTripsBrowseItem.PaymentStatus, tripRef: String): TextAction? {
        val action = if (status == HighwaysTripsBrowseItem.PaymentStatus.NONE)
            TripPayment(tripRef) else null

        return action?.let { type ->
            TextAction(
                actionText = Translations.HighwaysTranslations.tripsBrowse().item(),
                actionType = type
            )
        }
    }

    private fun buildHeader(): StateProvider {
        val tripsBrowseTranslation = Translations.HighwaysTranslations.tripsBrowse().part()

        // The header uses the preset spacing with no margins.
        return ButtonHeader(
            headline = tripsBrowseTranslation,
            spacing = ListItemSpacing.presetMarginNone()
        )
    }

    private fun buildTripItem(item: HighwaysTripsBrowseItem): StateProvider {
        // The null first argument fills the caption, which the adapter types as Nothing?, so no
        // caption can be passed.
        val text = MultiTextItem(
            null,
            bottomInfo = TextNodeFactory.createPlainText(item.operatorName),
            rightBottomInfo = MoneyOptionsMapper.toLabel(item.amount),
            rightTopInfo = TextNodeFactory.createPlainText(item.plateNumber),
            topRightBadgeText = PaymentStatusMapper.toPaymentStatusBadge(item.paymentStatus)
        )

        val action = buildPaymentAction(item.paymentStatus, item.tripRef)

        // Each trip row has only a bottom divider, which separates it from the next row or the
        // next date header.
        return CheckableListItem(
            itemInfo = text,
            subInfo = action,
            spacing = ListItemSpacing(
                hasDivider = false,
                hasBottomDivider = true,
                topSpacing = MarginNone(),
                bottomSpacing = MarginNone(),
                leadingSpacing = InsetNone,
                trailingSpacing = InsetNone
            )
        )
    }

    /**
     * An empty trips list returns an empty list, with no header and no groups.
     */
    fun buildTripList(
        showHeader: Boolean,
        response: HighwaysTripsBrowseResponse,
        currentDate: LocalDate
    ): List<StateProvider> {
        val list = mutableListOf<StateProvider>()

        // The header appears only when it is asked for and there is at least one trip. The same
        // flag also decides whether the first date header is styled as the top of the list.
        val hasCards = showHeader && response.trips.isNotEmpty()

        // header
        if (hasCards)
            list += buildHeader()

        // groupBy keeps the response order inside each group, and the stable descending sort then
        // puts the latest entry date first. It compares each group's first trip, whose date equals
        // the group key. For example, trips dated day 1, day 3 and day 1 give the groups [day 3]
        // and then [day 1, day 1].
        val groupOfTrips = response.trips
            .groupBy { trip -> trip.entryDate }
            .toList()
            .sortedByDescending { it.second.first().entryDate }

        // Each group becomes its own list of rows, and these lists are flattened in order onto
        // list after the header.
        groupOfTrips
            .mapIndexed { index, (_, trips) ->
                val combinedList = mutableListOf<StateProvider>()

                // The first group directly under the header has no top divider and gets the
                // regular margin. Every other group, and the first group when no header is shown,
                // gets a divider and the small margin.
                val isCurrentTop = hasCards && index == 0
                // The range always ends at currentDate rather than at the group's own date, so
                // each group shows from its entry date up to currentDate.
                combinedList += buildDateHeader(
                    trips.first().entryDate,
                    currentDate,
                    !isCurrentTop,
                    if (isCurrentTop) Margin.MarginRegular() else Margin.MarginSmall()
                )

                val builtTrips = trips.map {
                    buildTripItem(it)
                }

                combinedList += builtTrips

                combinedList
            }
            .also { items ->
                list += items.flatten()
            }

        // Returns a read-only copy, so callers cannot change the list used to build it.
        return list
            .toList()
    }
}

// The rows under the argument names this mapper passes; each hands them on under the declaration's own names.

/** The date header row: left is its text. */
private fun TwoFlagTextRow(left: RichText, spacing: ListItemSpacing) = TwoFlagTextRow(description = left, spacing = spacing)

/** hasDivider / hasBottomDivider are the top and bottom dividers, the spacings the margins and insets. */
private fun ListItemSpacing(
    hasDivider: Boolean,
    hasBottomDivider: Boolean,
    topSpacing: Margin,
    bottomSpacing: Margin,
    leadingSpacing: ListItemSpacing.LeadingInsetKind,
    trailingSpacing: ListItemSpacing.LeadingInsetKind,
) = ListItemSpacing(
    topVisible = hasDivider,
    bottomVisible = hasBottomDivider,
    topMargin = topSpacing,
    bottomMargin = bottomSpacing,
    leadingInset = leadingSpacing,
    trailingInset = trailingSpacing,
)

/** The pay action: actionText is its text, actionType the entity it raises. */
private fun TextAction(actionText: RichText, actionType: TripPayment) = TextAction(text = actionText, action = actionType)

/**
 * The trip row: the operator (bottomInfo) and the amount (rightBottomInfo) as the lower line, the plate (rightTopInfo) as the
 * upper one and the payment status bullet (topRightBadgeText) as the row's status. The row has no caption and no title, so its
 * test tag is the operator's.
 */
private fun MultiTextItem(
    caption: Nothing?,
    bottomInfo: RichText,
    rightBottomInfo: RichText,
    rightTopInfo: RichText,
    topRightBadgeText: RichText,
) = MultiTextItem(
    caption = caption,
    title2 = rightTopInfo,
    description = bottomInfo,
    description2 = rightBottomInfo,
    status = topRightBadgeText,
    testTag = bottomInfo.testTag,
)

/** The trip with its pay action (subInfo, none when the trip needs no payment). */
private fun CheckableListItem(itemInfo: MultiTextItem, subInfo: TextAction?, spacing: ListItemSpacing) =
    CheckableListItem(labels = itemInfo, key = subInfo, delegate = spacing)
