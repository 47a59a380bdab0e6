/*
 * Done is the single outcome InterfaceStylePresenter returns after any interaction.
 */
package pl.dorlelor.square.app.feature.settings.interfacestyle

import pl.dorlelor.square.app.common.CommonMarker

sealed class InterfaceStyleResult : CommonMarker {
    object Done : InterfaceStyleResult()
}
