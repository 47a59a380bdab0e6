/*
 * Builds the transaction limits section of profile settings from a SectionLimitResponse. mapLimits
 * creates the exchange-icon header, one accordion for each response item in response order, and a
 * BLIK row only when the response carries a blik description. Each accordion row comes from one
 * TransactionLimitsResponse. A row gets a change interaction and highlighting only when the item
 * grants the CHANGE permission, takes its title from its transaction type, and lists label and
 * amount pairs sorted by single-limit type. A row's index within its accordion flows down into
 * card test tags and into title suffixes for card limits.
 */
package pl.dorlelor.square.app.feature.user.profile.settings.mapper

import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.settings.domain.limit.SectionLimitResponse
import pl.dorlelor.square.app.feature.settings.domain.limit.SectionLimitResponse.SectionLimitItemResponse
import pl.dorlelor.square.app.feature.settings.domain.limit.SectionLimitResponse.SectionLimitItemResponse.TransactionLimitsResponse
import pl.dorlelor.square.app.feature.settings.domain.limit.SectionLimitResponse.SectionLimitItemResponse.TransactionLimitsResponse.SingleLimitResponse
import pl.dorlelor.square.app.feature.settings.domain.limit.SingleLimitType
import pl.dorlelor.square.app.feature.settings.domain.limit.TransactionLimitsType
import pl.dorlelor.square.app.feature.user.profile.settings.SettingsList
import pl.dorlelor.square.app.feature.user.profile.settings.interaction.SettingsInteraction
import pl.dorlelor.square.app.test.ProfileCardLimitKeys
import pl.dorlelor.square.app.widget.AccountNumberModel
import pl.dorlelor.square.app.widget.ExpandableSectionItem
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.common.domain.PermissionChecker
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.header.ContentIconHeader
import pl.dorlelor.square.app.widget.lists.option.StatefulListItem
import pl.dorlelor.square.lib.translations.Translations.ProfileTranslations
import pl.dorlelor.square.lib.translations.profile.bankingTitle
import pl.dorlelor.square.lib.translations.profile.blik
import pl.dorlelor.square.lib.translations.profile.creditCardsTitle
import pl.dorlelor.square.lib.translations.profile.daily
import pl.dorlelor.square.lib.translations.profile.dailyPayout
import pl.dorlelor.square.lib.translations.profile.debitCardsTitle
import pl.dorlelor.square.lib.translations.profile.internetTitle
import pl.dorlelor.square.lib.translations.profile.mobileTitle
import pl.dorlelor.square.lib.translations.profile.single

object SectionLimitMapper {
    /**
     * The header, the accordions and the optional BLIK row are built independently, so a response
     * with an empty list still yields a section with a header and no accordions.
     */
    fun mapLimits(limits: SectionLimitResponse): SettingsList.LimitsSection {
        return SettingsList.LimitsSection(
            header = ContentIconHeader(
                icon = ImageSource.IconImage(Icon.NavigationIcon.EXCHANGE),
                header = ButtonHeader(
                    title = ProfileTranslations.profile.transactionLimits.header,
                ),
            ),
            accordions = limits.list.map(::mapSectionItem),
            blikCta = limits.blik?.let { description ->
                StatefulListItem(
                    action = SettingsInteraction.BlikLimit(description),
                    null,
                    title = ProfileTranslations.profile.transactionLimits.blik,
                    state = ProfileTranslations.profile.transactionLimits.blik.testTag,
                )
            },
        )
    }

    /**
     * The index from mapIndexed counts rows within one accordion only and restarts at zero for
     * each section item.
     */
    private fun mapSectionItem(
        sectionItem: SectionLimitItemResponse,
    ): SettingsList.LimitsSection.LimitAccordion {
        return SettingsList.LimitsSection.LimitAccordion(
            title = getSectionTitle(sectionItem),
            items = sectionItem.list.mapIndexed { index, item ->
                val action = item.hasChange(actionType = ActionType.CHANGE)

                ExpandableSectionItem(
                    action = if (action) {
                        // The interaction carries the section item type along with the row, so its
                        // handler knows which accordion the change belongs to.
                        SettingsInteraction.TransactionLimit(item, sectionItem.itemType)
                    } else {
                        // Without the permission the row gets an empty placeholder as its id and
                        // is not highlighted, so it stays read-only.
                        Placeholder.empty()
                    },
                    hasAction = action,
                    title = getTransactionTypeTitle(item, index),
                    series = item.limits
                        .sortedBy(SingleLimitResponse::type)
                        .map { createSingleLimitItem(it, item.type, index) },
                )
            },
            opened = FlowFactory.createReadOnlyValue(false),
        )
    }

    /**
     * Pairs the limit's title with the amount formatted by MoneyOptionsMapper, and passes the
     * parent type and index on to choose and tag that title.
     */
    private fun createSingleLimitItem(
        singleLimit: SingleLimitResponse,
        parentLimitType: TransactionLimitsType,
        index: Int,
    ) = AccountNumberModel(
        title = getSingleLimitTitle(singleLimit, parentLimitType, index),
        value = MoneyOptionsMapper.toLabel(singleLimit.amount),
    )

