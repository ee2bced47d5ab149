/*
 * Builds diagnostic command lines, each ending in a newline, and sends them through the connector
 * inherited from ApCommandBase. String arguments are checked by singleToken before they go into a
 * command.
 */
package unnamed;

public class MeshDiagnosticCommands extends ApCommandBase {
    public MeshDiagnosticCommands(BleApConnector bleAp) {
        super(bleAp);
    }

    /**
     * Rejects any whitespace or control character, so an argument cannot add words or a newline to
     * the command. A null value becomes "null", and an empty value passes.
     */
    private static String singleToken(CharSequence value) {
        String text = String.valueOf(value);
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (Character.isWhitespace(ch) || Character.isISOControl(ch)) {
                throw new IllegalArgumentException("Command argument must be a single token");
            }
        }
        return text;
    }

    @Override
    public void getMeshData(String radio, ResultCallback callback) {
        connector.sendCommandCallback("display lmac sta-list radio " + singleToken(radio) + "\n", callback);
    }

    @Override
    public void getMeshRadio(int inDiagnose, ResultCallback callback) {
        // Only when inDiagnose is 0 are system-view and then diagnose sent first, in that order,
        // ahead of the neighbor query.
        if (inDiagnose == 0) {
            connector.sendCommandAndWait("system-view\n", callback);
            connector.sendCommandAndWait("diagnose\n", callback);
        }
        // The neighbor-info response is also handed to callback.onSuccess here, besides the
        // callback passed to the connector call.
        String resp2 = connector.sendCommandAndWait("display umac mesh neighbor-info\n", callback);
        callback.onSuccess(resp2);
    }

    @Override
    public void ping(int packetSize, int interval, CharSequence destIP, int packetCount, ResultCallback callback) {
        connector.sendCommandCallback("ping -c " + packetCount + " -m " + interval + " -s " + packetSize + " -q " + singleToken(destIP) + "\n", callback);
    }
}
