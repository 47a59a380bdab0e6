/*
 * Declares a manual face scan view that extends AmountPresentation. It builds a
 * FaceScanManualState from a placeholder and supplies a title and a FaceScanManualList.
 */
package pl.dorlelor.square.app.feature.sylano.facescanmanual;

import pl.dorlelor.square.app.common.presentation.AmountPresentation;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface SylanoFaceScanManualContract extends AmountPresentation {

    FaceScanManualState createContent(Placeholder placeholder);

    RichText getTitle();

    FaceScanManualList getNavigation();
}
