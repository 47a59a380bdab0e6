/*
 * Groups eight feature factory interfaces, from announcements to authorization, into one type
 * without adding methods.
 */
package pl.dorlelor.square.app.common.presentation.factory;

public interface CompositePresentationFactory
	extends AnnouncementPresentationFactory, AtmsPresentationFactory, BlikPresentationFactory, FaqPresentationFactory, CardBlockingPresentationFactory, PdfPresentationFactory, ContactDashboardPresentationFactory, AuthorizationPresentationFactory {
}
