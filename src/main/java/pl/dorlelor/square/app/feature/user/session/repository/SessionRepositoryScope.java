/*
 * Empty marker interface that declares no members.
 */
package pl.dorlelor.square.app.feature.user.session.repository;

public interface SessionRepositoryScope {
}
