/*
 * Forwards the outcome of a point-delete request to the manager's SimulationCallback, discarding
 * both the response body and the error message.
 */
package unnamed;

/**
 * 删除点位数据回调
 */
class DeleteCallback implements Callback4 {
    final PointsDataManager owner;

    DeleteCallback(PointsDataManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String data) {
        PointsDataManager.getCallback(owner).onDeleteSuccess();
    }

    @Override
    public void onFailure(String msg) {
        PointsDataManager.getCallback(owner).onDeleteFail();
    }
}
