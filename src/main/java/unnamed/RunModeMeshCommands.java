package unnamed;

/**
 * Mesh queries of an AP that reports its run mode ("ap-run-mode"). It takes the same diagnose
 * commands; its neighbor table puts the RSSI in another column, which the alignment screen reads.
 */
public class RunModeMeshCommands extends MeshDiagnosticCommands {
    public RunModeMeshCommands(BleApConnector bleAp) {
        super(bleAp);
    }
}
