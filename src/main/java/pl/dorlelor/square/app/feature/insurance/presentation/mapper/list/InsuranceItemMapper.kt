/*
 * Turns one Insurance into a StatefulListItem row, or returns null when the policy lacks the data
 * its kind of row needs. Each public map function picks its own subtitle, and the private builders
 * supply the title, amount tag, validity texts, status badge and tap action. The amount tag and
 * the action depend on the entry point given at construction. The days-left line compares the
 * policy end date with the provider's current date, so the same policy can map differently on
 * different days. Apart from its two constructor values the mapper keeps no state, and
 * InsuranceListMapper picks which map function to call by insurance type.
 */
package pl.dorlelor.square.app.feature.insurance.presentation.mapper.list

import kotlinx.datetime.daysUntil
import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.time.formatDayMonthYear
import pl.dorlelor.square.app.common.presentation.uitl.StringUtils
import pl.dorlelor.square.app.common.util.asPlainText
import pl.dorlelor.square.app.feature.finance.presentation.FinanceAction
import pl.dorlelor.square.app.feature.insurance.domain.Insurance
import pl.dorlelor.square.app.feature.insurance.presentation.mapper.mapStatus
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.option.StatefulListItem
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations.FinancesTranslations
import pl.dorlelor.square.lib.translations.Translations.InsuranceTranslations

/**
 * entryPoint is fixed per instance, so every row built by one mapper shares the same tag rule and
 * action kind.
 */
