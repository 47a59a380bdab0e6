/*
 * Turns a primary settings section response into a settings list section made of a user-icon
 * header, optional alert rows and option rows keyed by settings item type. Both public mappers go
 * through buildSection, which builds alerts with mapAlertItems and rows with
 * SettingsItemMapper.toOptionItem, picks some rows out by type for the settings and mifid slots,
 * and also fills a flat list in display order. The Context given at construction is read inside
 * each alert's action, where its category picks which settings section's link translation titles
 * that action.
 */
package pl.dorlelor.square.app.feature.user.profile.settings.mapper

import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.common.util.widget.lists.TypeResolvingList
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.settings.domain.AlertItemResponse
import pl.dorlelor.square.app.feature.settings.domain.SettingsItem.SettingsItemType
import pl.dorlelor.square.app.feature.settings.domain.primary.SectionPrimaryResponse
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.feature.user.profile.domain.ContextCategory
import pl.dorlelor.square.app.feature.user.profile.settings.SettingsList
import pl.dorlelor.square.app.feature.user.profile.settings.interaction.SettingsInteraction
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.items
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.header.ContentIconHeader
import pl.dorlelor.square.lib.translations.Translations.ProfileTranslations
import pl.dorlelor.square.lib.translations.Translations.SettingsTranslations
import pl.dorlelor.square.lib.translations.profile.settings
import pl.dorlelor.square.lib.translations.profile.translate

/**
 * The context is fixed for the life of the mapper, and only the alert action lambdas read it.
 */
class ProfileSettingsMapper(private val currentContext: Context) {
    /**
     * The two public mappers differ only in the header text they hand to buildSection.
     */
    fun mapPersonalSection(data: SectionPrimaryResponse.Data): SettingsList.DataSection = buildSection(
        header = ProfileTranslations.profile.data.headerCompany,
        data = data,
    )

    fun mapCompanySection(data: SectionPrimaryResponse.Data): SettingsList.DataSection = buildSection(
        header = ProfileTranslations.profile.data.headerDefault,
        data = data,
    )

    private fun buildSection(
        header: RichText,
        data: SectionPrimaryResponse.Data,
    ): SettingsList.DataSection {
        // A null alert list stays null, so neither the alerts slot nor the flat list gets alert
        // rows, while an empty list maps to an empty list.
        val alerts = data.alerts?.let { alertItems ->
            mapAlertItems(alertItems)
        }

        // Rows are keyed by item type for the findValue lookups below, and each is mapped through
        // toOptionItem, which yields null for types that have no title.
        val items = TypeResolvingList(
            list = data.list,
            typeSupplier = { it.itemType },
            mapper = SettingsItemMapper::toOptionItem,
        )

        // The same header object fills the header slot and the first position of the flat list.
        val compactHeader = buildHeader(header)
        return SettingsList.DataSection(
            header = compactHeader,
            alerts = alerts,

            settings = items.findValue(
                SettingsItemType.PERSONAL,
                SettingsItemType.CHILD,
                SettingsItemType.COMPANY,
            ),
            mifid = items.findValue(
                SettingsItemType.PERSONAL_MIFID,
                SettingsItemType.COMPANY_MIFID,
            ),
            list = buildList {
                // The flat list order is the header, then every alert, then every row.
                add(compactHeader)
                alerts?.let(::addAll)
                addAll(items.values)
            },
        )
    }

    private fun buildHeader(header: RichText): ContentIconHeader = ContentIconHeader(
        icon = ImageSource.IconImage(Icon.NavigationIcon.USER),
        header = ButtonHeader(title = header),
    )

    /**
     * Each alert response yields at most one bordered item, and a null from toListItem is skipped
     * by ?.let(::add), so the result can be shorter than the input.
     */
    private fun mapAlertItems(alertItems: List<AlertItemResponse>) = buildList<BorderedTextItem> {
        alertItems.forEach { item ->
            AlertItemListMapper.toListItem(
                item = item,
                message = {
                    when (item.type) {
                        // Only document-expiry alerts get parameter values substituted, while the
                        // others translate the lambda's argument through infotips with no values.
                        AlertItemResponse.Type.ID_DOC_EXPIRE -> mapAlertItem(item)
                        else -> ProfileTranslations.profile.data.infotips.translate(it)
                    }
                },
                button = ProfileTranslations.profile.data.infotipsButtons::translate,
                onAction = {
                    AlertItemListMapper.resolveTitle(item) {
                        // The when is exhaustive over the category, so a new category must be
                        // given a branch here. NOBLE and PRIVATE share the private section link,
                        // and a null title gives an empty placeholder instead of an OpenUrl.
                        when (currentContext.category) {
                            ContextCategory.DETAIL -> SettingsTranslations.settings.detailSection.link(it)
                            ContextCategory.NOBLE,
                            ContextCategory.PRIVATE,
                            -> SettingsTranslations.settings.privateSection.link(it)
                            ContextCategory.COMPANY -> SettingsTranslations.settings.companySection.link(it)
                        }
                    }?.let { title ->
                        SettingsInteraction.OpenUrl(title.items)
                    } ?: Placeholder.empty()
                },
            )?.let(::add)
        }
    }

    /**
     * The message key is the alert type's enum name, and the values fill its placeholders.
     */
    private fun mapAlertItem(item: AlertItemResponse): RichText {
        val values = getAlertItemValues(item)
        return translateAlertMessage(item.type, values)
    }

    private fun translateAlertMessage(alertType: AlertItemResponse.Type, values: Map<String, RichText>) = ProfileTranslations.profile.data.infotips.translate(alertType.name, values)

    /**
     * Only a string parameter with key "days_left" gives a value, under the placeholder name
     * "days". For example, a value "5" yields {"days" to a text node of "5"}, and any other key or
     * parameter kind yields an empty map.
     */
    private fun getAlertItemValues(item: AlertItemResponse): Map<String, RichText> {
        return when (val value = item.value) {
            is AlertItemResponse.MessageParameter.MessageParameterString -> when (value.key) {
                "days_left" -> mapOf("days" to TextNodeFactory.create(value.value))
                else -> emptyMap()
            }
            else -> emptyMap()
        }
    }

}

/** The icon header with its button header under the name this mapper passes. */
private fun ContentIconHeader(icon: ImageSource, header: ButtonHeader) = ContentIconHeader(icon, content = header)
