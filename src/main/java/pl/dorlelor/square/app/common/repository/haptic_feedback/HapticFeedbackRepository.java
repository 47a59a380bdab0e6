/*
 * Declares two haptic cues, one for a click and one for an error.
 */
package pl.dorlelor.square.app.common.repository.haptic_feedback;

public interface HapticFeedbackRepository {
    void performClick();

    void performError();
}
