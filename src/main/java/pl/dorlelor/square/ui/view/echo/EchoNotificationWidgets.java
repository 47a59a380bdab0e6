/*
 * Builds one bold RichText from the common notification copy when the class initializes. Every
 * getDefaultWidget call returns that same instance.
 */
package pl.dorlelor.square.ui.view.echo;

import pl.dorlelor.square.app.widget.RichText;
import pl.dorlelor.square.lib.translations.Translations;

public abstract class EchoNotificationWidgets {

    private final static RichText defaultWidget = new RichText(new RichText.Segment.Combined(new RichText.Segment.Bold(
            Translations.INSTANCE.getCommon().getNotificationCopy().getText())), null, null, 6, null);

    public static   RichText getDefaultWidget() {
        return defaultWidget;
    }

}
