/*
 * Command subclass whose only override reports the fixed name "applyCredential".
 */
package unnamed;

public class ApplyCredentialCommand extends CommandBase {

    @Override
    public String name() {
        return "applyCredential";
    }

}
