/*
 * Contract that turns profile contexts into display parts: item and subtitle texts, an empty-state
 * text, and selection controls for the current and favourite choices. Each control is built by
 * comparing a context with the selected one.
 */
package pl.dorlelor.square.app.feature.user.profile.context.mapper;

import pl.dorlelor.square.app.feature.user.profile.domain.Context;
import pl.dorlelor.square.app.widget.RichText;
import pl.dorlelor.square.app.widget.lists.selection.SelectionControl;

public interface ProfileContextItemMapper {
   RichText createContextItem(Context context, String text, boolean selected);

   RichText createSubtitle(Context context, String text);

   RichText createEmptyState(boolean selected);

   SelectionControl mapCurrentSelection(Context context, Context selectedContext, String text);

   SelectionControl mapFavouriteSelection(Context context, Context selectedContext, String text);
}
