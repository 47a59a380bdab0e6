/*
 * Declares a document preview view that extends AmountPresentation. It builds a
 * DocumentPreviewState from a placeholder and supplies a title and a DocumentPreviewContent.
 */
package pl.dorlelor.square.app.feature.sylano.documentpreview;

import pl.dorlelor.square.app.common.presentation.AmountPresentation;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface SylanoDocumentPreviewContract extends AmountPresentation {

    DocumentPreviewState createContent(Placeholder placeholder);

    RichText getTitle();

    DocumentPreviewContent getNavigation();
}
