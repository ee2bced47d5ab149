package unnamed;

/**
 * 点下标回调
 */
public interface PointIndexCallback {
    /**
     * 通过index获取点
     *
     * @param index 点下标
     */
    void getPointIndex(int index);
}
