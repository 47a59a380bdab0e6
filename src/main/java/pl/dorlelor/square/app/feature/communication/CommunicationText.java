/*
 * Communication type that supplies a single piece of text.
 */
package pl.dorlelor.square.app.feature.communication;

public interface CommunicationText extends CommunicationBase {
    String getText();
}
