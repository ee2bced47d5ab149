package unnamed;

/**
 * 查询各种路由命令
 *
 */
public class RouteQueryCommands {
    /**
     * Starts from the top-level view and resends, at most three times, until the device accepts the
     * command. Each page is appended, and a space requests the next one while the pager prompt
     * appears.
     */
    public String queryIpv4Routes(BleApConnector bleApConnector) {
        bleApConnector.sendCommand("return\n", null);
        StringBuilder builder = new StringBuilder();
        String response = bleApConnector.sendCommand("display network-instance/instances/instance[name=\"_public_\"]/afs/af[type=\"ipv4-unicast\"]/routing/routing-manage/topologys/topology[name=\"base\"]/routes/ipv4-unicast-routes/ipv4-unicast-route all\n", null);
        for (int resends = 0; resends < 3 && response.contains("Unrecognized command"); resends++) {
            response = bleApConnector.sendCommand("display network-instance/instances/instance[name=\"_public_\"]/afs/af[type=\"ipv4-unicast\"]/routing/routing-manage/topologys/topology[name=\"base\"]/routes/ipv4-unicast-routes/ipv4-unicast-route all\n", null);
        }
        builder.append(response);
        while (response.contains("---- More ----")) {
            response = bleApConnector.sendCommand(" \n", null);
            builder.append(response);
        }
        return builder.toString();
    }

    /**
     * Order matters: enter the Vlanif1 view, then ipv4 state, so "display this" shows that
     * context.
     */
    public String queryInterfaceConfig(BleApConnector bleSession) {
        bleSession.sendCommand("return\n", null);
        bleSession.sendCommand("ifm interfaces interface name Vlanif1\n", null);
        bleSession.sendCommand("ipv4 state\n", null);
        return bleSession.sendCommand("display this\n", null);
    }

    /**
     * Returns text only; the caller sends both lines.
     */
    public String getApRunModeCommand() {
        return "return\ndiagnose pssp run-mode get-ap-run-mode\n";
    }
}
