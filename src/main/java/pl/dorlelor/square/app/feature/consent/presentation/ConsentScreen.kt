/*
 * Lists the screens the consent flow can show. Each screen wraps its presenter or screen object
 * and an optional title. Only AuthorizationScreen leaves the title null. The companion factories
 * share the nested classes' names but take the header first. With positional arguments, that order
 * decides whether a call reaches a constructor or a factory, and each factory just reorders into
 * the constructor.
 */
package pl.dorlelor.square.app.feature.consent.presentation

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultPresenter
import pl.dorlelor.square.app.feature.consent.presentation.agreement.AgreementListPresenter
import pl.dorlelor.square.app.feature.consent.presentation.agreement.AgreementPresenter
import pl.dorlelor.square.app.feature.consent.presentation.bundle.BundleListPresenter
import pl.dorlelor.square.app.feature.consent.presentation.bundle.BundlePresenter
import pl.dorlelor.square.app.feature.consent.presentation.single.SingleConsentDetailScreen
import pl.dorlelor.square.app.feature.consent.presentation.single.SingleConsentScreen
import pl.dorlelor.square.app.widget.RichText

/**
 * screenTitle defaults to null, and only AuthorizationScreen relies on that default.
 */
sealed class ConsentScreen(val screenTitle: RichText? = null) {
    class SingleScreen(
        val presentation: SingleConsentScreen,
        screenTitle: RichText
    ) :
        ConsentScreen(screenTitle)

    /**
     * This list screen wraps the detail screen type, SingleConsentDetailScreen.
     */
    class SingleListScreen(
        val presentation: SingleConsentDetailScreen,
        screenTitle: RichText
    ) :
        ConsentScreen(screenTitle)

    class AgreementScreen(
        val presentation: AgreementPresenter,
        screenTitle: RichText
    ) : ConsentScreen(screenTitle)

    class BundleListScreen(
        val presentation: BundleListPresenter,
        screenTitle: RichText
    ) :
        ConsentScreen(screenTitle)

    class BundleScreen(
        val presentation: BundlePresenter,
        screenTitle: RichText
    ) :
        ConsentScreen(screenTitle)

    class AgreementListScreen(
        val presentation: AgreementListPresenter,
        screenTitle: RichText
    ) :
        ConsentScreen(screenTitle)

    /**
     * Passes no title, so screenTitle stays null for this screen.
     */
    class AuthorizationScreen(val presentation: ProcessResultPresenter) :
        ConsentScreen()

    /** The screens under the argument names ConsentPresentationImpl passes: the title as header. */
    companion object {
        /**
         * A header-first call such as SingleScreen(title, screen) resolves here and produces the
         * same object as the named-argument constructor call.
         */
        fun SingleScreen(header: RichText, presentation: SingleConsentScreen) =
            SingleScreen(presentation = presentation, screenTitle = header)

        fun SingleListScreen(header: RichText, presentation: SingleConsentDetailScreen) =
            SingleListScreen(presentation = presentation, screenTitle = header)

        fun AgreementScreen(header: RichText, presentation: AgreementPresenter) =
            AgreementScreen(presentation = presentation, screenTitle = header)

        fun BundleListScreen(header: RichText, presentation: BundleListPresenter) =
            BundleListScreen(presentation = presentation, screenTitle = header)

        fun BundleScreen(header: RichText, presentation: BundlePresenter) =
            BundleScreen(presentation = presentation, screenTitle = header)

        /**
         * Like the others, this factory keeps only what the constructor takes.
         */
        fun AgreementListScreen(header: RichText, presentation: AgreementListPresenter) =
            AgreementListScreen(presentation = presentation, screenTitle = header)
    }
}
