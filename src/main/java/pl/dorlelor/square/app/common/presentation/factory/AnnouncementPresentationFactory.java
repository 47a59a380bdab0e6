package pl.dorlelor.square.app.common.presentation.factory;

import pl.dorlelor.square.app.feature.announcement.presentation.AnnouncementScreen;

public interface AnnouncementPresentationFactory {
	/**
	 * No-argument factory method for the announcement screen.
	 */
	AnnouncementScreen createAnnouncementPresentation();
}
