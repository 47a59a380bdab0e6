package pl.dorlelor.square.app.feature.settings.consents.thirdparty.mapper

import pl.dorlelor.square.app.common.util.createTitleText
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

class ConsentHistoryMapper(
    dateTimeProvider: DateTimeProvider
) {
    private val dateTextMapper = ConsentDateTextMapper(dateTimeProvider)

    /**
     * Always yields two sections, AIS first and CAF second, even when the response holds no data
     * for one or both types.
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
        // Exhaustive over the status enum, so adding a status will not compile until it is given a
        // label and bullet style here.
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
        // Only the first history entry of the given type is used; a missing entry or null details
        // yields an empty list.
        val items = response.historyData()
            .find { it.type() == type }
            ?.details()
            ?: emptyList()

        // An empty type still gets one placeholder row with its empty-state text, so a section
        // never renders without rows.
        if (items.isEmpty()) {
            listOf(
                TaggedFlagRow(
                    rowText = subtitleStyle(type)
                )
            )
        } else {
            // Only the first row gets the no-margin spacing preset; later rows pass null. The
            // zero-based index also suffixes each row's table title.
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
     * Reuses the section's table title text as the base for each row's table content.
     */
    private fun titleStyle(
        type: HistoryDataResponseType
    ) = when (type) {
        HistoryDataResponseType.PSD2_AIS -> Translations.Holder.settings().ais().tableTitle()
        HistoryDataResponseType.PSD2_CAF -> Translations.Holder.settings().caf().tableTitle()
    }

    private fun subtitleStyle(
        type: HistoryDataResponseType
    ) = when (type) {
        HistoryDataResponseType.PSD2_AIS -> Translations.Holder.settings().ais().emptyText()
        HistoryDataResponseType.PSD2_CAF -> Translations.Holder.settings().caf().emptyText()
    }
}
