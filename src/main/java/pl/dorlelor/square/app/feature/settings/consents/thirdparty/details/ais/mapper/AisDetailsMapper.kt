/*
 * Turns one consent-history details response into the AisDetailsSection shown on the AIS details
 * screen. mapDetails builds every row, handing the status, history and usage labels to exhaustive
 * when blocks, the active-to text to ConsentDateTextMapper, and account rows to mapProducts. Parts
 * the response may lack become null, and the section then skips them: a missing owner, an empty
 * product list, or a null privileges list. The private functions at the end adapt the row and
 * model constructors, and the response fields, to the names this mapper passes and reads.
 */
package pl.dorlelor.square.app.feature.settings.consents.thirdparty.details.ais.mapper

import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.mapper.AccountNumberFormatter
import pl.dorlelor.square.app.common.mapper.time.formatDayMonthYear
import pl.dorlelor.square.app.common.util.toPlainText as toRichTextElement
import pl.dorlelor.square.app.feature.consent.domain.GetHistoryResponse.HistoryDataResponse.HistoryDetailsPrivilegeResponse
import pl.dorlelor.square.app.feature.consent.domain.GetHistoryResponse.HistoryDataResponse.HistoryDetailsPrivilegeResponseHistoryType
import pl.dorlelor.square.app.feature.consent.domain.GetHistoryResponse.HistoryDataResponse.HistoryDetailsPrivilegeResponseUsageType
import pl.dorlelor.square.app.feature.consent.domain.GetHistoryResponse.HistoryDataResponse.HistoryDetailsResponse
import pl.dorlelor.square.app.feature.consent.domain.GetHistoryResponse.HistoryDataResponse.HistoryDetailsResponseStatus
import pl.dorlelor.square.app.feature.consent.domain.GetHistoryResponse.HistoryDataResponse.OwnerResponse
import pl.dorlelor.square.app.feature.consent.presentation.mapper.AgreementTypeMapper
import pl.dorlelor.square.app.feature.settings.consents.thirdparty.details.ais.AisDetailsSection
import pl.dorlelor.square.app.feature.settings.consents.thirdparty.mapper.ConsentDateTextMapper
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.FlaggedDescriptionRow
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.app.widget.lists.row.TwoColumnSubRow
import pl.dorlelor.square.app.widget.table.TwoColumnRowModel
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.settings.ThirdPartyConsentsAisDetailsTranslations

