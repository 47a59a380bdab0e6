/*
 * Contents of an overlay sheet: an optional icon, title and button, plus a list of message texts.
 */
package pl.dorlelor.square.app.widget

import pl.dorlelor.square.app.feature.common.presentation.ImageSource

data class OverlaySheet(
    val icon: ImageSource.IconImage?,
    val title: RichText?,
    val messages: List<RichText>,
    val button: TextAction?
)
