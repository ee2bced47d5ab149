package unnamed;

import com.huawei.acceptance.moduleoperation.R;

import java.util.Arrays;
import java.util.List;

/**
 * Titles of the leader AP set-up steps that the step bar shows: connect, scan, configure, done.
 */
public final class LeaderApSteps {
    public static final List<Integer> STEP_RES_IDS = Arrays.asList(R.string.leader_step_connect,
        R.string.leader_step_scan, R.string.leader_step_config, R.string.leader_step_done);

    private LeaderApSteps() {
    }
}
