package pl.dorlelor.square.app.screen.benefitsprogram

import pl.dorlelor.square.app.nav.setTitle
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.f1
import androidx.compose.runtime.Composer
import androidx.compose.runtime.d2
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.n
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

/**
 * The presenter becomes the model for BenefitsProgramComposables.renderLambda. The screen requires
 * a navigation bar and is always dismissible.
 */
fun RenderContext.navigateToBenefitsProgram(
    presentation: BenefitsDetailsPresenter,
) {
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

private fun renderBenefitsProgram(
    renderContext: RenderContext,
    model: BenefitsDetailsPresenter,
    composer: Composer,
    changed: Int,
) {
    val composer = composer.p(-17320174)
    // The caller's flags are kept apart from the ones filled in below, because the restart at the
    // end must pass the caller's flags, not the derived ones.
    val initialChanged = changed
    var changed = changed
    if ((changed and 14) == 0) {
        changed =
            changed or
            (if (composer.R(renderContext)) 0x00000004 else 0x00000002)
    }
    if ((changed and 112) == 0) {
        changed =
            changed or
            (if (composer.R(model)) 0x00000020 else 0x00000010)
    }
    // If both slots were filled as 0x2 and 0x10, then changed and 91 is 18, and composer.s()
    // decides whether the body is redrawn.
    if (((changed and 91) != 18 || !composer.s())) {
        if (n.D()) {
            n.P(-17320174,changed,-1,"pl.dorlelor.square.app.screen.benefitsprogram.BenefitsProgramScreen (BenefitsProgramScreen.kt:40)")
        }

        // The title block is remembered per render context and presenter.
        composer.e(511388516)
        val featureInvalid = composer.R(renderContext) or composer.R(model)
        var feature = composer.f()
        // A new lambda replaces the stored one when either check on renderContext or model holds,
        // or when the slot still equals Composer.Companion.a(). Otherwise the earlier lambda is
        // reused.
        if (featureInvalid || feature == Composer.Companion.a()) {
            feature = { bar: NavigationBarFeature ->
                bar.setTitle(renderContext, model.header)
            }
            composer.J(feature)
        }
        composer.O()
        composer.e(1413990766)
        renderContext.setupFeature(
            NavigationBarFeature::class,
            feature as (NavigationBarFeature) -> Unit,
            composer,
            (changed and 14 and 112) or 8 or (changed and 14 shl 6 and 896),
        )
        composer.O()

        SkeletonLoading(
        renderContext,
        model.resource,
            null,
            BenefitsProgramComposables.previewLambda,
            composableLambda(composer, 880137972, true) { sections: DetailsSections, composer: Composer, changed: Int ->
                var changed = changed
                if ((changed and 14) == 0) {
                    changed = changed or (if (composer.R(sections)) 4 else 2)
                }
                // This is saved under its own name because the inner lambda's changed parameter
                // shadows this one. BenefitsProgramContent needs the sections slot from here.
                val sectionsChanged = changed
                if (((changed and 91) != 18 || !composer.s())) {
                    if (n.D()) {
                        n.P(880137972,changed,-1,"pl.dorlelor.square.app.screen.benefitsprogram.BenefitsProgramScreen.<anonymous> (BenefitsProgramScreen.kt:50)")
                    }
                    TooltipScrollableColumn(
                        f1.f(Modifier, 0.0f, 1, null),
                        null,
                        null,
                        null,
                        null,
                        null,
                        composableLambda(composer, -1077768043, true) { tooltipScope: ColumnScope, composer: Composer, changed: Int ->
                            if ((changed and 0x00000051) != 16 || !composer.s()) {
                                if (n.D()) {
                                    n.P(-1077768043,changed,-1,"pl.dorlelor.square.app.screen.benefitsprogram.BenefitsProgramScreen.<anonymous>.<anonymous> (BenefitsProgramScreen.kt:51)")
                                }

                                composer.e(511388516)
                                val clickInvalid = composer.R(renderContext) or composer.R(model)
                                var handleClick = composer.f()
                                // Same rule as the title lambda, so the click handler always
                                // closes over the current renderContext and model.
                                if (clickInvalid || handleClick == Composer.Companion.a()) {
                                    handleClick =
                                        { renderWidget: Placeholder ->
                                            handleAction(renderContext, renderWidget, model)
                                        }
                                    composer.J(handleClick)
                                }
                                composer.O()

                                BenefitsProgramContent(
                                    sections,
                                    handleClick as (Placeholder) -> Unit,
                                    null,
                                    composer,
                                    sectionsChanged and 14,
                                    4,
                                )
                                if (n.D()) {
                                    n.O()
                                }
                            } else {
                                composer.B()
                            }
                        },
                        composer,
                        1572870,
                        62,
                    )
                    if (n.D()) {
                        n.O()
                    }
                } else {
                    composer.B()
                }
            },
            composer,
            (changed and 14) or 27648,
            2,
        )

        if (n.D()) {
            n.O()
        }

    } else {
        composer.B()
    }
    // Lets the runtime restart this screen with the original flags.
    val endRestartGroup = composer.x()
    if (endRestartGroup != null) {
        endRestartGroup.a { composer: Composer, changed: Int ->
            renderBenefitsProgram(
                renderContext,
                model,
                composer,
                d2.a(initialChanged or 1),
            )
        }
    }
}

private fun handleAction(
    renderContext: RenderContext,
    renderWidget: Placeholder,
    model: BenefitsDetailsPresenter,
) {
    when (val route = model.createScreen(renderWidget)) {
        // A close route needs no navigation, so it is consumed with no action.
        DetailsRoute.CloseRoute -> {}
        is DetailsRoute.AgreementRoute -> navigateToNextStep(renderContext, route.presentation)
        is DetailsRoute.AgreementSheetRoute -> navigateToNextStep(renderContext, route.presentation)
        is DetailsRoute.PdfRoute -> navigateToPdfReader(renderContext, route.presentation)
        is DetailsRoute.ExternalRoute -> navigateToExternalService(renderContext, route.presentation)
        is DetailsRoute.MessageRoute -> shareText(renderContext.getContext(), route.message)
        is DetailsRoute.ScreenModelRoute -> renderContext.getPopupHost().show(route.model) {
            // Widgets picked in the popup go through this same routing, so a popup can lead to any
            // route, including another popup.
            handleAction(renderContext, it, model)
        }
    }
}

/**
 * The screen as an ordinary composable, under the name BenefitsProgramComposables calls: it runs
 * the compiled body above with the current composer, as the Compose compiler calls it.
 */
@androidx.compose.runtime.Composable
internal fun RenderContext.showBenefitsProgram(presentation: BenefitsDetailsPresenter) =
    renderBenefitsProgram(this, presentation, androidx.compose.runtime.currentComposer, 0)
