/*
 * Pushes the defined-recipient details onto navigation as a horizontally paged list. The call
 * renders with options only and passes an empty renderer, so the visible content comes from the
 * paging feature. That feature receives the presentation, a loading lambda, a per-page key
 * function, a per-view render lambda and a per-view route function.
 */
package pl.dorlelor.square.app.screen.payments.definedrecipients

import pl.dorlelor.square.app.feature.recipients.presentation.details.RecipientDetailsScreen
import pl.dorlelor.square.app.feature.recipients.presentation.details.RecipientDetailsView
import pl.dorlelor.square.app.screen.common.HorizontalPagingListFeature
import pl.dorlelor.square.ui.nav.NavTransition
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.navOptions

fun RenderContext.pushRecipientsDetailsListScreen(
    presentation: RecipientDetailsScreen,
) {
    renderWithOptions(
        navOptions {
            setAnimationType(NavTransition.standard())
            // Adds the navigation bar, the paging list and AlwaysDismissible. Inside the page
            // lambda, the labelled this selects the outer RenderContext rather than the receiver
            // of the navOptions builder.
            addRequiredFeatures(
                NavigationBarFeature(),
                HorizontalPagingListFeature.create<RecipientDetailsView>(
                    presentation,
                    RecipientDetailsListScreenLambdas.contentLambda,
                    RecipientRouteKeyLambda,
                    { view ->
                        this@pushRecipientsDetailsListScreen.DefinedRecipientDetailsScreen(
                            presentation = view,
                        )
                    },
                    RecipientDetailsRouteLambda,
                ),
                AlwaysDismissible,
            )
        },
        Renderer.empty(),
    )
}
