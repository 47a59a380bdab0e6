/*
 * Declares insurance builders: details from a full Insurance or from just its string id, and a
 * schedule screen from a stand-alone insurance's Schedule. AppPresentationFactory2.createInsurance
 * uses the id form.
 */
package pl.dorlelor.square.app.common.presentation.factory;

import pl.dorlelor.square.app.feature.insurance.details.InsuranceDetailsContract;
import pl.dorlelor.square.app.feature.insurance.domain.Insurance;
import pl.dorlelor.square.app.feature.insurance.schedule.InsuranceScheduleContract;

public interface InsurancePresentationFactory {
    InsuranceDetailsContract createInsuranceDetailsPresentation(Insurance insurance);

    InsuranceScheduleContract createInsuranceSchedulePresentation(Insurance.StandAlone.Schedule schedule);

    InsuranceDetailsContract createInsuranceDetailsForIdPresentation(String insuranceId);
}
