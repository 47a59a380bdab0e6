package pl.dorlelor.square.app.screen.onboarding

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.onboarding.OnboardingScreen2
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.load

/**
 * Runs the task that builds the onboarding (the mobile payments list's empty item, the inactive
 * card list's dismissal) and opens the onboarding it yields.
 */
fun RenderContext.observePresentations(presentation: GuardedTask) =
    getNavFeature().load(presentation) { openPresentation(it as OnboardingScreen2) }
