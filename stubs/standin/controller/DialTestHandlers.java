// The campus controller stand-in's dial-test service (part of stubs/standin/controller, see
// StandInController): the dial test's settings the app reads before a run, and the rounds the app
// uploads after each one (table "dialTestRounds", one JSON row a round, as the app sent it).
package standin.controller;

import com.google.gson.JsonObject;

final class DialTestHandlers {
    private DialTestHandlers() {
    }

    static void register(StandInController c) {
        c.on("GET", "/rest/campusdialingwebsite/v1/app/appconfig", call -> {
            // the settings kept in table "dialTestConfig" (its first row), or none
            JsonObject config = c.table("dialTestConfig").isEmpty() ? new JsonObject()
                : c.table("dialTestConfig").get(0);
            return StandInController.ok(config);
        });
        c.on("POST", "/rest/campusdialingwebsite/v1/app/dialtestdata", call -> {
            JsonObject round = call.json();
            if (round.size() == 0) {
                call.status(400);
                return StandInController.error("400", "no round");
            }
            c.add("dialTestRounds", round);
            return StandInController.ok(new JsonObject());
        });
    }
}
