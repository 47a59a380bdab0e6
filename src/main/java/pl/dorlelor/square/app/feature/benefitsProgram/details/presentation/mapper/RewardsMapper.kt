/*
 * Turns the reward vouchers of the active edition into content accordions, one per voucher, with a
 * placeholder accordion for a material edition that has none yet. Day counts compare the injected
 * DateTimeProvider's current instant with each voucher's expiration date. They drive both the
 * description text and whether the header count is emphasized. New-client vouchers get a fixed
 * header and description without a count. Other vouchers show the edition number, the remaining
 * reward count and the expiry details. Each reward inside a voucher becomes a document row with a
 * details action and a terms link.
 */
package pl.dorlelor.square.app.feature.benefitsProgram.details.presentation.mapper

import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.daysUntil
import pl.dorlelor.square.app.common.domain.StaticDocumentPath
import pl.dorlelor.square.app.common.mapper.time.formatDayMonthYear
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.common.util.toLocalDateTime
import pl.dorlelor.square.app.feature.benefitsProgram.details.presentation.DetailsAction
import pl.dorlelor.square.app.feature.benefitsProgram.details.presentation.DetailsSections
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.promotions.PromotionDetails
import pl.dorlelor.square.app.widget.DocumentItem
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.accordion.AccordionIconItem
import pl.dorlelor.square.app.widget.lists.base.ListEntry
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.app.widget.lists.row.TaggedFlagRow
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.benefitsProgram.BenefitsProgramTranslations2

/**
 * The provider is read each time daysUntilEnd runs, so a single voucher may read the current
 * instant more than once, once for the header count and once for the description.
 */
internal class RewardsMapper(private val dateTimeProvider: DateTimeProvider) {
    /**
     * Counts calendar days from today's local date to the expiration date. Expiring tomorrow gives
     * 1, expiring today gives 0, and a past date gives a negative number.
     */
    private fun daysUntilEnd(voucher: PromotionDetails.VoucherEditionRewards): Int {
        val currentDate = dateTimeProvider.instant
        return currentDate.daysUntil(voucher.expirationDate)
    }

    private fun rewardCountLabel(voucher: PromotionDetails.VoucherEditionRewards): RichText {
        // For example, a voucher with 3 rewards expiring in 5 days gets a label built from the
        // string "3" and is emphasized, while at 8 days it stays plain. Negative counts, meaning
        // the date has passed, also meet the <= 7 check. The count is the voucher's number of
        // rewards, not the number of days.
        val countdown = daysUntilEnd(voucher)
        val label = Translations.BenefitsProgramTranslations.benefitsProgram.rewards
            .getLeftRewards(voucher.rewards.size.toString())

        // Emphasize the count during the last week before expiration
        return if (countdown <= 7) label.emphasized() else label
    }

    fun map(
        promotion: PromotionDetails.Promotion?,
        promotionRewards: List<PromotionDetails.VoucherEditionRewards>,
    ): List<DetailsSections.ContentAccordion> {
        // The placeholder is used only when the active edition is MATERIAL and there are no
        // vouchers. A null promotion, or any other edition type with no vouchers, yields an empty
        // list.
        if (promotion?.editionType == PromotionDetails.EditionType.MATERIAL &&
            promotionRewards.isEmpty()
        ) {
            return listOf(materialPlaceholder())
        }
        // Otherwise there is one accordion per voucher, in the given order. Vouchers are mapped
        // even when promotion is null.
        return promotionRewards.map {
            mapRewards(it)
        }
    }

    /**
     * The placeholder uses the icon header form without a status line and holds a single
     * description row.
     */
    private fun materialPlaceholder(): DetailsSections.ContentAccordion {
        val header = AccordionIconItem(
            title = Translations.BenefitsProgramTranslations.benefitsProgram.rewards.yourRewards,
            start = ImageSource.IconImage(Icon.ServiceIcon.NEW_OFFERS),
        )
        val description = TaggedFlagRow(
            Translations.BenefitsProgramTranslations.benefitsProgram.rewards.noRewardsYet
        )
        return DetailsSections.ContentAccordion(header, listOf(description))
    }

