/*
 * Builds the notifications screen from a tag string, which DefaultImpls replaces with null when it
 * is omitted.
 */
package pl.dorlelor.square.app.common.presentation.factory;

import pl.dorlelor.square.app.feature.notifications.NotificationsScreen;

public interface NotificationsPresentationFactory {
	NotificationsScreen createNotificationsPresentation(String tag);

	// Fills in omitted default arguments before delegating
	public static abstract class DefaultImpls {

		public static NotificationsScreen createNotificationsPresentation(NotificationsPresentationFactory factory, String tag, int mask, Object obj) {
			if(obj != null) {
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: createNotificationsPresentation");
			} else {
				// For example, mask 1 forwards a null tag, while mask 0 forwards the tag
				// unchanged.
				if((mask & 1) != 0)
					tag = null;
				return factory.createNotificationsPresentation(tag);
			}
		}
	}
}
