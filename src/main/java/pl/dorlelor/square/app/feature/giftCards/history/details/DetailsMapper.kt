/*
 * Turns one gift card history entry, together with the matching configured card when one was
 * found, into a DetailsModel with an overview section (name, image, optional purchase action) and
 * a details section (amount, transaction number, date, optional variant). toModel reads only the
 * constructor values and has no side effects, so each call builds a fresh model from the same
 * inputs. A null model means no card matched the entry, and in that case the purchase action is
 * left out.
 */
package pl.dorlelor.square.app.feature.giftCards.history.details

import pl.dorlelor.square.app.common.domain.StaticDocumentPath
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.time.DateFormats
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardModel
import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardStatus
import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardsHistoryList
import pl.dorlelor.square.app.feature.giftCards.history.details.DetailsModel.DetailsSection
import pl.dorlelor.square.app.feature.giftCards.history.details.DetailsModel.OverviewSection
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.option.ImageDescriptionOption
import pl.dorlelor.square.app.widget.lists.row.ListRowImageGiftCardsModel
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.translations.Translations

/**
 * transaction supplies every displayed value; model is only used to decide whether the retry
 * action appears and to carry the card inside it.
 */
class DetailsMapper(
    private val transaction: GiftCardsHistoryList.Item,
    private val model: GiftCardModel?,
) {

    /**
     * Builds both sections in one pass. Rows appear in the order written here, because each
     * section lists its items in constructor order.
     */
    fun toModel(): DetailsModel {
        return DetailsModel(
            overviewSection = OverviewSection(
                header = ButtonHeader(TextNodeFactory.createText(transaction.cardName)),
                cardImage = ListRowImageGiftCardsModel(
                    ImageSource.DocumentImage(
                        StaticDocumentPath(transaction.imageUrl),
                    ),
                ),
                actions = if (model != null && model.status == GiftCardStatus.ACTIVE && transaction.status == GiftCardsHistoryList.Item.Status.FINISHED) {
                    // The single retry option appears only when all three conditions hold: a card
                    // was found, that card is ACTIVE, and the entry is FINISHED. For example, a
                    // FINISHED entry whose card is inactive or missing gets no actions, so the
                    // overview holds just the header and the image.
                    listOf(
                        ImageDescriptionOption(
                            GiftCardAction.RetryAction(card = model),
                            ImageSource.IconImage(Icon.ServiceIcon.RETRY_TRANSFER),
                            Translations.GiftCardsTranslations.details.actions.purchase,
                        ),
                    )
                } else {
                    // An empty list adds no rows to the overview section's items.
                    emptyList()
                },
            ),
            detailsSection = DetailsSection(
                header = ButtonHeader(
                    Translations.GiftCardsTranslations.details.sectionDetails.header,
                ),
                amount = MultiTitleRow(
                    title = Translations.GiftCardsTranslations.details.sectionDetails.amount,
                    label = MoneyOptionsMapper.format(transaction.amount),
                ),
                transaction = MultiTitleRow(
                    title = Translations.GiftCardsTranslations.details.sectionDetails.transaction,
                    label = TextNodeFactory.createText(transaction.transactionNumber),
                ),
                date = MultiTitleRow(
                    title = Translations.GiftCardsTranslations.details.sectionDetails.date,
                    label = if (transaction.status == GiftCardsHistoryList.Item.Status.FINISHED) {
                        // Only FINISHED entries show the order date, formatted as day, month and
                        // year. Every other status gets the translated placeholder instead, so
                        // orderDate is never formatted for those entries.
                        TextNodeFactory.createText(
                            DateFormats.formatDayMonthYear(transaction.orderDate),
                        )
                    } else {
                        Translations.GiftCardsTranslations.details.sectionDetails.datePlaceholder
                    },
                ),
                variant = transaction.variantName?.let { variantName ->
                    MultiTitleRow(
                        title = Translations.GiftCardsTranslations.details.sectionDetails.variant,
                        label = TextNodeFactory.createText(variantName),
                    )
                },
            ),
        )
    }
}
