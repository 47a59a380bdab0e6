/*
 * Picks the icon style for an alert's text from its severity level: info and unset give the brand
 * style, warning gives orange and danger gives red.
 */
package pl.dorlelor.square.app.feature.user.profile.settings.mapper

import pl.dorlelor.square.app.feature.settings.domain.AlertItemResponse
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.RichText

object AlertItemMapper {

    private fun createLevelFunction(response: AlertItemResponse): (RichText) -> IconStyle =
        fun(text: RichText): IconStyle = when (response.level) {
            // A response with no level is shown the same as INFO.
            AlertItemResponse.Level.INFO, null -> IconStyle.BrandIcon(text)
            AlertItemResponse.Level.WARNING -> IconStyle.OrangeIcon(text)
            AlertItemResponse.Level.DANGER -> IconStyle.RedIcon(text)
        }

    fun toWidget(alert: AlertItemResponse, text: RichText): IconStyle =
        createLevelFunction(alert)(text)
}
