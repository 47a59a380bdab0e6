package pl.dorlelor.square.app.feature.consent.presentation.bundle

/**
 * The bundle presentations under the names ConsentScreen gives them. ConsentScreen.BundleScreen carries
 * what createConsentBundleDetailPresentation builds (ConsentBundleBuilder, a BundleListScreen) and its
 * screen, navigateToEditableConsent, takes a BundleListScreen; ConsentScreen.BundleListScreen carries what
 * createConsentBundlePresentation builds (AuthorizedConsentBundleBuilder, a BundleDetailScreen).
 */
typealias BundlePresenter = BundleListScreen

typealias BundleListPresenter = BundleDetailScreen
