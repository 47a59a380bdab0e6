package pl.dorlelor.square.ui.widget.accordion

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.Saver

/**
 * An AccordionSection whose getInstance returns this same object instead of remembering a new one.
 * Its public saver keeps and restores only the title, through the saver and creator classes.
 */
class ReusableAccordionGroupState(title: String? = null) : AccordionSection(title) {
    @Composable
    override fun getInstance(): AccordionSection {
        return this
    }

    companion object {
        val saver: Saver<ReusableAccordionGroupState, String> =
            Saver(save = ReusableAccordionGroupSaver(),
                restore = ReusableAccordionGroupCreator())
    }
}
