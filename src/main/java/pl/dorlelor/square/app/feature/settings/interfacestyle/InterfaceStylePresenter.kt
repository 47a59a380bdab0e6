/*
 * Drives the interface style picker. At construction it reads the current theme from ThemeStore
 * and maps it once into an OptionSection. That section is exposed through getRouter, and the
 * translated title through getTexts. When an option is tapped, createPresenter stores the matching
 * Theme. It then rewrites every option's selection state in the shared model and returns Done.
 */
package pl.dorlelor.square.app.feature.settings.interfacestyle

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.feature.settings.interfacestyle.mapper.InterfaceStyleMapper
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.option.SelectableOptionItem
import pl.dorlelor.square.lib.Theme
import pl.dorlelor.square.lib.ThemeStore
import pl.dorlelor.square.lib.translations.Translations

/** An option's selection state, the StateHolder<Boolean> InterfaceStyleMapper gives each option. */
@Suppress("UNCHECKED_CAST")
private val SelectableOptionItem.selected get() = isSelected as StateHolder<Boolean>

class InterfaceStylePresenter(
    private val userInterfaceStyleProvider: ThemeStore,
) : BasePresentation(),
    InterfaceStyleDependencies {
    override fun getTexts() = texts
    private val texts: RichText = Translations.SettingsTranslations.interfaceStyle.title()

    // The model is built once from the theme read at construction. After that, only
    // createPresenter changes its selection states.
    private val model =
        InterfaceStyleMapper.map(
            interfaceStyle =
                userInterfaceStyleProvider.get(),
        )

    override fun getRouter(): OptionSection
        = model

    // Every path returns Done, including unrecognised placeholders. Those are passed to
    // handleUnhandledInteraction with a factory that produces Done.
    override fun createPresenter(entity: Placeholder): InterfaceStyleResult.Done =
        when (entity) {
            is InterfaceStyleOption.LightOption -> {
                // The theme is stored before the list is updated, so the store and the checked row
                // agree once the branch returns.
                userInterfaceStyleProvider.setTheme(
                    Theme.LIGHT,
                )
                // An element is selected only when its id equals the tapped object. One tap
                // therefore sets that row to true and every other row, including the previous
                // choice, to false.
                model.elements.forEach {
                    it.selected.writeCurrent(
                        it.id == entity
                    )
                }
                InterfaceStyleResult.Done
            }

            is InterfaceStyleOption.DarkOption -> {
                // Same steps as the light branch, but with Theme.DARK.
                userInterfaceStyleProvider.setTheme(
                    Theme.DARK,
                )
                model.elements.forEach {
                    it.selected.writeCurrent(
                        it.id == entity
                    )
                }
                InterfaceStyleResult.Done
            }

            is InterfaceStyleOption.SystemOption -> {
                // Same steps again, but Theme.SYSTEM is stored.
                userInterfaceStyleProvider.setTheme(
                    Theme.SYSTEM,
                )
                model.elements.forEach {
                    it.selected.writeCurrent(
                        it.id == entity
                    )
                }
                InterfaceStyleResult.Done
            }
            else ->
                handleUnhandledInteraction(
                    placeholder = entity,
                    actionFactory = { InterfaceStyleResult.Done },
                )
        }
}
