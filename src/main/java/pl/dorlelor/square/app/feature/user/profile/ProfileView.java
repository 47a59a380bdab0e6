/*
 * Contract for the profile screen: a header text and the tab selection that drives its navigation.
 */
package pl.dorlelor.square.app.feature.user.profile;

import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.RichText;
import pl.dorlelor.square.app.widget.TabSelection;

public interface ProfileView extends LifecycleOwner {
   RichText getHeader();

   TabSelection getNavigation();
}
