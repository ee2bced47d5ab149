package unnamed;

/**
 * Pairs the BooleanOption success flag with a DilithiumParams payload fixed at construction.
 */
public class StatefulResult extends BooleanOption {

    private final DilithiumParams payload;

    /**
     * Save if the result is success and its payload.
     * @param success 是否成功
     * @param payload 结果数据
     */
    public StatefulResult(boolean success, DilithiumParams payload) {
        super(success);
        this.payload = payload;
    }

    public DilithiumParams getPayload() {
        return payload;
    }
}
