package pl.dorlelor.square.ui.widget.accordion

import androidx.compose.runtime.saveable.SaverScope

/**
 * Acts as the save half of SingleAccordionGroupState's saver, storing only the titleState value. A
 * null title means nothing is saved.
 */
class SingleAccordionGroupSaver : (SaverScope, SingleAccordionGroupState) -> String? {
    override fun invoke(
        saverScope: SaverScope, wheelState: SingleAccordionGroupState
    ): String? {
        return wheelState.titleState.value
    }

}
