package pl.dorlelor.square.app.screen.document

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.container.SectionCard

/**
 * The two skeleton section cards, then the bottom gap.
 */
internal val PagerContentLambda4: @Composable ColumnScope.() -> Unit = {
    SectionCard(DocumentDetailsSingletons.sectionLambda2)
    SectionCard(DocumentDetailsSingletons.sectionLambda3)
    Spacer(Modifier.height(getPadding().spacing.bottomGap))
}
