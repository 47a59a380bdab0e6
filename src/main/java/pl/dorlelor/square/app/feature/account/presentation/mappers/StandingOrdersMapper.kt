/*
 * Turns an account's standing orders into the standing-orders section of the account screen.
 * toUiModel picks one of three layouts by count. No orders gives an empty section with an optional
 * add button. Exactly one gives product, amount and frequency rows for that order with an optional
 * edit button. More than one gives a numbered summary row per order, capped at five, with a
 * show-all button and an overflow note. Every layout uses the same footer, chosen by the profile
 * context's type.
 */
package pl.dorlelor.square.app.feature.account.presentation.mappers

import pl.dorlelor.square.app.common.mapper.RowMapper
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.feature.account.domain.AccountDetails
import pl.dorlelor.square.app.feature.account.domain.StandingOrdersForAccount
import pl.dorlelor.square.app.feature.account.presentation.AccountSelectorModel
import pl.dorlelor.square.app.feature.payments.standingorders.IntervalType
import pl.dorlelor.square.app.feature.payments.standingorders.StandingOrdersDetails
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.StandingOrderIntent
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.StandingOrderMapper
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.add.StandingOrderFormMode
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.feature.user.profile.domain.ContextType
import pl.dorlelor.square.app.widget.AccountNumberModel
import pl.dorlelor.square.app.widget.ActionButtonModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.account.AccountTranslations

/**
 * Holds no state besides the context, so one instance can map any number of accounts.
 */
class StandingOrdersMapper(private val context: Context) {
    /**
     * Prefills a new standing-order form from the account number, passing null as the first
     * argument of createDefaultState; only the empty state's add button uses it.
     */
    private fun createStandingOrder(accountDetails: AccountDetails) = StandingOrderMapper.createDefaultState(
        null,
        accountDetails.accountNumber,
    )

    /**
     * The when has no else branch, so every IntervalType value needs its own label here, UNKNOWN
     * included.
     */
    private fun intervalLabel(type: IntervalType): RichText = when (type) {
        IntervalType.DAY -> Translations.current.standingOrders.intervalDay
        IntervalType.MONTH -> Translations.current.standingOrders.intervalMonth
        IntervalType.QUARTER -> Translations.current.standingOrders.intervalQuarter
        IntervalType.HALF_YEAR -> Translations.current.standingOrders.intervalHalfYear
        IntervalType.YEAR -> Translations.current.standingOrders.intervalYear
        IntervalType.DECADE -> Translations.current.standingOrders.intervalDecade
        IntervalType.INFINITE -> Translations.current.standingOrders.intervalInfinite
        IntervalType.UNKNOWN -> Translations.current.standingOrders.intervalUnknown
    }

    private fun StandingOrdersDetails.Item.mapInterval() = this.interval.type.let(::intervalLabel)

    private fun StandingOrdersDetails.Item.mapAmount() = MoneyOptionsMapper.toLabel(this.amount)

    /**
     * The sender product is nullable, so an order without one passes null for both its name and
     * its co-owner flag; the third argument is always true.
     */
    private fun StandingOrdersDetails.Item.mapSender() =
        RowMapper.createRow(this.product?.name, this.product?.isOwn, true)

    /**
     * Shows at most five orders, while the title counts all of them. For example, with seven
     * orders the title gets "7", rows are built for the first five and titled 1 to 5, and the
     * overflow note is set because 7 > 5; with exactly five orders the note is null.
     */
    private fun mapItemsWithOverflow(input: StandingOrdersForAccount): AccountSelectorModel {
        val maxItems = 5
        val standingOrders = input.orderDetails.standingOrders
        val standingOrdersCount = standingOrders.count()
        val overflowLabelToShow = if (standingOrdersCount > maxItems) {
            Translations.current.standingOrders.overflowInfo
        } else {
            null
        }
        // Builds one summary row. Its key is the order's 1-based title, tagged with the section
        // title's tag for the 0-based index. Its value joins amount, interval and sender with
        // comma separators.
        fun splitOrderChunk(index: Int, item: StandingOrdersDetails.Item): AccountNumberModel {
            val key = Translations
                .current
                .standingOrders
                .itemTitle((index + 1).toString())
                .withTag(Translations.current.standingOrders.sectionTitle.indexed(index).tag)

            val listOfRichText = listOf(
                item.mapAmount().segment,
                RichText.Segment.Plain(", "),
                item.mapInterval().segment,
                RichText.Segment.Plain(", "),
                item.mapSender().segment,
            ).let {
                if (it.size == 1) it.first() else RichText.Segment.Combined(it)
            }

            // The joined value carries the fixed tag "no-tag", while the key is tagged per index.
            val value = RichText(listOfRichText, "no-tag")

            return AccountNumberModel(key, value)
        }

        // take runs before mapIndexed, so indices stay 0 to 4 and match the row numbers 1 to 5.
        val chunk = standingOrders
            .take(maxItems)
            .mapIndexed(::splitOrderChunk)
        // The show-all button carries StandingOrderIntent.EmptyIntent as its id, and unlike the
        // other two layouts this button is always present.
        return AccountSelectorModel(
            title = Translations.current.standingOrders.sectionTitleWithCount(standingOrdersCount.toString())
                .withTag(Translations.current.standingOrders.sectionTitle.tag),
            action = ActionButtonModel(
                label = Translations.current.standingOrders.showAll,
                orderIntent = StandingOrderIntent.EmptyIntent,
            ),
            accountNumbers = chunk,
            footerLabel = footerLabel(),
            overflowInfoLabel = overflowLabelToShow,
        )
    }

