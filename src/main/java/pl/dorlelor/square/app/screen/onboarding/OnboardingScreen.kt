/*
 * Draws the onboarding as a horizontal pager of slides and opens it as a named route.
 * openPresentation pushes the route with a navigation bar and renders showScreen, which
 * observePresentations also reaches after its loading task. showScreen titles the screen from the
 * header and sizes the pager from the slide count. Every control sends its id to one onAction. The
 * close text, the back press and each slide's button all go through onAction, which asks the
 * presenter for an OnboardingResult. Dismissed goes back through the host, and Ignored animates
 * the pager forward one page.
 */
package pl.dorlelor.square.app.screen.onboarding

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import pl.dorlelor.square.app.feature.onboarding.OnboardingResult
import pl.dorlelor.square.app.feature.onboarding.OnboardingScreen2
import pl.dorlelor.square.app.nav.createRenderer
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.NavBackHandler
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.view.Image
import pl.dorlelor.square.ui.view.RemoteImage
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.widget.list.row.ListRowDescriptionMedium
import pl.dorlelor.square.ui.widget.list.styleguide.button.Widget
import pl.dorlelor.square.ui.widget.list.styleguide.row.ListRowCenter

/**
 * The onboarding slides, one per page: the slide's picture, title, description and button. The
 * close control, the last slide's button and (by banking mode) back close the onboarding through
 * the presenter; a next button moves to the following slide.
 */
@Composable
internal fun showScreen(renderContext: RenderContext, screen: OnboardingScreen2) {
    val data = screen.data
    renderContext.setupTitle(data.header)
    // The page count comes from the lambda, so it tracks data.slides.size.
    val pagerState = rememberPagerState { data.slides.size }
    // The scope lets click callbacks launch the animated page scroll, which suspends.
    val scope = rememberCoroutineScope()
    // The presenter decides per id, so one handler serves the close control, back and every slide
    // button.
    val onAction: (Any?) -> Unit = { id ->
        when (screen.createScreen(id as Placeholder)) {
            // Dismissed leaves the onboarding by going back through the host.
            OnboardingResult.Dismissed -> renderContext.host.goBack()
            // Ignored scrolls one page on from the current one, for example from the first of
            // three slides to the second.
            OnboardingResult.Ignored -> scope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) }
        }
    }
    // Back sends the data's back entity through the same action, so the presenter decides whether
    // back closes the onboarding.
    NavBackHandler(renderContext, screen) { onAction(data.backEntity) }
    Column {
        // The close control is the label text itself, aligned to the end and made clickable, with
        // padding around it.
        SegmentedText(
            text = data.closeButton.contentDescriptor.label,
            modifier = Modifier
                .align(Alignment.End)
                .clickable { onAction(data.closeButton.id) }
                .padding(getPadding().spacing.itemSpacing),
        )
        // weight(1f) gives the pager all the height left under the close control.
        HorizontalPager(state = pagerState, modifier = Modifier.weight(1f)) { page ->
            val slide = data.slides[page]
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // The picture is 190 dp high to match the shimmer's size, so the layout does not
                // jump when the remote image loads or fails.
                Image(slide.icon, Modifier.fillMaxWidth().height(190.dp), contentScale = ContentScale.Fit, placeholder = { image ->
                    // A picture-sized shimmer while the slide's picture loads and if it fails.
                    RemoteImage(
                        image.staticDocumentPath,
                        contentScale = ContentScale.Fit,
                        loading = { Shimmer(Modifier.size(190.dp)) },
                        error = { Shimmer(Modifier.size(190.dp)) },
                    )
                })
                ListRowDescriptionMedium(slide.title.description)
                ListRowCenter(slide.description)
                // The slide button's id goes to onAction, so which button closes and which moves
                // on is up to the presenter.
                slide.button.Widget(onClick = onAction)
            }
        }
    }
}

/**
 * This is the entry that observePresentations uses once its task yields the onboarding.
 */
fun RenderContext.openPresentation(presentation: OnboardingScreen2) {
    renderWithOptions(
        NavOptions("pl.dorlelor.user.onboarding") {
            addRequiredFeatures(NavigationBarFeature())
        },
        createRenderer(presentation) { showScreen(this, it) }
    )
}
