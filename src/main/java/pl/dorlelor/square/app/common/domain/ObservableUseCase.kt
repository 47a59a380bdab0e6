package pl.dorlelor.square.app.common.domain

import pl.dorlelor.square.app.feature.banner.presentation.BannerPresenter

/** The banner holder a screen's banner flow yields (null: no banner), under the name the marketing section observes it by. */
typealias ObservableUseCase = StateHolder<BannerPresenter?>
