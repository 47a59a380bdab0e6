package pl.dorlelor.square.ui.widget.insurance

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.insurance.details.InsuranceDetailsModel.DocumentsSection
import pl.dorlelor.square.app.feature.insurance.details.InsuranceDetailsModel.DocumentsSection.DocumentsGroup
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.widget.list.header.ListHeader
import pl.dorlelor.square.ui.widget.list.styleguide.accordion.widget
import pl.dorlelor.square.ui.widget.list.styleguide.button.widget

/**
 * The important documents, then the other documents, in one card. Nothing is drawn without a
 * section.
 */
@Composable
fun insuranceDocuments(
    section: DocumentsSection?,
    onItemClick: (Any) -> Unit,
) {
    if (section == null) return
    ScreenComponent {
        ComponentCard {
            Column(Modifier.fillMaxWidth()) {
                importantDocuments(section.importantDocuments, onItemClick)
                otherDocuments(section.otherDocuments, onItemClick)
            }
        }
    }
}

/**
 * The other documents as an accordion; an empty group draws nothing.
 */
@Composable
fun otherDocuments(
    otherDocuments: DocumentsGroup,
    onItemClick: (Any) -> Unit,
) {
    if (otherDocuments.items.isEmpty()) return
    widget(otherDocuments, onItemClick)
}

/**
 * A header, each document button followed by item spacing, then a section divider.
 */
@Composable
fun importantDocuments(
    importantDocuments: DocumentsGroup,
    onItemClick: (Any) -> Unit,
) {
    Column {
        ListHeader(importantDocuments.title)
        importantDocuments.items.forEach { item ->
            widget(item, onItemClick)
            Spacer(Modifier.requiredHeight(getPadding().spacing.itemSpacing))
        }
        Separators.StartingLeft()
    }
}