class InsuranceItemMapper(
    private val dateTimeProvider: DateTimeProvider,
    private val entryPoint: InsuranceListCategory
) {

    /**
     * Only FINANCES rows get a tag, the formatted contribution amount, and a policy with no
     * contributionAmount gets none there either.
     */
    private fun buildAmountTag(insurance: Insurance): RichText? {
        return when (entryPoint) {
            InsuranceListCategory.SERVICES -> null
            InsuranceListCategory.FINANCES -> insurance
                .contributionAmount?.let {
                    FinancesTranslations.list().insurance().contribution(MoneyOptionsMapper.format(it))
                }
        }
    }

    /**
     * Both branches wrap the same insurance; SERVICES rows emit this list's own Details action,
     * FINANCES rows the finance feature's details action.
     */
    private fun buildAction(insurance: Insurance): ActionItem {
        return when (entryPoint) {
            InsuranceListCategory.SERVICES -> ListAction.Details(insurance)
            InsuranceListCategory.FINANCES -> FinanceAction.InsuranceDetailsAction(insurance)
        }
    }

    /**
     * The return inside let leaves the function with the "valid until" text; a missing datePolicy
     * or end date falls through to null.
     */
    private fun buildDateTag(insurance: Insurance): RichText? {
        insurance.datePolicy?.to?.let { dueDate ->
            return InsuranceTranslations
                .list()
                .validity()
                .until(dueDate.formatDayMonthYear())
        }
        return null
    }

    /**
     * Shows the days count only when the end date is at most DueDateDaysLeftVisibleLimit days
     * after today and the policy is ACTIVE, otherwise the same "until" text as buildDateTag.
     * daysUntil is negative for an end date already passed, which also satisfies the check.
     * Example: today the 1st, end date the 15th, gives 14, so daysLeft("14") is shown emphasized;
     * an end date 25 days away gives the until text instead.
     */
    private fun buildDaysLeftTag(insurance: Insurance): RichText? {
        insurance
            .datePolicy?.to?.let { dueDate ->
                val diffInDays = dateTimeProvider.today().daysUntil(dueDate)

                return if (
                    diffInDays <= DueDateDaysLeftVisibleLimit &&
                    insurance.status == Insurance.Status.ACTIVE
                ) {
                    val daysLeft = diffInDays.toString()
                    val segments = buildList<RichText.Segment> {
                        val daysLeftText = InsuranceTranslations
                            .list()
                            .validity()
                            .daysLeft(daysLeft)
                        // text() takes the translated string so it can be re-wrapped as an
                        // emphasized segment.
                        add(RichText.Segment.Emphasized.of(daysLeftText.text()))
                    }
                    // A single segment is used as is, several are wrapped in a group
                    RichText(
                        if (segments.size == 1) segments[0] else RichText.Segment.Group(segments),
                        "no-tag"
                    )
                } else {
                    InsuranceTranslations.list().validity().until(
                        dueDate
                            .formatDayMonthYear()
                    )
                }
            }
        // Reached only when there is no end date, leaving the row without its second description
        // line.
        return null
    }

    /**
     * CARD titles add the card name and ACCOUNT titles the product name, each falling back to the
     * bare insurance name as plain text when that name is missing. All other types, CREDIT
     * included, go through the plain item-title translation.
     */
    private fun buildTitle(insurance: Insurance): RichText {
        return when (insurance.insuranceType) {
            Insurance.Type.CARD -> {
                insurance.card?.name?.let {
                    InsuranceTranslations.list()
                        .itemTitle()
                        .withCard(insurance.insuranceName, it)
                } ?: insurance.insuranceName.asPlainText()
            }

            Insurance.Type.ACCOUNT -> {
                insurance.product?.productName?.let {
                    InsuranceTranslations.list()
                        .itemTitle()
                        .withProduct(insurance.insuranceName, it)
                } ?: insurance.insuranceName.asPlainText()
            }

            else -> InsuranceTranslations.list().itemTitle().plain(insurance.insuranceName)
        }
    }

    /**
     * Rows for CARD without card data, or ACCOUNT or CREDIT without product data, are dropped by
     * returning null, and mapIndexedNotNull in the list mapper skips them. These rows show the
     * validity date as subtitle and no days-left line.
     */
    fun mapAccount(input: Insurance, testTag: String): StatefulListItem? {
        if (input.insuranceType == Insurance.Type.CARD && input.card == null) {
            return null
        }
        if (input.insuranceType == Insurance.Type.ACCOUNT && input.product == null) {
            return null
        }

        if (input.insuranceType == Insurance.Type.CREDIT && input.product == null) {
            return null
        }

        return StatefulListItem(
            action = buildAction(input),
            icon = null,
            title = buildTitle(input),
            tag = buildAmountTag(input),
            subtitle = buildDateTag(input),
            badge = mapStatus(input),
            testTag = testTag,
        )
    }

    /**
     * Without motor data the row is dropped. The subtitle joins whichever of variant, brand and
     * plate are present, e.g. brand "X" and plate "AB1" give "X, AB1". An all-null list joins to
     * an empty string, which is handed to StringUtils.nullIfEmpty, and a null result leaves the
     * subtitle out.
     */
    fun mapMotor(input: Insurance, testTag: String): StatefulListItem? {
        val motorData = input.motorInsuranceData ?: return null
        val vehicle = listOfNotNull(
            motorData.variantName,
            motorData.vehicleBrandName,
            motorData.vehicleNumberPlate
        )
            .joinToString(", ")
            .let {
                StringUtils.nullIfEmpty(it)
            }

        return StatefulListItem(
            action = buildAction(input),
            icon = null,
            title = input.insuranceName.asPlainText(),
            tag = buildAmountTag(input),
            subtitle = vehicle?.let { InsuranceTranslations.list().details(it) },
            daysLeft = buildDaysLeftTag(input),
            badge = mapStatus(input),
            testTag = testTag,
        )
    }

    /**
     * Without home data the row is dropped; the subtitle is the insured address's toString, absent
     * when there is no insured home or address.
     */
    fun mapHome(input: Insurance, testTag: String): StatefulListItem? {
        val homeData = input.homeInsuranceData ?: return null
        val address =
            StringUtils.nullIfEmpty(homeData.homeInsured?.address?.toString())

        return StatefulListItem(
            action = buildAction(input),
            icon = null,
            title = input.insuranceName.asPlainText(),
            tag = buildAmountTag(input),
            subtitle = address?.asPlainText(),
            daysLeft = buildDaysLeftTag(input),
            badge = mapStatus(input),
            testTag = testTag,
        )
    }

    /**
     * Without tourist data the row is dropped. Unlike the motor row, the subtitle is built even
     * when both variant and names are null and the join is empty.
     */
    fun mapTourist(input: Insurance, testTag: String): StatefulListItem? {
        val touristData = input.touristInsuranceData ?: return null

        val subtitle = listOfNotNull(
            touristData.variantName,
            touristData.peopleInsuredNames
        )

        return StatefulListItem(
            action = buildAction(input),
            icon = null,
            title = input.insuranceName.asPlainText(),
            tag = buildAmountTag(input),
            subtitle = InsuranceTranslations.list().details(subtitle.joinToString(", ")),
            daysLeft = buildDaysLeftTag(input),
            badge = mapStatus(input),
            testTag = testTag,
        )
    }

    private companion object {
        /**
         * Inclusive bound in days: 20 days left still shows the count, 21 shows the date.
         */
        const val DueDateDaysLeftVisibleLimit = 20
    }
}

/**
 * The row under the names this mapper passes: the action as its id, title, subtitle and daysLeft as the title and the two
 * lines under it, badge (the status bullet) as the row's status and tag (the contribution amount) as its tag. The rows
 * have no icon (null).
 */
private fun StatefulListItem(
    action: ActionItem,
    icon: Nothing?,
    title: RichText,
    tag: RichText?,
    subtitle: RichText?,
    daysLeft: RichText? = null,
    badge: RichText?,
    testTag: String,
) = StatefulListItem(
    id = action,
    value = icon,
    title = title,
    description = subtitle,
    description2 = daysLeft,
    testTag = testTag,
    status = badge,
    tag = tag,
)

/** Today's date as the provider gives it. */
private fun DateTimeProvider.today() = date

/** The insured people's names, joined as the policy data joins them. */
private val Insurance.StandAlone.Tourist.peopleInsuredNames get() = peopleInsuredNames()
