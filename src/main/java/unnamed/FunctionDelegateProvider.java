package unnamed;

/** An interface for classes that provide function that can be used as delegate for another function.
 * 函数的代理接口。
 */
public interface FunctionDelegateProvider {
    /**
     * The wildcard result type leaves the caller's result type unknown.
     */
    ResultHolder<?> getFunctionDelegate();
}
