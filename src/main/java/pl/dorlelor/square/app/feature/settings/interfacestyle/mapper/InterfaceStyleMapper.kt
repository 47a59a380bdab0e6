/*
 * Builds the interface-style settings section from the current Theme: a translated header plus
 * light, dark and system items, in that order. Each item has a translated title and description
 * and its own icon. An item is marked selected only when the given theme equals that item's own
 * Theme constant.
 */
package pl.dorlelor.square.app.feature.settings.interfacestyle.mapper

import pl.dorlelor.square.app.common.domain.stateOf
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.settings.interfacestyle.InterfaceStyleOption
import pl.dorlelor.square.app.feature.settings.interfacestyle.OptionSection
import pl.dorlelor.square.app.widget.lists.option.SelectableOptionItem
import pl.dorlelor.square.lib.Theme
import pl.dorlelor.square.lib.translations.Translations

object InterfaceStyleMapper {

    /**
     * The header text comes from calling title(), while item titles and descriptions are passed as
     * they are. For example, Theme.DARK yields selection states false, true, false for light, dark
     * and system.
     */
    fun map(
        interfaceStyle: Theme,
    ) = OptionSection(
        header = Translations.Settings.interfaceStyle.title(),
        elements = listOf(
            SelectableOptionItem(
                id = InterfaceStyleOption.LightOption,
                title = Translations.Settings.interfaceStyle.light.title,
                description = Translations.Settings.interfaceStyle.light.description,
                isSelected = stateOf(interfaceStyle == Theme.LIGHT),
                icon = ImageSource.IconImage(Icon.FeatureIcon.INTERFACE_STYLE_LIGHT),
            ),
            SelectableOptionItem(
                id = InterfaceStyleOption.DarkOption,
                title = Translations.Settings.interfaceStyle.dark.title,
                description = Translations.Settings.interfaceStyle.dark.description,
                isSelected = stateOf(interfaceStyle == Theme.DARK),
                icon = ImageSource.IconImage(Icon.FeatureIcon.INTERFACE_STYLE_DARK),
            ),
            SelectableOptionItem(
                id = InterfaceStyleOption.SystemOption,
                title = Translations.Settings.interfaceStyle.system.title,
                description = Translations.Settings.interfaceStyle.system.description,
                isSelected = stateOf(interfaceStyle == Theme.SYSTEM),
                icon = ImageSource.IconImage(Icon.FeatureIcon.INTERFACE_STYLE_SYSTEM),
            ),
        ),
    )
}
