package pl.dorlelor.square.app.common.presentation.factory;

import pl.dorlelor.square.app.feature.announcement.presentation.AnnouncementScreen;

public interface AnnouncementPresentationFactory {
	/**
	 * No-argument factory method for the announcement screen.
	 */
	AnnouncementScreen createAnnouncementPresentation();

	/**
	 * The announcement under the name the parking start uses when the location permission is refused: it is the
	 * location announcement (it waits for the permission to be granted).
	 */
	default AnnouncementScreen createLocationDisabled() {
		return createAnnouncementPresentation();
	}
}
