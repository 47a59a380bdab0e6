/*
 * Declares an accordion as a StateProvider whose spacing implementers must supply, with a static
 * helper returning the divided-small preset.
 */
package pl.dorlelor.square.app.widget.lists.accordion;

import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing;
import pl.dorlelor.square.app.widget.lists.base.StateProvider;

public interface AccordionList extends StateProvider {
    /**
     * Redeclared without a default body, so every implementing class must write getState itself.
     */
    @Override
    public ListItemSpacing getState();
    // Default implementation of getState()
    abstract class AccordionListDefaults {
        /**
         * Ignores $this and returns ListItemSpacing.Companion.presetDividedSmall(); an
         * implementation gets this value only by calling the helper explicitly.
         */
        public static ListItemSpacing getState(AccordionList $this) { return ListItemSpacing.Companion.presetDividedSmall(); }
    }
}
