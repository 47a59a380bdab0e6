/*
 * Holds top bar state as mutable flows for the title, the start and end items and an optional
 * progress value, so callers can replace any of them and collectors see the change. The helper
 * methods only change startItems.
 */
package pl.dorlelor.square.ui.widget.bar.top

import androidx.compose.ui.Modifier
import kotlinx.coroutines.flow.MutableStateFlow
import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.ui.AppIcons

class TopBarState(
    val modifier: Modifier = Modifier,
    val title: MutableStateFlow<RichText> = MutableStateFlow(createPlainText("")),
    val startItems: MutableStateFlow<List<TopBarItemModel>> = MutableStateFlow(emptyList()),
    val endItems: MutableStateFlow<List<TopBarItemModel>> = MutableStateFlow(emptyList()),
    val progressValue: MutableStateFlow<Float?> = MutableStateFlow(null),
) {

    /**
     * Only the start slot is cleared; the title, end items and progress keep their values.
     */
    fun clearStartItems() {
        startItems.value = emptyList()
    }

    /**
     * Replaces the whole start list with a single back item. The item keeps the default index of
     * -1.
     */
    fun setBackItem(onClickListener: () -> Unit) {
        startItems.value = listOf(
            AppIcons.back.apply {
                branding = AccessibilityProvider.fromText(Translations.common.back)
            }.run {
                TopBarItemModel(
                    icon = this,
                    onClickListener = onClickListener
                )
            }
        )
    }
}
