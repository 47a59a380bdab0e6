/*
 * Declares builders for the document list, one document's detail, the document pages and a filters
 * screen.
 */
package pl.dorlelor.square.app.common.presentation.factory;

import pl.dorlelor.square.app.feature.document.detail.DocumentDetailScreen;
import pl.dorlelor.square.app.feature.document.domain.Document2;
import pl.dorlelor.square.app.feature.document.domain.DocumentFilters;
import pl.dorlelor.square.app.feature.document.list.DocumentListScreen;
import pl.dorlelor.square.app.feature.document.pages.DocumentPages;
import pl.dorlelor.square.app.feature.document.pages.DocumentPagesView;
import pl.dorlelor.square.app.feature.filters.FiltersScreen;

public interface DocumentPresentationFactory {
    DocumentListScreen createDocumentListPresentation();

    DocumentDetailScreen createDocumentDetailPresentation(Document2 document);

    /**
     * The Function1 is passed alongside the current DocumentFilters. Its type parameters are not
     * stated, so neither its argument type nor its result type is checked at compile time.
     */
    FiltersScreen createDocumentFiltersPresentation(DocumentFilters filter, kotlin.jvm.functions.Function1 onFiltersChanged);

    DocumentPagesView createDocumentPagesPresentation(DocumentPages params);
}
