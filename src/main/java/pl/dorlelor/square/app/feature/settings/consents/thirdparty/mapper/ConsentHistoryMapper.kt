/*
 * Turns a consent-history response into the two-section list shown for third-party consents, with
 * AIS first and CAF second. map builds each section's header, description and list title from
 * translations and asks buildItems for its rows. buildItems picks the response entry of the
 * section's type and turns each of its details into a row, or gives a single empty-state row when
 * there are none. Each row's status, validity text, click action and test tag come from small
 * per-type helpers, with the date text delegated to ConsentDateTextMapper. The private extensions
 * at the end map the call paths the mapper uses onto the translation, text and widget APIs.
 */
package pl.dorlelor.square.app.feature.settings.consents.thirdparty.mapper

import pl.dorlelor.square.app.common.util.createText as createTitleText
import pl.dorlelor.square.app.feature.consent.domain.GetHistoryResponse
import pl.dorlelor.square.app.feature.consent.domain.GetHistoryResponse.HistoryDataResponse.HistoryDataResponseType
import pl.dorlelor.square.app.feature.consent.domain.GetHistoryResponse.HistoryDataResponse.HistoryDetailsResponse
import pl.dorlelor.square.app.feature.consent.domain.GetHistoryResponse.HistoryDataResponse.HistoryDetailsResponseStatus
import pl.dorlelor.square.app.feature.settings.consents.thirdparty.ThirdPartyConsentSectionList
import pl.dorlelor.square.app.feature.settings.consents.thirdparty.interaction.ConsentDetailsAction
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.option.StatefulListItem
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.app.widget.lists.row.TaggedFlagRow
import pl.dorlelor.square.app.widget.table.TableTitleModel
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.settings.ThirdPartyConsentsTranslations

class ConsentHistoryMapper(
    dateTimeProvider: DateTimeProvider
) {
    /**
     * Built once from the same provider, so every row's days-left count uses that provider's
     * current date.
     */
    private val dateTextMapper = ConsentDateTextMapper(dateTimeProvider)

    /**
     * Both sections are always present, whatever the response holds; a type missing from the
     * response still yields its section, holding only the empty-state row.
     */
    fun map(response: GetHistoryResponse): ThirdPartyConsentSectionList {
        return ThirdPartyConsentSectionList(
            ThirdPartyConsentSectionList.ConsentSection(
                header = ButtonHeader(Translations.Holder.settings().ais().header()),
                info = SecondaryTextRow(Translations.Holder.settings().ais().description()),
                titleBlock = TableTitleModel(
                    title = Translations.Holder.settings().ais().tableTitle(),
                    layoutProperties = ListItemSpacing.presetDividerOnly()
                ),
                items = buildItems(response, HistoryDataResponseType.PSD2_AIS)
            ),
            ThirdPartyConsentSectionList.ConsentSection(
                header = ButtonHeader(Translations.Holder.settings().caf().header()),
                info = SecondaryTextRow(Translations.Holder.settings().caf().description()),
                titleBlock = TableTitleModel(
                    title = Translations.Holder.settings().caf().tableTitle(),
                    layoutProperties = ListItemSpacing.presetDividerOnly()
                ),
                items = buildItems(response, HistoryDataResponseType.PSD2_CAF)
            )
        )
    }

    private fun statusStyle(
        status: HistoryDetailsResponseStatus
    ): RichText {
        val translations = Translations.Holder.settings().history().statuses()
        // An exhaustive when over the status enum, so adding a status value stops this from
        // compiling until it gets a text and a bullet.
        return when (status) {
            HistoryDetailsResponseStatus.ACTIVE -> {
                RichText.Element.Status.create(
                    text = translations.active(),
                    bulletStatus = RichText.Element.Status.BulletStatus.SUCCESS
                )
            }

            HistoryDetailsResponseStatus.INACTIVE -> {
                RichText.Element.Status.create(
                    text = translations.inactive(),
                    bulletStatus = RichText.Element.Status.BulletStatus.DEFAULT
                )
            }
        }
    }

    private fun createInteraction(
        response: HistoryDetailsResponse,
        type: HistoryDataResponseType
    ) = when (type) {
        HistoryDataResponseType.PSD2_AIS -> ConsentDetailsAction.ShowAisConsentDetails(response)
        HistoryDataResponseType.PSD2_CAF -> ConsentDetailsAction.ShowCafConsentDetails(response)
    }

    private fun buildItems(
        response: GetHistoryResponse,
        type: HistoryDataResponseType
    ) = run {
        // find takes only the first entry of the matching type, so a second entry of the same type
        // is ignored; no entry gives an empty list.
        val items = response.historyData()
            .find { it.type() == type }
            ?.details()
            ?: emptyList()

        // An empty details list still produces one row, the type's empty-state text, so the
        // section never renders without rows.
        if (items.isEmpty()) {
            listOf(
                TaggedFlagRow(
                    rowText = subtitleStyle(type)
                )
            )
        } else {
            // For example, the third detail gets index 2 in its test tag and no spacing override,
            // while only index 0 gets presetNoMargin.
            items.mapIndexed { index, item ->
                StatefulListItem(
                    interaction = createInteraction(item, type),
                    prefix = null,
                    primaryText = createTitleText(item.name()),
                    secondaryText = Translations.Holder.settings().history().validity(dateTextMapper.buildSubtitle(item)),
                    statusLabel = statusStyle(item.status()),
                    tableRow = titleStyle(type)
                        .withSuffix(index)
                        .content(),
                    layoutProperties = if (index == 0) ListItemSpacing.presetNoMargin() else null
                )
            }
        }
    }

    /**
     * Returns the same text as the section's list title, so every row's test tag is derived from
     * the title of its own section.
     */
    private fun titleStyle(
        type: HistoryDataResponseType
    ) = when (type) {
        HistoryDataResponseType.PSD2_AIS -> Translations.Holder.settings().ais().tableTitle()
        HistoryDataResponseType.PSD2_CAF -> Translations.Holder.settings().caf().tableTitle()
    }

    /**
     * Gives the empty-state text used by the single TaggedFlagRow when a type has no details.
     */
    private fun subtitleStyle(
        type: HistoryDataResponseType
    ) = when (type) {
        HistoryDataResponseType.PSD2_AIS -> Translations.Holder.settings().ais().emptyText()
        HistoryDataResponseType.PSD2_CAF -> Translations.Holder.settings().caf().emptyText()
    }
}

