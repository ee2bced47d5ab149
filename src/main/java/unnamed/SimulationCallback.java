/*
 * Listener for simulation results delivered as bytes with an index count, for map simulation
 * results, for delete and upload outcomes, and for a request to clear signal totals.
 */
package unnamed;

import com.huawei.acceptance.moduleplanner.bean.GEEmulationResult;

import java.util.List;

public interface SimulationCallback {
    void onSimulationSuccess(byte[] result, int indexes);

    void onSimulationFail(byte[] result, int indexes);

    void onMapSimulationSuccess(List<GEEmulationResult> result);

    void onDeleteSuccess();

    void onDeleteFail();

    void onUploadSuccess();

    void onUploadFail();

    void onClearSignalTotalData();
}
