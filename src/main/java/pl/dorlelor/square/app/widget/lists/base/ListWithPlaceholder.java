/*
 * A StateProvider that also exposes an IdentifiablePlaceholder; spacing comes from implementers or
 * from the helper's divided-small preset.
 */
package pl.dorlelor.square.app.widget.lists.base;

import pl.dorlelor.square.app.widget.IdentifiablePlaceholder;

public interface ListWithPlaceholder extends StateProvider {
    public IdentifiablePlaceholder getPlaceholder();
    abstract class ListWithPlaceholderDefaults {
        public static ListItemSpacing getState(ListWithPlaceholder $this) { return ListItemSpacing.Companion.presetDividedSmall(); }
    }
}