class AisDetailsMapper(
    dateTimeProvider: DateTimeProvider
) {
    /**
     * Built once per mapper from the injected DateTimeProvider and reused for the activeTo
     * subtitle.
     */
    private val consentMapper = ConsentDateTextMapper(dateTimeProvider)

    /**
     * Builds the whole section in one pass, while AisDetailsSection decides the final row order.
     * The same products list feeds both additionalInfo and items, so the accounts info row and the
     * account rows appear together or not at all.
     */
    fun mapDetails(details: HistoryDetailsResponse): AisDetailsSection = AisDetailsSection(
        header = ButtonHeader(
            title = Translations.SettingsTranslations.thirdPartyConsentsAisDetails.header,
        ),
        authorizedEntity = MultiTitleRow(
            title = Translations.SettingsTranslations.thirdPartyConsentsAisDetails.authorizedEntity,
            body = details.authorizedEntity,
        ),
        status = MultiTitleRow(
            title = Translations.SettingsTranslations.thirdPartyConsentsAisDetails.statusCaption,
            body = mapStatusLabel(details.status),
        ),
        date = MultiTitleRow(
            title = Translations.SettingsTranslations.thirdPartyConsentsAisDetails.date,
            body = formatDayMonthYear(details.date),
        ),
        activeTo = MultiTitleRow(
            title = Translations.SettingsTranslations.thirdPartyConsentsAisDetails.activeTo,
            body = consentMapper.buildSubtitle(details),
        ),
        owner = mapOwnerRow(details.owner),
        additionalInfo = mapInfoRow(details.products),
        items = details.products.mapProducts(),
        privilegesAccordion = mapPrivilegesAccordion(details.privileges),
    )

    /**
     * A null privileges list gives no accordion. An empty list still gives one, holding only the
     * column-heading row.
     */
    private fun mapPrivilegesAccordion(
        privileges: List<HistoryDetailsPrivilegeResponse>?,
    ): AisDetailsSection.AisPrivilegesAccordion? = privileges?.let { privs ->
        val translations = Translations.SettingsTranslations.thirdPartyConsentsAisDetails.permissions
        // The title and both column headings come from the permissions translations, so the table
        // header reads the same for every consent.
        AisDetailsSection.AisPrivilegesAccordion(
            title = translations.header,
            header = TwoColumnRowModel(
                firstColumn = translations.headerFirstColumn,
                secondColumn = translations.headerSecondColumn,
            ),
            items = mapPrivileges(privs)
        )
    }

    /**
     * Keeps the response's privilege order, producing one TwoColumnSubRow per privilege.
     */
    private fun mapPrivileges(data: List<HistoryDetailsPrivilegeResponse>): List<TwoColumnSubRow> = buildList {
        data.forEachIndexed { index, it ->
            add(
                TwoColumnSubRow(
                    title = AgreementTypeMapper.toTranslatedLabel(it.agreementType),
                    historyLabel = mapHistoryLabel(it.historyType, it.value),
                    usageLabel = mapUsageLabel(it.usageType),
                    // Only the first privilege row gets extra spacing
                    spacing = if (index == 0) ListItemSpacing(false, ListItemSpacing.Margin.MarginSmall(true)) else null,
                )
            )
        }
    }

    /**
     * Picks the range text by history type and fills in the day count from the privilege's value.
     * A null value becomes an empty string, so a typed range still renders, but without its
     * number. A null type yields historyNothing and ignores the value. For example,
     * PSD2_PRIVILEGE_HISTORY_DAYS with value "30" gives translations.historyDays("30").
     */
    private fun mapHistoryLabel(type: HistoryDetailsPrivilegeResponseHistoryType?, text: String?): RichText {
        val translations = Translations.SettingsTranslations.thirdPartyConsentsAisDetails.permissions

        val days = text.orEmpty()

        // This when is used as an expression over the nullable enum, so it must stay exhaustive. A
        // new history type fails to compile until it gets a branch here.
        return when (type) {
            HistoryDetailsPrivilegeResponseHistoryType.PSD2_PRIVILEGE_HISTORY_DAY -> translations.historyDay(days)
            HistoryDetailsPrivilegeResponseHistoryType.PSD2_PRIVILEGE_HISTORY_DAYS -> translations.historyDays(days)
            HistoryDetailsPrivilegeResponseHistoryType.PSD2_PRIVILEGE_HISTORY_BACK_DAY -> translations.historyDayBack(days)
            HistoryDetailsPrivilegeResponseHistoryType.PSD2_PRIVILEGE_HISTORY_BACK_DAYS -> translations.historyDaysBack(days)
            null -> translations.historyNothing
        }
    }

    /**
     * usageType is non-null, so every privilege shows a usage label. Both enum values are covered,
     * and adding a new one breaks compilation here.
     */
    private fun mapUsageLabel(usageType: HistoryDetailsPrivilegeResponseUsageType): RichText {
        val translations = Translations.SettingsTranslations.thirdPartyConsentsAisDetails.permissions

        return when (usageType) {
            HistoryDetailsPrivilegeResponseUsageType.SINGLE -> translations.usageSingle
            HistoryDetailsPrivilegeResponseUsageType.MULTI -> translations.usageMultiple
        }
    }

    /**
     * Maps the two statuses to their translated captions. As in the other when blocks, adding a
     * status forces a new branch.
     */
    private fun mapStatusLabel(status: HistoryDetailsResponseStatus): RichText {
        val translations = Translations.SettingsTranslations.thirdPartyConsentsAisDetails.status

        return when (status) {
            HistoryDetailsResponseStatus.ACTIVE -> translations.active
            HistoryDetailsResponseStatus.INACTIVE -> translations.inactive
        }
    }

    /**
     * Returns null for an empty list, so the section adds no account rows; otherwise it makes one
     * row per product, in list order. Each row has no caption, shows the product name as its title
     * and the formatted account number beneath it. Its test tag is the name of
     * accountsTitle.withIndex(index), so, for example, the third product passes index 2.
     */
    private fun List<BaseProduct>.mapProducts(): List<MultiTitleRow>? = takeIf {
        it.isNotEmpty()
    }?.let { products ->
        buildList {
            products.forEachIndexed { index, it ->
                add(
                    MultiTitleRow(
                        title = null,
                        body = it.name.toRichTextElement(),
                        subtitle = AccountNumberFormatter.formatNumber(it.accountNumber).toRichTextElement(),
                        redactedTitle = Translations.SettingsTranslations.thirdPartyConsentsAisDetails.accountsTitle.withIndex(index).name,
                    )
                )
            }
        }
    }


    /**
     * Produces the accounts title as a flagged description, only when there is at least one
     * product.
     */
    private fun mapInfoRow(
        products: List<BaseProduct>
    ): FlaggedDescriptionRow? = products.takeIf {
        it.isNotEmpty()
    }?.let {
        FlaggedDescriptionRow(
            title = Translations.SettingsTranslations.thirdPartyConsentsAisDetails.accountsTitle,
        )
    }

    /**
     * A missing owner drops the granted-by row entirely. Otherwise the owner's name becomes the
     * row's title under the grantedBy caption.
     */
    private fun mapOwnerRow(
        response: OwnerResponse?
    ): MultiTitleRow? = response?.let {
        MultiTitleRow(
            title = Translations.SettingsTranslations.thirdPartyConsentsAisDetails.grantedBy,
            body = response.name,
        )
    }
}