    /**
     * The when is exhaustive, so a new transaction type must be given a branch here. Card products
     * show the response name, or an empty text when that name is null, tagged with the card-name
     * key for the row index, while mobile and internet banking use fixed translations.
     */
    private fun getTransactionTypeTitle(limits: TransactionLimitsResponse, index: Int) = when (limits.type) {
        TransactionLimitsType.PRODUCT -> TextNodeFactory.create(limits.name.orEmpty())
            .withTestTag(ProfileCardLimitKeys.cardNameKey(index))
        TransactionLimitsType.BM -> ProfileTranslations.profile.transactionLimits.electronicBanking.mobileTitle
        TransactionLimitsType.BI -> ProfileTranslations.profile.transactionLimits.electronicBanking.internetTitle
    }

    /**
     * The accordion title depends only on the section item type, with one translation per banking,
     * debit-card or credit-card section.
     */
    private fun getSectionTitle(sectionItem: SectionLimitItemResponse) = when (sectionItem.itemType) {
        SectionLimitItemResponse.SectionLimitItemType.BANKING -> ProfileTranslations.profile.transactionLimits.electronicBanking.bankingTitle
        SectionLimitItemResponse.SectionLimitItemType.DEBIT_CARDS -> ProfileTranslations.profile.transactionLimits.cards.debitCardsTitle
        SectionLimitItemResponse.SectionLimitItemType.CREDIT_CARDS -> ProfileTranslations.profile.transactionLimits.cards.creditCardsTitle
    }

    /**
     * The title is chosen first by the single-limit type and then by the parent transaction type.
     * Internet and mobile banking get fixed test tags that keep the two apart, and card products
     * pass the row index to withSuffix instead.
     */
    private fun getSingleLimitTitle(item: SingleLimitResponse, type: TransactionLimitsType, index: Int): RichText = when (item.type) {
        SingleLimitType.DAY -> when (type) {
            TransactionLimitsType.BI -> ProfileTranslations.profile.transactionLimits.electronicBanking
                .limits.daily
                .withTestTag("profile.settings.transaction_limits.electronic_banking.limits.daily_internet")

            TransactionLimitsType.BM -> ProfileTranslations.profile.transactionLimits.electronicBanking
                .limits.daily
                .withTestTag("profile.settings.transaction_limits.electronic_banking.limits.daily_mobile")

            // Card daily limits reuse the row index, so for example the third card row passes 2 to
            // withSuffix.
            TransactionLimitsType.PRODUCT -> ProfileTranslations.profile.transactionLimits.cards
                .limits.daily.withSuffix(index)
        }
        // For single and monthly limits, any parent type other than internet or mobile banking
        // falls to the untagged electronic banking text.
        SingleLimitType.SINGLE -> when (type) {
            TransactionLimitsType.BI -> ProfileTranslations.profile.transactionLimits.electronicBanking
                .limits.single
                .withTestTag("profile.settings.transaction_limits.electronic_banking.limits.single_internet_transaction")

            TransactionLimitsType.BM -> ProfileTranslations.profile.transactionLimits.electronicBanking
                .limits.single
                .withTestTag("profile.settings.transaction_limits.electronic_banking.limits.single_mobile_transaction")
            else -> ProfileTranslations.profile.transactionLimits.electronicBanking
                .limits.single
        }
        // Daily payout ignores the parent type and always uses the card text with the row index.
        SingleLimitType.DAY_PAYOUT -> ProfileTranslations.profile.transactionLimits.cards
            .limits.dailyPayout.withSuffix(index)
        SingleLimitType.MONTH -> when (type) {
            TransactionLimitsType.BI -> ProfileTranslations.profile.transactionLimits.electronicBanking
                .limits.monthly
                .withTestTag("profile.settings.transaction_limits.electronic_banking.limits.monthly_internet")

            TransactionLimitsType.BM -> ProfileTranslations.profile.transactionLimits.electronicBanking
                .limits.monthly
                .withTestTag("profile.settings.transaction_limits.electronic_banking.limits.monthly_mobile")
            else -> ProfileTranslations.profile.transactionLimits.electronicBanking
                .limits.monthly
        }
    }
}

/** The icon header with its button header under the name this mapper passes. */
private fun ContentIconHeader(icon: ImageSource, header: ButtonHeader) = ContentIconHeader(icon, content = header)

/** The BLIK row under the argument names this mapper passes: the interaction is the row's id, the state its test tag. */
private fun StatefulListItem(action: IdentifiablePlaceholder, value: RichText?, title: RichText, state: String) =
    StatefulListItem(id = action, value = value, title = title, testTag = state)

/** Whether the limits may be changed (the CHANGE permission). */
private fun PermissionChecker.hasChange(actionType: ActionType) = hasPermission(actionType)

/** The section item under the names this mapper passes. A row with no change action is read-only, so not highlighted. */
private fun ExpandableSectionItem(action: Placeholder, hasAction: Boolean, title: RichText, series: List<Any>) =
    ExpandableSectionItem(id = action, isHighlighted = hasAction, title = title, labelValueLists = series)

/** The Java keys object, read here as the Kotlin object it was. */
private val ProfileCardLimitKeys: ProfileCardLimitKeys get() = pl.dorlelor.square.app.test.ProfileCardLimitKeys.INSTANCE
