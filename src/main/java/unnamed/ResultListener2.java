package unnamed;

import java.util.List;

/**
 * Every callback is an empty default, so subclasses override only the events they need and ignore
 * the rest.
 */
public abstract class ResultListener2 {

    /**
     * 处理单个Item结果。
     *
     * @param key   key
     * @param value value
     */
    public void onResult(String key, String value) {}

    /**
     * 处理列表结果。
     * @param items item result
     * @param <T> t
     */
    public <T> void onItems(List<T> items){}

    /**
     * 处理Exception。
     * @param t exception
     */
    public void onError(Exception t){}

    /**
     * 任务开始。
     */
    public void onStart() {}

    /**
     * 任务完成情况。
     * @param success true if task is success
     */
    public void onFinished(boolean success) {}

    public void onProgress(int percent) {}

    public void onMessage(String message) {}

    public void onFiles(String[] savedFiles) {}
}
