/*
 * Two stream helpers. createQueue builds an ArrayQueue sized by the magnitude of a negative hint
 * and an SpscArrayQueue otherwise. requestSafely turns any negative count into a Long.MAX_VALUE
 * request.
 */
package unnamed;

import io.reactivex.rxjava3.operators.SpscArrayQueue;

public final class FlowUtils {

    /**
     * 功能描述: 创建队列
     */
    public static <T> Queue<T> createQueue(int capacityHint) {
        if (capacityHint < 0) {
            return new ArrayQueue<T>(-capacityHint);
        }
        return new SpscArrayQueue<T>(capacityHint);
    }

    /**
     * 功能描述: 请求数据包
     */
    public static void requestSafely(final Marker2 s, int n) {
        s.request(n < 0 ? Long.MAX_VALUE : n);
    }
}
