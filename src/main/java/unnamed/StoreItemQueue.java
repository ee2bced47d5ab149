/*
 * LockFreeTaskQueue fixed to StoreItem elements and always constructed with the flag false.
 */
package unnamed;

public final class StoreItemQueue extends LockFreeTaskQueue<StoreItem> {
    public StoreItemQueue() {
        super(false);
    }
}
