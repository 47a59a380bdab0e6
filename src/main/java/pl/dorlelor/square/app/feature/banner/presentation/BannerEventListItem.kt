package pl.dorlelor.square.app.feature.banner.presentation

/** [BannerPresenter] under the name the marketing section shows a banner by. */
typealias BannerEventListItem = BannerPresenter
