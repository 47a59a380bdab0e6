package pl.dorlelor.square.app.screen.payments.definedrecipients

import pl.dorlelor.square.app.feature.recipients.presentation.details.RecipientDetailsPresentation
import pl.dorlelor.square.app.screen.common.HorizontalPagingListFeature
import pl.dorlelor.square.ui.nav.NavTransition
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.navOptions

/**
 * Pushes a dismissible, horizontally paged list of recipient detail pages under a navigation bar,
 * shown with the standard transition.
 */
fun RenderContext.pushRecipientsDetailsListScreen(
    presentation: RecipientDetailsPresentation,
) {
    render(
        navOptions {
            addRequiredFeatures(
                NavigationBarFeature(),
                HorizontalPagingListFeature.pushPlaceholder(
                    presentation = presentation,
                    placeholderContent = RecipientDetailsListScreenLambdas.contentLambda,
                    pageKey = RecipientRouteKeyLambda,
                    content = { view ->
                        DefinedRecipientDetailsScreen(
                            renderContext = this@pushRecipientsDetailsListScreen,
                            presentation = view,
                        )
                    },
                    route = RecipientDetailsRouteLambda,
                ),
                AlwaysDismissible,
            )
        },
        NavTransition.standard(),
    )
}
