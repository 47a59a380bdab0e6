/*
 * Gives list content a ready-made spacing: the default getState forwards to a static helper
 * returning the no-divider-large preset.
 */
package pl.dorlelor.square.app.widget.lists.base;

public interface ContentStateList extends StateProvider {
    /**
     * Because this is a default method, the abstract row classes that implement this interface get
     * the preset without overriding getState.
     */
    @Override
    public default ListItemSpacing getState() { return ContentStateListDefaults.getState(this); }
    // Default implementation of getState()
    abstract class ContentStateListDefaults {
        public static ListItemSpacing getState(ContentStateList $this) { return ListItemSpacing.Companion.presetNoDividerLarge(); }
    }
}
