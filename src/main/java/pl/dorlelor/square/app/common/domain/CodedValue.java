/*
 * Narrows SerializableCode by redeclaring getCode, adding no members.
 */
package pl.dorlelor.square.app.common.domain;

public interface CodedValue extends SerializableCode {
    @Override
    String getCode();
}
