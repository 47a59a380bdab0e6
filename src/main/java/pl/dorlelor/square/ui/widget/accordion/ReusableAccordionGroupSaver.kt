package pl.dorlelor.square.ui.widget.accordion

import androidx.compose.runtime.saveable.SaverScope

/**
 * Acts as the save half of ReusableAccordionGroupState's saver and stores only the current
 * titleState value. A null title means nothing is saved.
 */
class ReusableAccordionGroupSaver : (SaverScope, ReusableAccordionGroupState) -> String? {
    override fun invoke(
        saverScope: SaverScope, wheelState: ReusableAccordionGroupState
    ): String? {
        return wheelState.titleState.value
    }

}
