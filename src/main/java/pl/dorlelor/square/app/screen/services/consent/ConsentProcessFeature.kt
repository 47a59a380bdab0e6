/*
 * Hosts the consent flow as a navigation feature that owns one render stack. The feature's render
 * state is a default renderer for the ConsentScreen2 presentation, and it draws
 * ConsentProcessScreen. That screen shows the loading content while the presentation's footer task
 * runs, hosts the stack, and pushes the first screen matching the resulting ConsentScreen. The
 * first screen is pushed only while the stack is still empty.
 */
package pl.dorlelor.square.app.screen.services.consent

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.consent.presentation.ConsentScreen
import pl.dorlelor.square.app.feature.consent.presentation.ConsentScreen2
import pl.dorlelor.square.app.nav.createDefault
import pl.dorlelor.square.app.nav.feature.NavFeature
import pl.dorlelor.square.app.screen.navigateToDetails
import pl.dorlelor.square.app.screen.services.consent.agreement.pushAgreementEditableScreen
import pl.dorlelor.square.app.screen.services.consent.agreement.pushAgreementSummaryScreen
import pl.dorlelor.square.app.screen.services.consent.bundle.navigateToEditableConsent
import pl.dorlelor.square.app.screen.services.consent.bundle.pushSummaryScreen
import pl.dorlelor.square.app.screen.services.consent.single.pushSingleEditableSummaryConsentScreen
import pl.dorlelor.square.app.screen.services.consent.single.pushSingleSummaryConsentScreen
import pl.dorlelor.square.ui.nav.NavStackHost
import pl.dorlelor.square.ui.nav.NavStackHost.SingleNavStackHost
import pl.dorlelor.square.ui.nav.Navigator
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.RenderStack
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.navigation.stackNavigationHost
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

/**
 * Serves as its own root stack host, so pushes made by ConsentProcessScreen land on this feature's
 * singleStack.
 */
internal class ConsentProcessFeature(
    presentation: ConsentScreen2,
    navController: Navigator,
) : NavFeature, SingleNavStackHost {

    /**
     * An alias of this instance, returned as root.
     */
    private val navigationHost = this@ConsentProcessFeature
    /**
     * This is the renderer that renderState returns. Its block draws ConsentProcessScreen for the
     * given presentation.
     */
    private val navHost: Renderer = createDefault<ConsentScreen2>(presentation) {
        ConsentProcessScreen(it)
    }

    override val root: NavStackHost
        get() = navigationHost
    /**
     * One stack named "consent" driven by the navigator passed in. ConsentProcessScreen checks its
     * backstack to decide whether to push the first screen.
     */
    override val singleStack: RenderStack = RenderStack(navController, "consent")

    override val renderState: Renderer
        get() = navHost

    /**
     * Always false, so the feature never reports itself as dismissible.
     */
    override fun isDismissible(): Boolean = false

    @Composable
    fun RenderContext.ConsentProcessScreen(
        presentation: ConsentScreen2
    ) {
        val feature = this@ConsentProcessFeature
        SkeletonLoading(
            presentation.footer,
            featureLambda = ConsentComposables.FeatureContentLambda,
        ) { consentPresentation ->
            stackNavigationHost(feature.singleStack)
            // The content lambda can run again on recomposition. Checking for an empty backstack
            // keeps the first screen from being pushed twice and from being pushed back once the
            // user has moved on.
            if (feature.singleStack.backstack.isEmpty()) {
                // Each ConsentScreen kind has its own push helper. List kinds open a summary
                // screen, single, bundle and agreement kinds open an editable one, and
                // AuthorizationScreen goes straight to details.
                when (consentPresentation) {
                    is ConsentScreen.SingleListScreen ->
                        feature.singleStack.pushSingleSummaryConsentScreen(
                            consentPresentation.presentation,
                            consentPresentation.screenTitle
                        )

                    is ConsentScreen.SingleScreen ->
                        feature.singleStack.pushSingleEditableSummaryConsentScreen(
                            consentPresentation.presentation,
                            consentPresentation.screenTitle
                        )

                    is ConsentScreen.BundleListScreen ->
                        feature.singleStack.pushSummaryScreen(
                            consentPresentation.presentation,
                            consentPresentation.screenTitle
                        )

                    is ConsentScreen.BundleScreen ->
                        feature.singleStack.navigateToEditableConsent(
                            consentPresentation.presentation,
                            consentPresentation.screenTitle
                        )

                    is ConsentScreen.AuthorizationScreen ->
                        feature.singleStack.navigateToDetails(
                            consentPresentation.presentation
                        )

                    is ConsentScreen.AgreementScreen ->
                        feature.singleStack.pushAgreementEditableScreen(
                            consentPresentation.presentation,
                            consentPresentation.screenTitle
                        )

                    is ConsentScreen.AgreementListScreen ->
                        feature.singleStack.pushAgreementSummaryScreen(
                            consentPresentation.presentation,
                            consentPresentation.screenTitle
                        )
                }
            }
        }
    }

}

// The footer task's loading in the form the feature calls it: the feature's loading content stands in
// until the task yields the consent screen to open.
@Composable
private fun RenderContext.SkeletonLoading(
    single: GuardedTask,
    featureLambda: @Composable () -> Unit,
    content: @Composable (ConsentScreen) -> Unit,
) {
    // This delegates to the shared SkeletonLoading with featureLambda as the skeleton. The task's
    // result is cast to ConsentScreen, so the footer task must yield one.
    SkeletonLoading(single, skeleton = featureLambda) { content(it as ConsentScreen) }
}
