/*
 * Walks a list of PlayerHost interceptors, registering itself as listener of the one at index, and
 * reports progress from the shared LocationChainNode. Because index starts at -1, the first
 * prepare(false) selects element 0; prepare(true) re-registers with the current one, and as a
 * first call it would ask for element -1 and throw.
 */
package unnamed;

import java.util.List;

public class InterceptorChain implements PlayerHost.Listener {

    private List<PlayerHost> interceptors;

    private int index = -1;

    private LocationChainNode state;

    public InterceptorChain(List<PlayerHost> interceptorList, LocationChainNode contextState) {
        interceptors = interceptorList;
        this.state = contextState;
    }

    @Override
    public LocationChainNode getSource() {
        return state;
    }

    /**
     * A Failure result wins even on the last interceptor; with an empty list, -1 equals size - 1,
     * so 100 is reported before any prepare.
     */
    @Override
    public int getState() {

        // handle a failed request
        if (state.getResult() instanceof WorkResult.Failure) {
            return 101;
        }

        // interceptor chain complete
        if (index == interceptors.size() - 1) {
            return 100;
        }

        return 103;
    }

    @Override
    public WorkResult prepare(boolean didFail) {
        int nextIndex = didFail ? index : index + 1;
        index = nextIndex;
        PlayerHost interceptor = interceptors.get(index);
        interceptor.setListener(this);
        return getSource().getResult();
    }
}
