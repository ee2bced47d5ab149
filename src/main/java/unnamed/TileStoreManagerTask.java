package unnamed;

/**
 * A task that lets a {@link TileStoreManager} process its store on a named thread.
 * @see TileStoreManager
 */
class TileStoreManagerTask implements Runnable {

    final TileStoreManager store;

    TileStoreManagerTask(TileStoreManager tileStoreManager) {
        store = tileStoreManager;
    }

    /**
     * The thread name outlives run on a pooled thread. The hashCode suffix tells the threads of
     * different tasks apart.
     */
    @Override
    public void run() {
        // name the current thread after this task
        Thread.currentThread().setName("SDM-TileStoreManager-" + this.hashCode());
        TileStoreManager.processStore(store);
    }
}
