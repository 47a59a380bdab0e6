/*
 * Three singleton style options, which InterfaceStylePresenter matches by type to pick a Theme.
 */
package pl.dorlelor.square.app.feature.settings.interfacestyle

import pl.dorlelor.square.app.action.ActionItem

sealed class InterfaceStyleOption : ActionItem {
    object SystemOption : InterfaceStyleOption()
    object LightOption : InterfaceStyleOption()
    object DarkOption : InterfaceStyleOption()
}
