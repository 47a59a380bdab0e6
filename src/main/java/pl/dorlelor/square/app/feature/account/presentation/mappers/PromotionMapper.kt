/*
 * Builds the account screen's interest-rates section for a promotion, or returns null when the
 * account has none. The promotion's hasJoinDate flag drives every branch. It picks the header
 * title and decides whether a join button, divider and description row appear, and which row
 * builder runs. Both row builders start with the name row and end with the shared detail rows. The
 * disclaimer comes from AccountPresentationMapper.mapPromotion, and the private top-level helpers
 * only rename translation fields and constructor arguments to the names map uses.
 */
package pl.dorlelor.square.app.feature.account.presentation.mappers

import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.time.formatDayMonthYear
import pl.dorlelor.square.app.common.util.toPlainText
import pl.dorlelor.square.app.feature.account.domain.AccountDetails
import pl.dorlelor.square.app.feature.account.domain.Promotion
import pl.dorlelor.square.app.feature.account.presentation.AccountAction
import pl.dorlelor.square.app.feature.account.presentation.AccountScreenModel
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.ListRowLabelsModel
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.account.AccountTranslations
import pl.dorlelor.square.app.widget.RichText

internal object PromotionMapper {

    fun map(input: AccountDetails): AccountScreenModel.InterestRatesSection? {
        // No promotion means no section at all, not an empty one.
        val promotion = input.promotion ?: return null

        // Once joined, the header has the active title and neither a button nor a divider. Before
        // joining it shows the inactive title, a primary join button that sends
        // PromotionDetailsClicked, and a small divider.
        val header = ButtonHeader(
            title = if (promotion.hasJoinDate) {
                Translations.AccountTranslations.current().promotion().activeTitle()
            } else {
                Translations.AccountTranslations.current().promotion().inactiveTitle()
            },
            buttonState = if (promotion.hasJoinDate) null else Button(
                style = Button.Style.primary(),
                title = Translations.AccountTranslations.current().promotion().joinButton(),
                onClickEvent = AccountAction.PromotionDetailsClicked,
            ),
            divider = if (promotion.hasJoinDate) null else ListItemSpacing.presetDividedSmall(),
        )

        // The description row appears only while the promotion has no join date.
        val secondaryText = if (promotion.hasJoinDate) {
            null
        } else {
            SecondaryTextRow(
                text = Translations.AccountTranslations.current().promotion().description(),
            )
        }

        // For example, a joined promotion with a start date and a start balance but no new-funds
        // data yields three rows: name, join date and start balance.
        val rows = if (promotion.hasJoinDate) {
            buildActiveRows(promotion)
        } else {
            buildInactiveRows(promotion)
        }

        // Built for both states; the disclaimer does not depend on hasJoinDate.
        val disclaimer = PromotionDisclaimerMapper.map(promotion)

        return AccountScreenModel.InterestRatesSection(
            header = header,
            text = secondaryText,
            interestRates = rows,
            disclaimer = disclaimer
        )
    }

    /**
     * Here the promotion's start date is labelled as the join date, and a null start date simply
     * leaves that row out.
     */
    private fun buildActiveRows(promotion: Promotion): List<ListRowLabelsModel> = buildList {
        add(
            ListRowLabelsModel(
                label = Translations.AccountTranslations.current().promotion().nameLabel(),
                value = promotion.name.toPlainText()
            )
        )

        promotion.startDate?.let { startDate ->
            add(
                ListRowLabelsModel(
                    label = Translations.AccountTranslations.current().promotion().joinDateLabel(),
                    value = formatDayMonthYear(startDate).toPlainText()
                )
            )
        }

        addAll(buildDetailRows(promotion))
    }

    /**
     * Before joining, the start date appears only as part of the offer period row.
     */
    private fun buildInactiveRows(promotion: Promotion): List<ListRowLabelsModel> = buildList {
        add(
            ListRowLabelsModel(
                label = Translations.AccountTranslations.current().promotion().nameLabel(),
                value = promotion.name.toPlainText()
            )
        )

        val startDate = promotion.startDate
        val endDate = promotion.endDate
        // The period row needs both dates; if either is null the row is left out rather than shown
        // with one side missing. Otherwise its value is the two formatted dates joined by " - ".
        if (startDate != null && endDate != null) {
            add(
                ListRowLabelsModel(
                    label = Translations.AccountTranslations.current().promotion().dateRangeLabel(),
                    value = "${formatDayMonthYear(startDate)} - ${formatDayMonthYear(endDate)}".toPlainText()
                )
            )
        }

        addAll(buildDetailRows(promotion))
    }

    /**
     * Each detail row is added only when its value is non-null, always in the order start balance,
     * new-funds date, new-funds amount. A promotion with none of them adds nothing after the name
     * and date rows.
     */
    private fun buildDetailRows(promotion: Promotion): List<ListRowLabelsModel> = buildList {
        promotion.startBalance?.let { balance ->
            add(
                ListRowLabelsModel(
                    label = Translations.AccountTranslations.current().promotion().startBalanceLabel(),
                    value = MoneyOptionsMapper.toLabel(balance)
                )
            )
        }

        promotion.newFundsDate?.let { date ->
            add(
                ListRowLabelsModel(
                    label = Translations.AccountTranslations.current().promotion().newFundsDateLabel(),
                    value = formatDayMonthYear(date).toPlainText()
                )
            )
        }

        promotion.newFundsAmount?.let { amount ->
            add(
                ListRowLabelsModel(
                    label = Translations.AccountTranslations.current().promotion().newFundsAmountLabel(),
                    value = MoneyOptionsMapper.toLabel(amount)
                )
            )
        }
    }
}

/** The promotion's texts under the names this mapper reads them by (account.promotion keys). */
private fun AccountTranslations.PromotionTranslations.activeTitle() = titleActive
private fun AccountTranslations.PromotionTranslations.inactiveTitle() = titleInactive
private fun AccountTranslations.PromotionTranslations.nameLabel() = offerName
private fun AccountTranslations.PromotionTranslations.joinDateLabel() = startDate
private fun AccountTranslations.PromotionTranslations.dateRangeLabel() = offerPeriod
private fun AccountTranslations.PromotionTranslations.startBalanceLabel() = initialBalance
private fun AccountTranslations.PromotionTranslations.newFundsDateLabel() = newFundsDate
private fun AccountTranslations.PromotionTranslations.newFundsAmountLabel() = newFundsBalance

/** The header with its join button (absent once joined) and the divider below it. */
private fun ButtonHeader(title: RichText, buttonState: Button?, divider: ListItemSpacing?) =
    ButtonHeader(title = title, button = buttonState, state = divider)

/** A promotion row: the label as the row's title, beside its value. */
private fun ListRowLabelsModel(label: RichText, value: RichText) = ListRowLabelsModel(label = null, title = label, value = value)

/** The promotion's interest-rate table: the accordion AccountPresentationMapper builds for a promotion. */
private object PromotionDisclaimerMapper {
    fun map(promotion: Promotion) = AccountPresentationMapper.mapPromotion(promotion)
}

/** The join button under the argument names passed here. */
private fun Button(style: Button.ButtonStyle, title: RichText, onClickEvent: AccountAction) = Button(style = style, text = title, action = onClickEvent)
