package pl.dorlelor.square.app.screen.banner.details

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.legalNote.presentation.LegalNoteContent
import pl.dorlelor.square.app.feature.legalNote.presentation.LegalNoteContract
import pl.dorlelor.square.app.nav.createRenderer
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.ui.PaddingTokens
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.view.html.HtmlText
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.widget.list.row.ListRowBox
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

/**
 * A banner's legal note: its title in the navigation bar, then the note loaded from the banner
 * details, with a skeleton of shimmer rows while it loads.
 */
@Composable
internal fun showLegalNoteScreen(renderContext: RenderContext, model: LegalNoteContract) {
    renderContext.setupTitle(model.title)
    SkeletonLoading(renderContext, model.legalNote, skeleton = { showLegalNoteSkeleton() }) {
        showLegalNoteContent(it as LegalNoteContent)
    }
}

/**
 * Section spacing, a card of ten placeholder rows (an item gap before each from the second on),
 * then the bottom spacing.
 */
@Composable
internal fun showLegalNoteSkeleton() {
    Column {
        Spacer(Modifier.height(getPadding().spacing.sectionSpacing))
        SectionCard {
            Spacer(Modifier.height(getPadding().spacing.sectionSpacing))
            repeat(10) { index ->
                if (index > 0) Spacer(Modifier.height(getPadding().spacing.itemSpacing))
                ListRowBox {
                    Shimmer(Modifier.fillMaxWidth().height(PaddingTokens.paddingMedium))
                }
            }
            Spacer(Modifier.height(getPadding().spacing.sectionSpacing))
        }
        Spacer(Modifier.height(getPadding().spacing.bottomSpacing))
    }
}

/** The note body as the banner details give it. */
@Composable
internal fun showLegalNoteContent(model: LegalNoteContent) {
    Column(Modifier.verticalScroll(rememberScrollState())) {
        Spacer(Modifier.height(getPadding().spacing.sectionSpacing))
        SectionCard {
            HtmlText(model.content)
        }
        Spacer(Modifier.height(getPadding().spacing.bottomSpacing))
    }
}

fun RenderContext.pushLegalNoteScreen(presentation: LegalNoteContract) {
    renderWithOptions(
        NavOptions("pl.dorlelor.user.banner.legal_note") {
            addRequiredFeatures(NavigationBarFeature())
        },
        createRenderer(presentation) { showLegalNoteScreen(this, it) }
    )
}
