/*
 * Marks a list's loading state; its helper returns presetMarginNone, which is a separate method
 * from EmptyStateList's presetNoMargin.
 */
package pl.dorlelor.square.app.widget.lists.base;

public interface LoadingStateList extends StateProvider {
    abstract class LoadingStateListDefaults {
        public static ListItemSpacing getState(LoadingStateList $this) { return ListItemSpacing.Companion.presetMarginNone(); }
    }
}