/** A details row under the argument names the mapper passes: title is the label, body the value under it. */
private fun MultiTitleRow(title: RichText?, body: RichText, subtitle: RichText? = null, redactedTitle: String? = null) =
    MultiTitleRow(caption = title, title = body, subtitle = subtitle, testTag = redactedTitle)

/**
 * Overload for a String body: the label becomes the caption and the string the title, with no
 * subtitle or test tag passed.
 */
private fun MultiTitleRow(title: RichText, body: String) = MultiTitleRow(caption = title, title = body)

/** The permissions table's column headings, as TwoColumnRowModel's two columns. */
private fun TwoColumnRowModel(firstColumn: RichText, secondColumn: RichText) = TwoColumnRowModel(column1 = firstColumn, column2 = secondColumn)

/**
 * A privilege row under the argument names mapPrivileges passes: the agreement type in the first column with its
 * usage under it ("Dostęp do/Typ zgody"), the history range in the second.
 */
private fun TwoColumnSubRow(title: RichText, historyLabel: RichText, usageLabel: RichText, spacing: ListItemSpacing?) =
    TwoColumnSubRow(column1 = title, column2 = historyLabel, subRow = usageLabel, spacing = spacing)

/**
 * The accounts title becomes the row's description text.
 */
private fun FlaggedDescriptionRow(title: RichText) = FlaggedDescriptionRow(description = title)

/** The response's fields under the names the mapper reads: the entity's name, the day the consent was granted. */
private val HistoryDetailsResponse.authorizedEntity get() = entity
private val HistoryDetailsResponse.date get() = dateGranted

/** A privilege's fields under the names mapPrivileges reads: type, history range with its day count, usage. */
private val HistoryDetailsPrivilegeResponse.agreementType get() = type
private val HistoryDetailsPrivilegeResponse.historyType get() = history
private val HistoryDetailsPrivilegeResponse.value get() = duration
private val HistoryDetailsPrivilegeResponse.usageType get() = usage

/** The product's shown name. */
private val BaseProduct.name get() = displayLabel

/** The permissions accordion's title ("Zakres uprawnień"). */
private val ThirdPartyConsentsAisDetailsTranslations.AisPermissionsTranslations.header get() = title
