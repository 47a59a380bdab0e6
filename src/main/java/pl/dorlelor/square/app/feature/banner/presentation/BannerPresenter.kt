package pl.dorlelor.square.app.feature.banner.presentation

import pl.dorlelor.square.app.widget.lists.base.ContentStateList

/**
 * One marketing banner: its html content (title gives the same text and may be overridden), its
 * size, dismiss() once it has been shown and openUrl for a link tapped in it. Banners use the
 * ContentStateList spacing unless an implementation overrides it.
 */
interface BannerPresenter : ContentStateList {

    val content: String

    val title: String

    val size: BannerSize

    fun dismiss()

    fun openUrl(url: String)
}
