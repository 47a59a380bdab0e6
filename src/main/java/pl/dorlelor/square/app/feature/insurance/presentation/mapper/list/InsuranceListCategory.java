/*
 * Names two insurance list categories, SERVICES and FINANCES.
 */
package pl.dorlelor.square.app.feature.insurance.presentation.mapper.list;

public enum InsuranceListCategory {
    SERVICES,
    FINANCES
}
