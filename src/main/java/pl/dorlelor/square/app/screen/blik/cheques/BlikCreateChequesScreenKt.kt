/*
 * Renders the BLIK create-cheque form and opens it as a navigation entry. navigateToCreateCheque
 * sets the screen's nav options and draws Content. Content sets the title and hands the route's
 * domain state to SkeletonLoading, whose content lambda lays out the form items and buttons in a
 * scrolling column. A click on either list passes the clicked Placeholder to the route's
 * createPresenter, and handleEffect acts on the ChequeCreateState it returns.
 */
package pl.dorlelor.square.app.screen.blik.cheques

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.blik.cheques.create.ChequeCreateForm
import pl.dorlelor.square.app.feature.blik.cheques.create.ChequeCreateState
import pl.dorlelor.square.app.feature.blik.cheques.create.CreateChequesRoute
import pl.dorlelor.square.app.nav.createDefault
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.handleAuthorizationResult
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.KeyboardFeature
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.view.tooltip.TooltipScrollableColumn
import pl.dorlelor.square.ui.widget.list.styleguide.ListItems
import pl.dorlelor.square.ui.widget.list.styleguide.StyleguideList
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading
import pl.dorlelor.square.ui.widget.loader.FullColumnSkeleton

@Composable
private fun Content(renderContext: RenderContext, presentation: CreateChequesRoute) {
    // The title comes from the route's header and is set on every composition of Content.
    renderContext.setupTitle(presentation.header)

    // The content lambda casts the model to ChequeCreateForm, so a model of any other type throws
    // ClassCastException. The skeleton branch draws this file's parameterless SkeletonLoading.
    renderContext.SkeletonLoading(
        single = presentation.domainState,
        skeleton = { SkeletonLoading() }
    ) { model ->
        val data = model as ChequeCreateForm
        // One click handler shared by both lists
        val onClick = remember {
            { placeholder: Placeholder ->
                handleEffect(renderContext, presentation.createPresenter(placeholder))
            }
        }

        // onClick is remembered without keys, so the lambda first built, with the renderContext
        // and presentation it captured then, is kept across recompositions.
        TooltipScrollableColumn(
            modifier = Modifier.fillMaxWidth(),
        ) {
            Spacer(Modifier.height(getPadding().basic.small))

            // The form items come first and the buttons follow, in the same column below a small
            // top spacer.
            StyleguideList(
                items = data.form.items,
                onClick = onClick
            )

            ListItems(
                items = data.buttons.items,
                onClickListener = onClick
            )
        }
    }
}

@Composable
internal fun SkeletonLoading() {
    FullColumnSkeleton(
        content = {}
    )
}

/**
 * For Proceed, the state's result is shown through the nav feature with default settings. The
 * button callback casts what it receives to PresentationResult, so any other type throws
 * ClassCastException, and passes it to handleAuthorizationResult. Idle has no effect.
 */
private fun handleEffect(
    renderContext: RenderContext,
    state: ChequeCreateState
) {
    when (state) {
        is ChequeCreateState.Proceed -> {
            with(renderContext.getNavFeature()) {
                showWithDefaults(
                    action = state.result,
                    onButtonClick = { result -> renderContext.handleAuthorizationResult(result as PresentationResult) }
                )
            }
        }

        ChequeCreateState.Idle -> {
        }
    }
}

/**
 * Registers the route name with the navigation bar, always-dismissible and keyboard features, and
 * draws Content for the presentation that createDefault supplies.
 */
fun RenderContext.navigateToCreateCheque(presentation: CreateChequesRoute) {
    renderWithOptions(
        options = NavOptions("pl.dorlelor.user.home.blik.create_cheque") {
            addRequiredFeatures(
                NavigationBarFeature(),
                AlwaysDismissible,
                KeyboardFeature(),
            )
        },
        content = createDefault(presentation) { screen ->
            Content(this, screen)
        }
    )
}

/** The create-cheque form in this context, under the name the screen's render singleton (ChequesScreenComposables) draws it by. */
@Composable
internal fun RenderContext.BlikCreateChequesContent(presentation: CreateChequesRoute) = Content(this, presentation)
