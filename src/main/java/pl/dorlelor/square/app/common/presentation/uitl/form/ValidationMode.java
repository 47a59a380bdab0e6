/*
 * Lists the two modes a form validation can be set to.
 */
package pl.dorlelor.square.app.common.presentation.uitl.form;

public enum ValidationMode {
    DEFAULT,
    NOT_EMPTY
}
