/*
 * Marks the document pages view as a stateful presentation, adding no members of its own.
 */
package pl.dorlelor.square.app.feature.document.pages;

import pl.dorlelor.square.app.common.presentation.StatefulPresentation;

public interface DocumentPagesView extends StatefulPresentation{
}
