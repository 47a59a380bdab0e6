/*
 * Declares a LifecycleOwner view that supplies a standalone insurance schedule model.
 */
package pl.dorlelor.square.app.feature.insurance.schedule;

import pl.dorlelor.square.app.common.presentation.LifecycleOwner;

public interface InsuranceScheduleContract extends LifecycleOwner {
    InsuranceStandaloneScheduleModel getSchedule();
}
