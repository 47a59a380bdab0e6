package pl.dorlelor.square.app.screen.document

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import pl.dorlelor.square.ui.widget.pager.PagerContentColumn

/**
 * The document details skeleton: the pager column with the skeleton cards.
 */
internal val FullColumnSkeletonLambda5: @Composable ColumnScope.() -> Unit = {
    PagerContentColumn(content = DocumentDetailsSingletons.pagerLambda4)
}
