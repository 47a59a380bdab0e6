/*
 * Turns a BLIK limits response into list content and builds the dialog shown when limits cannot be
 * edited. Each of the four typed limits becomes a highlighted expandable section keyed by its
 * LimitsEntity, with an amount row and an optional quantity row. The global limit becomes an
 * unhighlighted section with single, daily and monthly rows and a fixed info note. The entity keys
 * are what the presenter later matches when a section is tapped.
 */
package pl.dorlelor.square.app.feature.blik.limits.list.mapper

import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.blik.domain.limits.BlikLimitsResponse
import pl.dorlelor.square.app.feature.blik.limits.list.LimitsEntity
import pl.dorlelor.square.app.feature.blik.limits.list.LimitsListContent
import pl.dorlelor.square.app.widget.AccountNumberModel
import pl.dorlelor.square.app.widget.ExpandableSectionItem
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.lib.translations.Translations

object LimitsResponseMapper {
    /**
     * iconText defaults to null, which leaves the section without an infotip. In mapLimits, only
     * the cash section passes one.
     */
    private fun buildLimitSection(
        entity: Placeholder,
        sectionTitle: RichText,
        limit: BlikLimitsResponse.BlikLimit,
        iconText: RichText? = null
    ): ExpandableSectionItem {
        val rows = limit.mapLimitRows()
        return ExpandableSectionItem(
            id = entity,
            isHighlighted = true,
            title = sectionTitle,
            labelValueLists = rows,
            scanInfotip = iconText?.let { BorderedTextItem(IconStyle.NoIcon(it)) }
        )
    }

    /**
     * The amount row is always present. The quantity row follows only when quantityLimit is
     * non-null, so a limit without a count yields a single row.
     */
    private fun BlikLimitsResponse.BlikLimit.mapLimitRows() =
        buildList {
            add(
                AccountNumberModel(
                    Translations.BlikTranslations.limitsList.limitRow.amount,
                    MoneyOptionsMapper.toLabel(amountLimit)
                )
            )
            // The count is rendered through toInt, the same way as the quantity row in the request
            // mapper.
            quantityLimit?.let { add(AccountNumberModel(
                Translations.BlikTranslations.limitsList.limitRow.quantity,
                TextNodeFactory.createPlainText(it.toInt().toString())
            )) }
        }

    /**
     * Uses an empty placeholder id, so a tap on this section matches no LimitsEntity and produces
     * no action.
     */
    private fun mapGlobalLimit(limit: BlikLimitsResponse.BlikGlobalLimit): ExpandableSectionItem =
        ExpandableSectionItem(
            id = Placeholder.empty(),
            isHighlighted = false,
            title = Translations.BlikTranslations.limitsList.global.title,
            labelValueLists = listOf(
                AccountNumberModel(
                    Translations.BlikTranslations.limitsList.global.single,
                    MoneyOptionsMapper.toLabel(limit.single)
                ),
                AccountNumberModel(
                    Translations.BlikTranslations.limitsList.global.daily,
                    MoneyOptionsMapper.toLabel(limit.daily)
                ),
                AccountNumberModel(
                    Translations.BlikTranslations.limitsList.global.monthly,
                    MoneyOptionsMapper.toLabel(limit.monthly)
                )
            ),
            scanInfotip = BorderedTextItem(IconStyle.NoIcon(Translations.BlikTranslations.limitsList.global.info))
        )

    /**
     * Has only a positive button. The presenter returns this dialog whenever BLIK is not active
     * and a typed limit is tapped.
     */
    fun buildErrorDialog(): DialogPresentation {
        return DialogPresentation(
            title = Translations.BlikTranslations.limitsChange.blockedDialog.title,
            text = Translations.BlikTranslations.limitsChange.blockedDialog.message,
            positiveButtonText = Translations.BlikTranslations.limitsChange.blockedDialog.button
        )
    }
    fun mapLimits(limits: BlikLimitsResponse): LimitsListContent {
        // The arguments are named, so the order written here does not set the display order;
        // LimitsListContent's own list fixes it. The internet section is built before the non-cash
        // section here, but it is shown after it.
        return LimitsListContent(
            ButtonHeader(
                title = Translations.BlikTranslations.limitsList.headerTitle
            ),
            cashLimits = buildLimitSection(
                LimitsEntity.CashLimitEntity,
                Translations.BlikTranslations.limitsList.cash.title,
                limits.cash,
                Translations.BlikTranslations.limitsList.cash.info
            ),
            internetLimits = buildLimitSection(
                LimitsEntity.InternetLimitEntity,
                Translations.BlikTranslations.limitsList.internet.title,
                limits.internet
            ),
            noCashLimits = buildLimitSection(
                LimitsEntity.NoCashLimitEntity,
                Translations.BlikTranslations.limitsList.noCash.title,
                limits.noncash
            ),
            chequeLimits = buildLimitSection(
                LimitsEntity.ChequeLimitEntity,
                Translations.BlikTranslations.limitsList.cheque.title,
                limits.cheque
            ),
            additionalLimits = mapGlobalLimit(limits.global)
        )
    }
}
