/*
 * Lets screens configure the top bar for their own render context. Each extension looks up that
 * context's TopBarState through the attached renderer's cache, then writes a title, items,
 * progress or back action into it. setRenderer must be called first, because every lookup throws
 * otherwise. Equality depends only on the class, so any two instances compare equal.
 */
package pl.dorlelor.square.ui.nav.feature

import androidx.compose.runtime.MutableState
import pl.dorlelor.square.app.common.presentation.AmountPresentation
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.nav.Dismissible
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.widget.bar.top.TopBarItemModel
import pl.dorlelor.square.ui.widget.bar.top.TopBarState

class NavigationBarFeature() :
    Dismissible {
    private var renderer: NavigationBarFeatureRenderer? = null

    override fun isDismissible(): Boolean = true

    fun RenderContext.resetTopBar() {
        getTopBarState(this).clearStartItems()
    }

    fun setRenderer(renderer: NavigationBarFeatureRenderer) {
        this.renderer = renderer
    }

    fun RenderContext.setItems(items: List<TopBarItemModel>) {
        getTopBarState(this).endItems.value = items
    }

    fun RenderContext.setItemsArray(vararg items: TopBarItemModel) {
        getTopBarState(this).endItems.value = items.toList()
    }

    fun RenderContext.setDefaultBackAction() {
        getTopBarState(this).setBackItem {
            // The renderer is looked up when the back item is pressed, not when the action is set,
            // and the press navigates back on the host's renderer.
            requireNotNull(renderer).singleStack.host.renderer.goBack()
        }
    }

    fun RenderContext.setBackAction(onBackAction: () -> Unit) {
        getTopBarState(this).setBackItem(onBackAction)
    }

    fun RenderContext.setProgress(progress: AmountPresentation) {
        // Only the amount is kept, converted to Float.
        getTopBarState(this).progressValue.value = progress.amount.toFloat()
    }

    fun RenderContext.setTitle(title: RichText) {
        getTopBarState(this).title.value = title
    }

    private fun getTopBarState(renderContext: RenderContext): TopBarState {
        // Throws IllegalArgumentException when no renderer has been attached.
        return requireNotNull(renderer).barHolder.getOrCreate<MutableState<TopBarState>>(renderContext).value
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (javaClass != other?.javaClass) return false

        other as NavigationBarFeature

        return true
    }

    override fun hashCode(): Int {
        // Consistent with equals: every instance shares one hash, taken from the class's simple
        // name.
        return javaClass.simpleName.hashCode()
    }
}