    private fun rewardLabel(voucher: PromotionDetails.VoucherEditionRewards): RichText =
        when (voucher.customerRole) {
            PromotionDetails.CustomerRole.NEW_CLIENT -> {
                Translations.BenefitsProgramTranslations.benefitsProgram.rewards.descriptionNewClient
            }
            else -> Translations.BenefitsProgramTranslations.benefitsProgram.rewards
                .getDescriptionEdition(
                    expirationDate = voucher.expirationDate.formatDayMonthYear(),
                    expirationDays = daysUntilEnd(voucher).toString(),
                    productName = voucher.title,
                )
        }

    private fun rewardHeader(voucher: PromotionDetails.VoucherEditionRewards): AccordionIconItem =
        when (voucher.customerRole) {
            PromotionDetails.CustomerRole.NEW_CLIENT -> {
                AccordionIconItem(
                    title = Translations.BenefitsProgramTranslations.benefitsProgram.rewards
                        .yourRewardsNewClient,
                    start = ImageSource.IconImage(Icon.ServiceIcon.NEW_OFFERS)
                )
            }
            else -> {
                AccordionIconItem(
                    title = Translations.BenefitsProgramTranslations.benefitsProgram.rewards
                        .getYourRewardsEdition(voucher.editionNumber),
                    status = rewardCountLabel(voucher),
                    start = ImageSource.IconImage(Icon.ServiceIcon.NEW_OFFERS)
                )
            }
        }

    private fun mapRewards(voucher: PromotionDetails.VoucherEditionRewards): DetailsSections.ContentAccordion {
        val header = rewardHeader(voucher)
        // Items keep a fixed order: the description row first, then one document row per reward in
        // voucher order. An empty rewards list leaves only the description row.
        val items = buildList<StateProvider> {
            add(SecondaryTextRow(rewardLabel(voucher), null, false, ListItemSpacing.compact()))

            // Each reward row's details action carries both the voucher and the reward. The terms
            // link opens the reward's own termsOfServicePath, not anything taken from the voucher.
            val mappedRewards = voucher.rewards.map {
                DocumentItem(
                    null,
                    it.name.createPlainText(),
                    null,
                    StaticDocumentPath(it.imagePath),
                    it.description.createPlainText(),
                    TextAction(
                        Translations.BenefitsProgramTranslations.benefitsProgram.rewards.showDetails,
                        null,
                        null,
                        DetailsAction.VoucherRewardAction(
                            voucherEditionRewards = voucher,
                            reward = it
                        )
                    ),
                    TextAction(
                        Translations.BenefitsProgramTranslations.benefitsProgram.termsOfService,
                        null,
                        null,
                        DetailsAction.UriAction(it.termsOfServicePath)
                    )
                )
            }
            addAll(mappedRewards)
        }

        return DetailsSections.ContentAccordion(header, items)
    }
}

/** Days from the instant's day (in the device's time zone) to the given date. */
private fun Instant.daysUntil(date: LocalDate): Int = toLocalDateTime().date.daysUntil(date)

/** The reward count in its emphasized form: the highlighted status, as the accordion header shows statuses. */
private fun RichText.emphasized() = withStatus(RichText.Segment.StatusBullet.BulletStatus.HIGHLIGHT)

/** The voucher's header with its reward count as the status line under the title. */
private fun AccordionIconItem(title: RichText, status: RichText, start: ImageSource) =
    AccordionIconItem(title = title, subtitle = status, icon = start)

/** The edition's description under the names the mapper passes: the days left and the voucher's name. */
private fun BenefitsProgramTranslations2.Rewards.getDescriptionEdition(expirationDate: String, expirationDays: String, productName: String) =
    getDescriptionEdition(expirationDate = expirationDate, leftDays = expirationDays, name = productName)

/** The reward's details button: the rewards' collect action. */
private val BenefitsProgramTranslations2.Rewards.showDetails get() = collectReward

/** A reward's document row in the positional form the mapper writes: no id of its own (a fresh one), no tag. */
private fun DocumentItem(
    id: Nothing?,
    title: RichText,
    tag: RichText?,
    documentPath: StaticDocumentPath,
    description: RichText,
    primaryButton: TextAction,
    secondaryButton: TextAction,
) = DocumentItem(
    title = title,
    tag = tag,
    documentPath = documentPath,
    description = description,
    primaryButton = primaryButton,
    secondaryButton = secondaryButton,
)

/** A button in the positional form the mapper writes (text, no icon, no enabled state, action): enabled. */
private fun TextAction(text: RichText, icon: Nothing?, isEnabled: Nothing?, action: Placeholder) = TextAction(text, action)
