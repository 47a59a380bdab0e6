/*
 * Pairs a Compose state flag with an optional banner model: show stores the model before raising
 * the flag, and hide lowers the flag before clearing the model.
 */
package pl.dorlelor.square.ui.widget.marketing

import androidx.compose.runtime.mutableStateOf
import pl.dorlelor.square.app.feature.banner.presentation.BannerPresenter

class MarketingBanner {
    val visible = mutableStateOf(false)
    var banner: BannerPresenter? = null
        private set

    fun show(model: BannerPresenter) {
        this.banner = model
        visible.value = true
    }

    fun hide() {
        visible.value = false
        banner = null
    }
}
