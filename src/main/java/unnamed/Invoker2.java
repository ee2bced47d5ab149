package unnamed;

/**
 * 调用器
 */
public interface Invoker2 extends Formatter2 {

    /**
     * 执行调用
     *
     * @param target     目标对象
     * @param methodName 方法名
     * @param arguments  参数
     * @return 调用返回值
     */
    Object invoke(Object target, String methodName, Object arguments);

}
