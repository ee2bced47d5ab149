package unnamed;

/**
 * A set of mesh query commands over one AP session.
 */
public abstract class ApCommandBase implements MeshClient {
    protected final BleApConnector connector;

    protected ApCommandBase(BleApConnector connector) {
        this.connector = connector;
    }
}
