/*
 * Listener contract for task events: start, progress, pause, stop, cancel, completion with file
 * paths, data, errors and results. The events that pass a task id identify the task with it.
 */
package unnamed;

public interface SignalCallback {
    void onResult(int taskId, NetworkItem result);

    void onValue(Object value);

    void onError(int errorCode, String message);

    void onFinish(NetworkItem result);

    void onStart();

    void onComplete(int taskId, String srcPath, String tempPath, String destPath);

    void onCancel(int taskId, int code);

    void onOpen(int type, int flag);

    void onData(int taskId, String first, String second, String third);

    void onStop(int taskId);

    void onProgress(int taskId, int percent);

    void onPause(int taskId, int pauseType);
}