/** The third-party consents texts under the path the mapper reads them by (Translations.Holder.settings()). */
private object ThirdPartyConsentTexts {
    /**
     * Every Translations.Holder.settings() call in the mapper ends here and reads the third-party
     * consents translations.
     */
    fun settings() = Translations.SettingsTranslations.thirdPartyConsents
}

/**
 * Extension property returning ThirdPartyConsentTexts, which gives the mapper's
 * Translations.Holder calls their receiver.
 */
private val Translations.Holder get() = ThirdPartyConsentTexts
private fun ThirdPartyConsentsTranslations.ais() = aisSection
private fun ThirdPartyConsentsTranslations.caf() = cafSection
/**
 * The history texts are the consent translations, which hold both the status labels and the
 * validity text.
 */
private fun ThirdPartyConsentsTranslations.history() = consent
private fun ThirdPartyConsentsTranslations.AisSectionTranslations.tableTitle() = listTitle
private fun ThirdPartyConsentsTranslations.AisSectionTranslations.emptyText() = noConsentsInfo
private fun ThirdPartyConsentsTranslations.CafSectionTranslations.tableTitle() = listTitle
private fun ThirdPartyConsentsTranslations.CafSectionTranslations.emptyText() = noConsentsInfo
private fun ThirdPartyConsentsTranslations.ConsentTranslations.statuses() = status
/**
 * The subtitle from ConsentDateTextMapper is passed into activeTo, so the row's description wraps
 * the date or days-left text.
 */
private fun ThirdPartyConsentsTranslations.ConsentTranslations.validity(date: String) = activeTo(date)

/** A status text with its bullet, under the path the mapper builds it by (RichText.Element.Status). */
private object StatusElement {
    val BulletStatus = BulletStatuses
    // The status is attached by withStatus on the text itself, so the result is still a RichText
    // that can go into a row's status.
    fun create(text: RichText, bulletStatus: RichText.Segment.StatusBullet.BulletStatus) = text.withStatus(bulletStatus)
}

/**
 * Gives RichText.Element.Status.BulletStatus.SUCCESS and DEFAULT the values of the StatusBullet
 * enum.
 */
private object BulletStatuses {
    val SUCCESS = RichText.Segment.StatusBullet.BulletStatus.SUCCESS
    val DEFAULT = RichText.Segment.StatusBullet.BulletStatus.DEFAULT
}

private object RichTextElements {
    val Status = StatusElement
}

/**
 * Extension property on RichText's companion, so RichText.Element.Status in statusStyle reaches
 * StatusElement.
 */
private val RichText.Companion.Element get() = RichTextElements

/** The row's test tag: the table title's tag with the row's index. */
private fun RichText.content() = name

/** The response's parts in the call form the mapper reads them by. */
private fun GetHistoryResponse.historyData() = list
private fun GetHistoryResponse.HistoryDataResponse.type() = type
/**
 * Both levels of the response expose their children as list: the top level lists history entries
 * and each entry lists its consent details.
 */
private fun GetHistoryResponse.HistoryDataResponse.details() = list
private fun HistoryDetailsResponse.name() = name
private fun HistoryDetailsResponse.status() = status

/** The section's list header under the argument names the mapper passes. */
private fun TableTitleModel(title: RichText, layoutProperties: ListItemSpacing) = TableTitleModel(title = title, spacing = layoutProperties)

/** The empty-state row: its text. */
private fun TaggedFlagRow(rowText: RichText) = TaggedFlagRow(description = rowText)

/**
 * A consent row under the argument names buildItems passes: the details action is the row's id, the name its title,
 * the validity its description, the status with its bullet its status and tableRow its test tag.
 */
private fun StatefulListItem(
    interaction: ConsentDetailsAction,
    prefix: RichText?,
    primaryText: RichText,
    secondaryText: RichText,
    statusLabel: RichText,
    tableRow: String,
    layoutProperties: ListItemSpacing?,
) = StatefulListItem(
    id = interaction,
    value = prefix,
    title = primaryText,
    description = secondaryText,
    status = statusLabel,
    testTag = tableRow,
    delegate = layoutProperties,
)
