/*
 * An abstract option entry built on PairEntry that also has to provide its own ErrorStateList
 * spacing.
 */
package pl.dorlelor.square.app.widget.lists.option;

import pl.dorlelor.square.app.widget.lists.base.ErrorStateList;
import pl.dorlelor.square.app.widget.lists.base.ListEntry;

public abstract class OptionItem extends ListEntry.PairEntry implements ErrorStateList {
    /**
     * Passes null for all three arguments of the PairEntry constructor.
     */
    protected OptionItem() { super(null, null, null); }
}
