/*
 * Declares two members: one clears interactions, one returns them.
 */
package pl.dorlelor.square.app.feature.user.interaction.repository;

import kotlinx.coroutines.flow.m0;

public interface UserInteractionRepository {

    void clearInteractions();

    m0 getInteractions();
}
