// BRIDGE for unnamed.ServerType (unnamed part, missing): the step lists the leader AP set-up screens
// fill their step bars from. Delete when the unnamed part writes ServerType.
package unnamed;

import java.util.List;

public final class ServerType {
    public static final List<Integer> stepTitles = LeaderApSteps.STEP_RES_IDS;

    public static final List<Integer> STEP_MANUALLY = LeaderApSteps.STEP_RES_IDS;

    public static final List<Integer> stepLabels = LeaderApSteps.STEP_RES_IDS;

    public static final List<Integer> DEFAULT_STEPS = LeaderApSteps.STEP_RES_IDS;

    public static final List<Integer> CONTINUE_STEPS = LeaderApSteps.STEP_RES_IDS;

    private ServerType() {
    }
}
