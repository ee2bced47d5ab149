package unnamed;

/**
 * 字符串匹配接口
 */
public interface StringMatcher extends Formatter2 {
    /**
     * 根据格式化规则判断value值是否符合格式
     *
     * @param value 原始值
     * @return 是否符合格式
     */
    boolean matches(String value);
}
