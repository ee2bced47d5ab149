/*
 * Forwards the outcome of one upload to the manager's SimulationCallback as onUploadSuccess or
 * onUploadFail, dropping both response text and message.
 */
package unnamed;

/**
 * 上传点位数据回调
 */
class UploadCallback implements Callback4 {
    final PointsDataManager owner;

    UploadCallback(PointsDataManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String data) {
        PointsDataManager.getCallback(owner).onUploadSuccess();
    }

    @Override
    public void onFailure(String msg) {
        PointsDataManager.getCallback(owner).onUploadFail();
    }
}
