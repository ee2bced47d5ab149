package unnamed;

import java.util.List;

/**
 * 服务注册中心，负责分发事件到各个感兴趣的组件
 */
public class ServiceRegistry {

    /**
     * 分发消息给指定事件类型的监听器
     *
     * @param event    事件类型
     * @param msg      事件消息
     * @param data     事件数据
     * @param listener 泛型监听器
     * @param <T>      泛型类型
     */
    public <T> void dispatch(int event, String msg, NamedBundle data, TypedMarker<T> listener) {
        // 获取当前事件类型的所有监听器
        List<Receiver> list = listeners.get(event);
        // 如果没有监听器，直接返回
        if (list.isEmpty()) {
            // Assumes get never returns null for an unregistered event. Receivers then run on the
            // caller's thread in list order, and one that throws stops the rest.
            return;
        }
        // 遍历监听器并触发事件
        for (Receiver receiver : list) {
            // 调用监听器的onDispatch方法
            receiver.onDispatch(msg, data, listener);
        }
    }

    /**
     * 获取单例实例引用
     *
     * @return 返回单例的ServiceRegistry对象
     */
    public static ServiceRegistry getInstance() {
        // Class initialisation runs the holder's initializer once, so concurrent first calls get
        // the same instance.
        return SingletonHolder.INSTANCE;
    }

    /**
     * 用于持有ServiceRegistry单例的内部静态类
     */
    private static final class SingletonHolder {
        // 使用静态的SingletonHolder来确保单例的延迟加载
        private static final ServiceRegistry INSTANCE = new ServiceRegistry();
    }

    /**
     * 创建ServiceRegistry实例，避免外部实例化
     */
    private ServiceRegistry() {
        // 创建事件监听器映射，使用Receiver接口管理事件
        listeners = ListenerMap.of(Receiver.class);
    }

    // 事件监听器映射表
    private ListenerMap<Receiver> listeners;
}
