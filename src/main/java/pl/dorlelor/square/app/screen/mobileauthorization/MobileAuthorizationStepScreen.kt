package pl.dorlelor.square.app.screen.mobileauthorization

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.mobileAuthorization.MobileAuthorizationScreen
import pl.dorlelor.square.app.feature.mobileAuthorization.MobileAuthorizationScreen2
import pl.dorlelor.square.app.feature.mobileAuthorization.MobileAuthorizationStep
import pl.dorlelor.square.app.nav.createRenderer
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.onAuthorizationResult
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.ui.nav.NavBackHandler
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.widget.list.row.ListRowCaptionLoading
import pl.dorlelor.square.ui.widget.list.styleguide.ListItems
import pl.dorlelor.square.ui.widget.list.styleguide.button.Widget
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

/**
 * The mobile authorization of a pushed operation as the presenter hands it: its header as the
 * title, then the loaded section and the accept and reject buttons. A button's step runs its task
 * and hands the result to the authorization result handling; close and back end the screen.
 */
@Composable
internal fun MobileAuthorizationStepScreen(renderContext: RenderContext, presentation: MobileAuthorizationScreen2) {
    renderContext.setupTitle(presentation.header)
    val onAction: (Placeholder) -> Unit = remember(renderContext, presentation) {
        { renderContext.handleStep(presentation.createPresenter(it)) }
    }
    SkeletonLoading(renderContext, presentation.strings, skeleton = { MobileAuthorizationStepLoading() }) { model ->
        val screen = model as MobileAuthorizationScreen
        NavBackHandler(renderContext, screen) { onAction(screen.backEntity) }
        Column(Modifier.verticalScroll(rememberScrollState())) {
            @Suppress("UNCHECKED_CAST")
            ListItems(screen.section.items.collectAsState().value as List<StateProvider>, onClickListener = onAction)
            screen.buttons.forEach { button -> button.Widget(onClick = { onAction(it as Placeholder) }) }
        }
    }
}

@Composable
private fun MobileAuthorizationStepLoading() {
    SectionCard {
        ListRowCaptionLoading()
        ListRowCaptionLoading()
        ListRowCaptionLoading(true)
    }
}

private fun RenderContext.handleStep(step: MobileAuthorizationStep) {
    when (step) {
        is MobileAuthorizationStep.Loading -> getNavFeature().showWithDefaults(step.single) {
            onAuthorizationResult(this, it as PresentationResult)
        }
        MobileAuthorizationStep.Finished, MobileAuthorizationStep.Cancelled -> host.goBack()
    }
}

fun RenderContext.pushMobileAuthorizationScreen(presentation: MobileAuthorizationScreen2) {
    renderWithOptions(
        NavOptions("pl.dorlelor.user.mobile_auth") {
            addRequiredFeatures(NavigationBarFeature())
        },
        createRenderer(presentation) { MobileAuthorizationStepScreen(this, it) }
    )
}
