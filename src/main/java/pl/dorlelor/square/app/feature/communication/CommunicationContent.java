/*
 * Communication carrying title, message and action text, with static fallbacks for title and
 * message only.
 */
package pl.dorlelor.square.app.feature.communication;

public interface CommunicationContent extends CommunicationBase {
    String getTitle();
    String getMessage();
    String getAction();

    /**
     * Both fallbacks return null whatever content is passed in.
     */
    abstract class ContentDefaults {
        public static String getDefaultTitle(CommunicationContent content) {
            return null;
        }

        public static String getDefaultMessage(CommunicationContent content) {
            return null;
        }
    }
}
