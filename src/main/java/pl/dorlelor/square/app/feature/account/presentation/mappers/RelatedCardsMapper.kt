/*
 * Builds the money box section of the account screen. It holds a header row for the box's account
 * and, for each related debit card, a status row, a keep-the-change switch and a choice among the
 * box's amount options. map returns null when the details carry no accessPolicy. Otherwise every
 * card gets the same option list, the preselected option comes from indexOfCard and each option's
 * test tag from optionLabel. The switch and the selected option are new mutable state cells
 * created on each call and seeded from the card's current values, while the top-level helpers
 * rename fields and arguments and format amounts.
 */
package pl.dorlelor.square.app.feature.account.presentation.mappers

import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.StaticDocumentPath
import pl.dorlelor.square.app.common.domain.newMutableState
import pl.dorlelor.square.app.common.mapper.RowMapper
import pl.dorlelor.square.app.common.util.toPlainText
import pl.dorlelor.square.app.feature.account.domain.AccountDetails
import pl.dorlelor.square.app.feature.account.domain.MoneyBox
import pl.dorlelor.square.app.feature.account.presentation.AccountScreenModel
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.card.presentation.formatCardTitle
import pl.dorlelor.square.app.feature.card.presentation.formatStatusText
import pl.dorlelor.square.app.feature.card.presentation.toOptionStatus
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.test.MoneyBoxTestTags
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.SelectableTag
import pl.dorlelor.square.app.widget.lists.option.StatusImageListItem
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.account.AccountTranslations as AccountTexts
import pl.dorlelor.square.app.common.domain.Observable
import pl.dorlelor.square.app.common.mapper.amount.groupDigits

internal object RelatedCardsMapper {

    fun map(input: AccountDetails, isEditable: Boolean): AccountScreenModel.RelatedCardsSection? {
        // The money box is read from accessPolicy; without it there is no section.
        val moneyBox = input.accessPolicy ?: return null

        // cardIndex feeds the MoneyBoxTestTags of the status row, the switch and the options, so
        // each card's tags differ from the others'.
        val items = moneyBox.cards.mapIndexed { cardIndex, card ->
            AccountScreenModel.RelatedCardsSection.RelatedCardItem(
                card = card,
                statusItem = StatusImageListItem(
                    id = card,
                    imageSource = ImageSource.DocumentImage(path = StaticDocumentPath(card.imagePath)),
                    title = formatCardTitle(card).toPlainText(),
                    subtitle = formatStatusText(card.status, card.validUntil).toPlainText(),
                    status = card.status.toOptionStatus(),
                    testTag = MoneyBoxTestTags(cardIndex).statusItem()
                ),
                keepTheChangeTitle = Translations.AccountTranslations.current().moneyBox().keepTheChangeTitle(),
                keepTheChangeSwitch = SelectableTag(
                    state = newMutableState(card.isKeepTheChangeEnabled),
                    testTag = MoneyBoxTestTags(cardIndex).keepTheChangeSwitch()
                ),
                keepTheChangeDescriptionTitle = Translations.AccountTranslations.current().moneyBox().keepTheChangeDescription(),
                selectedOption = newMutableState(indexOfCard(moneyBox, card)),
                options = moneyBox.options.mapIndexed { index, moneyOption ->
                    AccountScreenModel.RelatedCardsSection.RelatedCardItem.AmountOption(
                        moneyOption,
                        moneyOption.formatBalance(),
                        moneyOption.formatMoneyText(),
                        optionLabel(cardIndex, index)
                    )
                },
                isEditable = isEditable
            )
        }

        // The header row takes the box's name as its label and the co-owner flag as its icon
        // status. The arrow flag passed here becomes withSpaces in the createRow wrapper below.
        val header = RowMapper.createRow(
            title = moneyBox.name,
            subtitle = moneyBox.coOwner,
            isArrowVisible = true,
            testTag = "account.details.money_box.account_name"
        )

        // header is the section's title text, while relatedAccount carries the row built above.
        return AccountScreenModel.RelatedCardsSection(
            header = Translations.AccountTranslations.current().moneyBox().header(),
            relatedAccount = header,
            items = items
        )
    }

