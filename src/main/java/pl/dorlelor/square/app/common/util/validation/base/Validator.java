package pl.dorlelor.square.app.common.util.validation.base;

/**
 * Takes any Object, so each implementation must cope with inputs of an unexpected type and with
 * null.
 */
public interface Validator {
    ValidationResult validate(Object input);
}
