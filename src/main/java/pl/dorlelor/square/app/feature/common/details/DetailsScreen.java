/*
 * Presentation contract whose only member exposes a details model.
 */
package pl.dorlelor.square.app.feature.common.details;

import pl.dorlelor.square.app.common.presentation.PresentationContract;

public interface DetailsScreen extends PresentationContract {
    DetailsModel getDetailsModel();
}
