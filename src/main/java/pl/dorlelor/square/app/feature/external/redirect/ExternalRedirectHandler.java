/*
 * Decides for each URL, given whether it targets the main frame, whether a redirect goes ahead or
 * is cancelled. It also shows a title and exposes the bottom bar as a read-only state holder.
 */
package pl.dorlelor.square.app.feature.external.redirect;

import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder;
import pl.dorlelor.square.app.widget.RichText;

public interface ExternalRedirectHandler {

    /**
     * There are exactly two outcomes, so each URL is either let through or stopped.
     */
    enum RedirectDecision { ALLOW, CANCEL }

    void showTitle(RichText text);

    RedirectDecision resolveRedirect(String url, boolean isMainFrame);

    ReadOnlyStateHolder getBottomBar();
}
