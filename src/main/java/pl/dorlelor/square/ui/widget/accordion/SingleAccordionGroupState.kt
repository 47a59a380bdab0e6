package pl.dorlelor.square.ui.widget.accordion

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable

/**
 * An AccordionSection whose getInstance must run inside composition. It returns an instance held
 * by rememberSaveable, created without a title on first use and rebuilt from the saved title after
 * recreation. That instance is not the object getInstance was called on, and the saver used for it
 * is private.
 */
class SingleAccordionGroupState(title: String? = null) : AccordionSection(title) {
    @Composable
    override fun getInstance(): AccordionSection {
        return rememberSaveable(saver = saver) {
            SingleAccordionGroupState()
        }
    }

    companion object {
        private val saver: Saver<SingleAccordionGroupState, String> =
            Saver(save = SingleAccordionGroupSaver(),
                restore = SingleAccordionGroupCreator())
    }
}
