/*
 * Routes the raw result of one simulation post to the manager's SimulationCallback, keeping the
 * request parameters and the numeric type to decide how.
 */
package unnamed;

import java.util.Map;

/**
 * 模拟数据请求回调
 */
class SimulationByteChannel implements ByteChannel {
    final PointsDataManager owner;
    final Map params;
    final int simulationType;

    SimulationByteChannel(PointsDataManager owner, Map params, int simulationType) {
        this.owner = owner;
        this.params = params;
        this.simulationType = simulationType;
    }

    @Override
    public void readBytes(byte[] dataByte) {
        // When a projectId was sent, the returned bytes are ignored and a map-simulation query
        // starts for that project and node; otherwise the bytes go to onSimulationSuccess with the
        // type.
        if (params.get("projectId") != null) {
            PointsDataManager.fetchSimulation(owner, params.get("projectId").toString(),
                    params.get("nodeId").toString());
        } else {
            PointsDataManager.getCallback(owner).onSimulationSuccess(dataByte, simulationType);
        }
    }

    @Override
    public void writeBytes(byte[] dataByte) {
        // Receives null for both non-200 replies and transport failures.
        PointsDataManager.getCallback(owner).onSimulationFail(dataByte, simulationType);
    }
}