    /**
     * Shows the plain section title with no rows; the add button appears only when canAdd allows
     * it, and its form is prefilled from the account's details.
     */
    private fun mapEmptyState(input: StandingOrdersForAccount): AccountSelectorModel {
        return AccountSelectorModel(
            title = Translations.current.standingOrders.sectionTitle,
            action = if (input.canAdd) {
                ActionButtonModel(
                    label = Translations.current.standingOrders.addStandingOrder,
                    orderIntent = StandingOrderIntent.ActionIntent(action = createStandingOrder(input.accountDetails)),
                )
            } else {
                null
            },
            accountNumbers = listOf(),
            footerLabel = footerLabel(),
            overflowInfoLabel = null,
        )
    }

    /**
     * toUiModel calls this only when the list holds exactly one order, so first() below always
     * finds it. The edit button appears only when canEdit accepts that order, and it opens a form
     * built from it by StandingOrderMapper.toAddState.
     */
    private fun mapSingleItem(input: StandingOrdersForAccount): AccountSelectorModel {
        // A single order is split into three labelled rows (sender, amount and frequency) rather
        // than one joined summary row.
        fun mapSingleOrderChunk(order: StandingOrdersDetails.Item): List<AccountNumberModel> {
            return listOf(
                AccountNumberModel(key = Translations.current.standingOrders.productLabel, value = order.mapSender()),
                AccountNumberModel(key = Translations.current.standingOrders.amountLabel, value = order.mapAmount()),
                AccountNumberModel(key = Translations.current.standingOrders.frequencyLabel, value = order.mapInterval()),
            )
        }
        val standingOrder = input.orderDetails.standingOrders.first()

        return AccountSelectorModel(
            title = Translations.current.standingOrders.sectionTitle,
            action = if (input.canEdit(standingOrder)) {
                ActionButtonModel(
                    label = Translations.current.standingOrders.editStandingOrder,
                    orderIntent = StandingOrderIntent.ActionIntent(action = standingOrder.buildStandingOrderForm()),
                )
            } else {
                null
            },
            accountNumbers = mapSingleOrderChunk(standingOrder),
            footerLabel = footerLabel(),
            overflowInfoLabel = null,
        )
    }

    private fun StandingOrdersDetails.Item.buildStandingOrderForm(): StandingOrderFormMode {
        return StandingOrderMapper.toAddState(this)
    }

    /**
     * CHILD profiles get the child footer text; every other context type gets the standard footer.
     */
    private fun footerLabel(): RichText = if (context.type == ContextType.CHILD) {
        Translations.current.standingOrders.childFooter
    } else {
        Translations.current.standingOrders.footer
    }

    /** [toUiModel] under the name the account presenter calls it by. */
    fun map(input: StandingOrdersForAccount): AccountSelectorModel = toUiModel(input)

    /**
     * The empty check comes before count() == 1, so the single-item layout never sees an empty
     * list; two or more orders all take the overflow layout, whether or not they exceed five.
     */
    fun toUiModel(input: StandingOrdersForAccount): AccountSelectorModel {
        val standingOrders = input.orderDetails.standingOrders
        return when {
            standingOrders.isEmpty() -> mapEmptyState(input)
            standingOrders.count() == 1 -> mapSingleItem(input)
            else -> mapItemsWithOverflow(input)
        }
    }
}

/** The section under the argument names this mapper passes: the action is the picker button, the rows its values, the footer the no-orders label, the overflow note the caption. */
private fun AccountSelectorModel(
    title: RichText,
    action: ActionButtonModel?,
    accountNumbers: List<AccountNumberModel>,
    footerLabel: RichText,
    overflowInfoLabel: RichText?,
) = AccountSelectorModel(title, picker = action, values = accountNumbers, emptyLabel = footerLabel, caption = overflowInfoLabel)

/** The section's button: its label, and the intent it sends as its id. */
private fun ActionButtonModel(label: RichText, orderIntent: StandingOrderIntent) = ActionButtonModel(text = label, id = orderIntent)

/**
 * Renames the details' list; all three layouts read the orders only through it.
 */
private val StandingOrdersDetails.standingOrders get() = list

/**
 * A property over StandingOrdersForAccount.canAdd(), read by the empty state to decide whether the
 * add button is shown.
 */
private val StandingOrdersForAccount.canAdd get() = canAdd()

/** The row's title, numbered from 1. */
private fun AccountTranslations.StandingOrderTranslations.itemTitle(number: String) = getSingleStandingOrderTitle(number)

/**
 * The order's product is its sender account, as the order details' remitter row reads it (relatedProduct = sender):
 * its label, and the flag that row passes to the badge slot of RowMapper.createRow (the co-owner flag).
 */
private val StandingOrdersDetails.Item.product get() = sender
private val BaseProduct.name get() = displayLabel
private val BaseProduct.isOwn get() = isCoowner
