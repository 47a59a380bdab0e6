/*
 * Turns an agreement list response into the consents section of the settings screen. Both public
 * entry points call the same builder and differ only in the translated title. The builder maps
 * each response item by its type, picks out the four consent rows, and puts an icon header ahead
 * of all the rows.
 */
package pl.dorlelor.square.app.feature.user.profile.settings.mapper

import pl.dorlelor.square.app.common.util.widget.lists.TypeResolvingList
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.settings.domain.SettingsItem
import pl.dorlelor.square.app.feature.settings.domain.agreement.SectionAgreementResponse
import pl.dorlelor.square.app.feature.user.profile.settings.SettingsList
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.header.ContentIconHeader
import pl.dorlelor.square.app.widget.lists.option.StatefulListItem
import pl.dorlelor.square.lib.translations.Translations

object AgreementListMapper {

    /**
     * Builds the section header with the tasks icon. The named arguments resolve to the file-level
     * overload, which passes the titled button header as the header's content.
     */
    private fun ContentIconHeader(title: RichText): ContentIconHeader = ContentIconHeader(
        icon = ImageSource.IconImage(Icon.Type.TASKS),
        decorator = ButtonHeader(title)
    )

    private fun buildSettingsList(
        title: RichText,
        response: SectionAgreementResponse.SectionAgreementListResponse
    ): SettingsList.ConsentsSection {
        // Keys the response items by item type and maps each one to an option row through
        // SettingsItemMapper, so the lookups below can find rows by type.
        val list = TypeResolvingList(
            response.list,
            { it.itemType },
            { SettingsItemMapper.toOptionItem(it) }
        )

        val header = ContentIconHeader(title)
        // Each lookup expects the response to hold an item of that type whose mapped row is a
        // StatefulListItem. If the row is of another kind, the cast throws and no section is
        // built.
        val marketing: StatefulListItem =
            list.find(SettingsItem.SettingsItemType.MARKETING) as StatefulListItem
        val imageProcessing: StatefulListItem =
            list.find(SettingsItem.SettingsItemType.IMAGE_PROCESSING) as StatefulListItem
        val insideMarketingGroup: StatefulListItem =
            list.find(SettingsItem.SettingsItemType.INSIDE_MARKETING_GROUP) as StatefulListItem
        val outsideMarketingGroup: StatefulListItem =
            list.find(SettingsItem.SettingsItemType.OUTSIDE_MARKETING_GROUP) as StatefulListItem
        // The header comes first, followed by every mapped row in list order. The four rows picked
        // out above therefore appear both in their own fields and in this flat list.
        val items = buildList {
            add(header)
            addAll(list.items())
        }

        return SettingsList.ConsentsSection(
            header,
            marketing,
            imageProcessing,
            insideMarketingGroup,
            outsideMarketingGroup,
            items
        )
    }

    fun mapAgreement(agreement: SectionAgreementResponse.SectionAgreementListResponse): SettingsList.ConsentsSection =
        buildSettingsList(
            title = Translations.ProfileTranslations.settings().agreements().title(),
            response = agreement
        )

    fun mapAgreementAlternative(agreement: SectionAgreementResponse.SectionAgreementListResponse): SettingsList.ConsentsSection =
        buildSettingsList(
            title = Translations.ProfileTranslations.settings().agreements().alternativeTitle(),
            response = agreement
        )
}

/** The icon header under the argument names the section header passes: the button header is its content. */
private fun ContentIconHeader(icon: ImageSource, decorator: ButtonHeader) = ContentIconHeader(icon, content = decorator)
