/*
 * Banner content with a header, a description and a text button, used as a content-state list
 * item.
 */
package pl.dorlelor.square.app.widget.banners

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.base.ContentStateList

class BannerContent2(
    val header: RichText,
    val description: RichText,
    val textButton: TextAction,
) : ContentStateList
