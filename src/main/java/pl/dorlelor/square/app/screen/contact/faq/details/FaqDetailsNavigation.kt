/*
 * Pushes the details list screen by rendering empty content with navigation options that carry all
 * of its behaviour as required features. A paging list feature is built for FaqDetailsPresenter
 * from the given FaqDetailsView, the FaqDetailsListComposables loading lambda, a per-page string
 * lambda and FaqDetailsScreen as page content, alongside four other features.
 */
package pl.dorlelor.square.app.screen.contact.faq.details

import pl.dorlelor.square.app.feature.faq.details.presentation.FaqDetailsPresenter
import pl.dorlelor.square.app.feature.faq.details.presentation.FaqDetailsView
import pl.dorlelor.square.app.nav.feature.EchoFeature
import pl.dorlelor.square.app.nav.feature.GlobalNotificationFeature2
import pl.dorlelor.square.app.screen.common.HorizontalPagingListFeature
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature

fun RenderContext.pushFaqDetailsListScreen(presentation: FaqDetailsView) {
    renderWithOptions(
        NavOptions {
            // The string lambda turns page 3 into "faq_3", and each page's FaqDetailsPresenter is
            // drawn by FaqDetailsScreen.
            addRequiredFeatures(
                GlobalNotificationFeature2,
                HorizontalPagingListFeature.create<FaqDetailsPresenter>(
                    presentation,
                    FaqDetailsListComposables.primaryContent,
                    { page -> "faq_$page" },
                    { FaqDetailsScreen(it) }
                ),
                NavigationBarFeature(),
                AlwaysDismissible,
                EchoFeature
            )
        },
        Renderer.empty()
    )
}
