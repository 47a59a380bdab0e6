/*
 * Turns a debit card domain object into the full detail-screen model. map builds each section on
 * its own: the header from the sections factory, labelled detail rows, blocked funds, limits, the
 * linked account card, proposals, insurance and a payout section. It then joins them with a
 * marketing banner flow and the platform payments state. A section whose source data is null on
 * the card becomes null in the model, not an empty placeholder.
 */
package pl.dorlelor.square.app.feature.card.presentation.debit

import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.common.mapper.MaskedAccountMapper
import pl.dorlelor.square.app.common.mapper.RowMapper
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.time.DateFormats.formatDayMonthYear
import pl.dorlelor.square.app.common.mapper.time.DateFormats.formatMonthYearSlash
import pl.dorlelor.square.app.common.util.toPlainText
import pl.dorlelor.square.app.feature.banner.domain.BannerPlacementType
import pl.dorlelor.square.app.feature.banner.presentation.provider.BannerPlacementProvider
import pl.dorlelor.square.app.feature.banner.presentation.provider.bannerFlow
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.card.presentation.CardAction2
import pl.dorlelor.square.app.feature.card.presentation.CardScreenState
import pl.dorlelor.square.app.feature.card.presentation.CardSectionsBuilder
import pl.dorlelor.square.app.feature.card.presentation.PlatformPaymentsStateBuilder
import pl.dorlelor.square.app.widget.AccountNumberModel
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.ExpandableTitle
import pl.dorlelor.square.app.widget.StatusCard
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.Translations.CardTranslations

class DebitCardMapper(
    private val cardMainSection: DebitCardSectionsFactory,
    private val mobilePaymentsMapper: PlatformPaymentsStateBuilder,
    private val marketingBannerProvider: BannerPlacementProvider,
) {
    fun map(detail: Card.DebitCard): DebitCardDetailPresentation {

        val mainSection = cardMainSection.createDebitCardSection(detail)

        // Rows are added in a fixed order: card number (always), owner, expiry, then one date row.
        // Any row whose data is missing is skipped rather than shown blank.
        val basicDataRows = buildList {
            add(
                MultiTitleRow(
                    title = CardTranslations.details().cardNumber(),
                    description = detail.cardNumber.toPlainText(),
                )
            )
            detail.cardOwner?.let { owner ->
                add(
                    MultiTitleRow(
                        title = CardTranslations.debit().cardOwner(),
                        description = owner.toPlainText(),
                    )
                )
            }
            // A reserved card gets no expiry row, so only non-reserved cards show the validUntil
            // month and year.
            if (detail.status != Card.Status.RESERVED) {
                add(
                    MultiTitleRow(
                        title = CardTranslations.details().validThru(),
                        description = formatMonthYearSlash(detail.validUntil).toPlainText(),
                    )
                )
            }
            // The status picks the label and the value of the date row. RESERVED uses the
            // reservation date. IN_PREPARATION and INACTIVE always get the not-activated text
            // under the activation label. Any other status uses the formatted activationDate.
            val (titleLabel, titleValue) = when (detail.status) {
                Card.Status.RESERVED -> CardTranslations.debit().reservationDate() to detail.reservationDate?.let { formatDayMonthYear(it) }?.toPlainText()
                Card.Status.IN_PREPARATION, Card.Status.INACTIVE -> CardTranslations.details().activationDate() to CardTranslations.details().notActivated()
                else -> CardTranslations.details().activationDate() to detail.activationDate?.let { formatDayMonthYear(it) }?.toPlainText()
            }
            // A null value drops the date row entirely. For example, a reserved card with no owner
            // and no reservationDate ends up with only the card number row.
            titleValue?.let {
                add(
                    MultiTitleRow(
                        title = titleLabel,
                        description = it,
                    )
                )
            }
        }

        val balanceSection = CardSectionsBuilder.buildBalanceSection(
            money = detail.blockades,
        )
        val limitsSection = CardSectionsBuilder.buildLimitsSection(detail, detail.limits)

        // With no linked account the status card is null. The row title uses displayName and falls
        // back to productName when displayName is null.
        val mainProductSection = detail.account?.let { product ->
            StatusCard(
                id = CardAction2.AccountList(product),
                title = CardTranslations.debit().ownerProduct(),
                description = RowMapper.createRow(product.displayName ?: product.productName, product.isCoOwner, true),
                secondaryDescription = MaskedAccountMapper.maskNumber(product.accountNumber).toPlainText(),
                amount = product.availableFunds?.let {
                    // amount stays null when availableFunds is null, so no amount label is built.
                    MoneyOptionsMapper.toLabel(it)
                },
            )
        }

        val proposalsSection = CardSectionsBuilder.buildProposalsSection(
            proposals = detail.proposals,
        )

        // The section exists only when the card has insurance. Its button action carries the
        // insurance id, so the details can be looked up by it.
        val insuranceSection = detail.insurance?.let { insurance ->
            CardScreenState.InsuranceSection(
                button = TextAction(
                    text = "".toPlainText(),
                    action = CardAction2.InsuranceDetails(insurance.id),
                ),
                insuranceInfo = AccountNumberModel(
                    title = CardTranslations.debit().insurance(),
                    value = insurance.name.toPlainText(),
                ),
            )
        }

        val payoutSection = DebitCardSectionMapper.createSection(detail)

        // The show and hide tags are made from the debit title translation's name plus a fixed
        // suffix, so they are the same for every debit card. The banner flow and the platform
        // payments state are created anew on each map call.
        return DebitCardDetailPresentation(
            id = Placeholder.default(),
            mainSection = mainSection,
            cardDetailList = basicDataRows,
            blockedFundsInfo = balanceSection,
            statusCard = mainProductSection,
            proposalsSection = proposalsSection,
            insuranceSection = insuranceSection,
            multiCurrencySection = payoutSection,
            limitsSection = limitsSection,
            marketingBanner = bannerFlow(
                marketingBannerProvider,
                BannerPlacementType.FINANCE_DEBIT_CARD
            ),
            moreActionsModel = ExpandableTitle(
                title = Translations.common().moreDetails(),
                showMoreAction = Tag.of(CardTranslations.debit().title().name + ".show_more"),
                hideMoreAction = Tag.of(CardTranslations.debit().title().name + ".hide_more"),
            ),
            platformPayments = mobilePaymentsMapper.buildViewState(),
        )
    }
}
