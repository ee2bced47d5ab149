package unnamed;

/**
 * Pairs the BooleanOption success flag with a KeyParams detail. The constructor is protected.
 */
public class DetailedResult extends BooleanOption {

    private final KeyParams detail;

    /**
     * Save if the result is success and its detail.
     * @param success 是否成功
     * @param detail 结果详情
     */
    protected DetailedResult(boolean success, KeyParams detail) {
        super(success);
        this.detail = detail;
    }

    public KeyParams getDetail() {
        return detail;
    }
}
