package pl.dorlelor.square.ui.widget.accordion

/**
 * Acts as the restore half of SingleAccordionGroupState's saver, rebuilding a state from a saved
 * title.
 */
class SingleAccordionGroupCreator : (String) -> SingleAccordionGroupState {
    override fun invoke(title: String): SingleAccordionGroupState {
        return SingleAccordionGroupState(title)
    }

}
