/*
 * Declares the announcement view as a LifecycleOwner that builds an AnnouncementEvent from a
 * Placeholder and exposes a footer state holder, a RichText header and an AnnouncementContent
 * through getRouter.
 */
package pl.dorlelor.square.app.feature.announcement.presentation;

import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface AnnouncementScreen extends LifecycleOwner {
  AnnouncementEvent createAdapter(Placeholder placeholder);
  ReadOnlyStateHolder getFooter();
  RichText getHeader();
  AnnouncementContent getRouter();
}
