package pl.dorlelor.square.ui.widget.accordion

/**
 * Acts as the restore half of ReusableAccordionGroupState's saver, rebuilding a state from a saved
 * title string.
 */
class ReusableAccordionGroupCreator : (String) -> ReusableAccordionGroupState {
    override fun invoke(title: String): ReusableAccordionGroupState {
        return ReusableAccordionGroupState(title)
    }

}
