/*
 * Declares one comparison deciding whether two field names match.
 */
package pl.dorlelor.square.app.common.presentation.uitl.form;

public interface FieldMatcher {
    boolean matches(String name1, String name2);
}
