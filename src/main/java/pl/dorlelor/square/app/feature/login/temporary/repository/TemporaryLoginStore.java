/*
 * Merges the temporary login operations and the list accessor into one interface.
 */
package pl.dorlelor.square.app.feature.login.temporary.repository;

public interface TemporaryLoginStore extends TemporaryLoginRepository, TemporaryLoginList {
}
