/*
 * Declares one callback, recordInteraction, taking no arguments and returning nothing.
 */
package pl.dorlelor.square.app.feature.app.interaction.service;

public interface InteractionService {
    void recordInteraction();
}
