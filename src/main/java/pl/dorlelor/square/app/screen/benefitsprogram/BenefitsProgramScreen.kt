/*
 * Shows the benefits-program details screen and routes its clicks. navigateToBenefitsProgram
 * renders a named destination that needs NavigationBarFeature and AlwaysDismissible, with content
 * from BenefitsProgramComposables.renderLambda and the given presenter. renderBenefitsProgram sets
 * the bar title from model.header, then hands model.resource to SkeletonLoading together with
 * previewLambda and a block that draws BenefitsProgramContent. Clicks on a Placeholder reach
 * handleAction, which asks the presenter for a DetailsRoute and turns it into a navigation, a text
 * share or a popup.
 */
package pl.dorlelor.square.app.screen.benefitsprogram

import pl.dorlelor.square.app.nav.setTitle
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.benefitsProgram.details.presentation.BenefitsDetailsPresenter
import pl.dorlelor.square.app.feature.benefitsProgram.details.presentation.DetailsRoute
import pl.dorlelor.square.app.feature.benefitsProgram.details.presentation.DetailsSections
import pl.dorlelor.square.app.helpers.shareText
import pl.dorlelor.square.app.nav.getContext
import pl.dorlelor.square.app.nav.getPopupHost
import pl.dorlelor.square.app.nav.RendererFactory
import pl.dorlelor.square.app.screen.activation.navigateToNextStep
import pl.dorlelor.square.app.screen.externalservice.navigateToExternalService
import pl.dorlelor.square.app.screen.pdf.navigateToPdfReader
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.navOptionsNamed
import pl.dorlelor.square.ui.screen.benefitsprogram.BenefitsProgramContent
import pl.dorlelor.square.ui.view.tooltip.TooltipScrollableColumn
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

fun RenderContext.navigateToBenefitsProgram(
    presentation: BenefitsDetailsPresenter,
) {
    // The options and the renderer go into renderWithOptions as one call, so the destination name
    // and its required features belong to this presenter's screen.
    this.renderWithOptions(
        navOptionsNamed(name = "pl.dorlelor.user.home.benefits_program") {
            addRequiredFeatures(NavigationBarFeature(), AlwaysDismissible)
        },
        RendererFactory.create(
            presentation = presentation,
            content = BenefitsProgramComposables.renderLambda,
        ),
    )
}

@Composable
private fun renderBenefitsProgram(
    renderContext: RenderContext,
    model: BenefitsDetailsPresenter,
) {
    // The title block is remembered per render context and presenter.
    val feature = remember(renderContext, model) {
        { bar: NavigationBarFeature ->
            bar.setTitle(renderContext, model.header)
        }
    }
    // The feature arrives untyped and is cast, so any value that is not a NavigationBarFeature
    // throws ClassCastException.
    renderContext.SetupFeature(NavigationBarFeature::class) { feature(it as NavigationBarFeature) }

    SkeletonLoading(
        renderContext,
        model.resource,
        null,
        BenefitsProgramComposables.previewLambda,
    ) { sections ->
        TooltipScrollableColumn(Modifier.fillMaxSize()) {
            // Because the handler is keyed on renderContext and model, BenefitsProgramContent
            // keeps the same lambda across recompositions until one of those two changes.
            val handleClick = remember(renderContext, model) {
                { renderWidget: Placeholder ->
                    handleAction(renderContext, renderWidget, model)
                }
            }
            // The loaded value is cast to DetailsSections; a value of any other type throws
            // ClassCastException.
            BenefitsProgramContent(sections as DetailsSections, handleClick)
        }
    }
}

private fun handleAction(
    renderContext: RenderContext,
    renderWidget: Placeholder,
    model: BenefitsDetailsPresenter,
) {
    // CloseRoute does nothing here. The two agreement routes share navigateToNextStep, and the
    // rest map one to one onto a reader, an external service, sharing or a popup.
    when (val route = model.createScreen(renderWidget)) {
        DetailsRoute.CloseRoute -> {}
        is DetailsRoute.AgreementRoute -> navigateToNextStep(renderContext, route.presentation)
        is DetailsRoute.AgreementSheetRoute -> navigateToNextStep(renderContext, route.presentation)
        is DetailsRoute.PdfRoute -> navigateToPdfReader(renderContext, route.presentation)
        is DetailsRoute.ExternalRoute -> navigateToExternalService(renderContext, route.presentation)
        is DetailsRoute.MessageRoute -> shareText(renderContext.getContext(), route.message)
        is DetailsRoute.ScreenModelRoute -> renderContext.getPopupHost().show(route.model) {
            // Clicks inside the popup come back into this function with the same presenter, so
            // routes opened from a popup, including further popups, are handled the same way.
            handleAction(renderContext, it, model)
        }
    }
}

/** The screen under the name BenefitsProgramComposables calls. */
@Composable
internal fun RenderContext.showBenefitsProgram(presentation: BenefitsDetailsPresenter) =
    renderBenefitsProgram(this, presentation)
