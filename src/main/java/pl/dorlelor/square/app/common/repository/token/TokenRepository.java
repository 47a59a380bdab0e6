/*
 * Declares synchronous get, save and clear operations on a single string token.
 */
package pl.dorlelor.square.app.common.repository.token;

public interface TokenRepository {
    String getToken();

    void saveToken(String token);

    void clearToken();
}