    private fun indexOfCard(moneyBox: MoneyBox, card: Card.RelatedDebitCard): Int {
        // Finds the first option equal to the card's keepTheChangeAmount. With options [5, 10, 20]
        // and an amount of 10 it gives 1; an amount not in the list gives -1, which coerceIn
        // raises to 0, the first option.
        val index = moneyBox.options.indexOfFirst { it == card.keepTheChangeAmount }
        return index.coerceIn(0, moneyBox.options.size)
    }

    /**
     * The whole text is one bold segment, amount and currency separated by a space, wrapped in the
     * regular text colour through the primary helper below.
     */
    private fun Money.formatBalance(): RichText =
        RichText(
            RichText.Segment.TextColor.primary(
                RichText.Segment.Bold("${formatted.amountText()} ${formatted.currencyText()}")
            )
        )

    /**
     * Unlike formatBalance, only the amount is bold; the space and the currency stay plain.
     */
    private fun Money.formatMoneyText(): RichText {
        val money = mutableListOf<RichText.Segment>().apply {
            add(RichText.Segment.Bold(formatted.amountText()))
            add(RichText.Segment.Plain(" "))
            add(RichText.Segment.Plain(formatted.currencyText()))
        }
        // The list built above always holds three segments, so the combined branch is the one
        // taken. The result is tagged "no-tag".
        val segments = money.toList()
        // A single segment is used as is, several are wrapped together
        return RichText(
            if (segments.size == 1) segments[0] else RichText.Segment.Combined(segments),
            "no-tag"
        )
    }

    /**
     * Only the first three option positions have tags. A fourth option makes error throw
     * IllegalStateException, which aborts map for the whole section.
     */
    private fun optionLabel(cardIndex: Int, optionIndex: Int) = when (optionIndex) {
        0 -> MoneyBoxTestTags(cardIndex).optionOne()
        1 -> MoneyBoxTestTags(cardIndex).optionTwo()
        2 -> MoneyBoxTestTags(cardIndex).optionThree()
        else -> error("incorrect options list")
    }
}

/** The money box texts under the names this mapper reads them by (account.money_box keys). */
private fun AccountTexts.MoneyBoxTranslations.keepTheChangeTitle() = savingsEnabledTitle
private fun AccountTexts.MoneyBoxTranslations.keepTheChangeDescription() = savingsOptionsTitle
private fun AccountTexts.MoneyBoxTranslations.header() = associatedAccountTitle

/** The card's keep-the-change flag and the box's co-owner flag, as read here. */
private val Card.RelatedDebitCard.isKeepTheChangeEnabled get() = keepTheChangeEnabled
private val MoneyBox.coOwner get() = isCoOwner

/** The card's status row under the argument names passed here (its image and its status line). */
private fun StatusImageListItem(
    id: Card.RelatedDebitCard,
    imageSource: ImageSource,
    title: RichText,
    subtitle: RichText,
    status: StatusImageListItem.ListItemStatus,
    testTag: String,
) = StatusImageListItem(id = id, image = imageSource, title = title, description = subtitle, status = status, testTag = testTag)

/** The keep-the-change switch: its checked state cell and tag. */
private fun SelectableTag(state: Observable, testTag: String) = SelectableTag(isSelected = state, testTag = testTag)

/** The money box account row: its name, the co-owner badge, spaced from the name. */
private fun RowMapper.createRow(title: String, subtitle: Boolean?, isArrowVisible: Boolean, testTag: String) =
    createRow(label = title, iconStatus = subtitle, withSpaces = isArrowVisible, testTag = testTag)

/** The option's amount (grouped whole part and decimals, as MoneyOptionsMapper writes it) and currency. */
private fun Money.FormattedMoney.amountText() = "${wholePart.groupDigits()},$decimals"
private fun Money.FormattedMoney.currencyText() = currency

/** The default text colour, under the name used here. */
private fun RichText.Segment.TextColor.Companion.primary(segment: RichText.Segment) = RichText.Segment.TextColor.regular(segment)
