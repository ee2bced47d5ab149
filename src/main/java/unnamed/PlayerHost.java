/*
 * Host that takes one Listener, which reports a state, a source node and a prepare step that takes
 * a flag.
 */
package unnamed;

public interface PlayerHost {
    interface Listener {
        int getState();
        LocationChainNode getSource();
        WorkResult prepare(boolean z);
    }

    void setListener(Listener listener);
}
