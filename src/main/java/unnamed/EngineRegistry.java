/*
 * Singleton holding the set of AR engine types the app requires. applyRequiredTypes replaces the
 * whole set. createSession builds an ArSession for the first type in enum declaration order, since
 * EnumSet iterates that way, and throws ENGINE_NOT_AVAILABLE while the set is empty. Both methods
 * lock the instance.
 */
package unnamed;

import android.content.Context;

import com.huawei.netlive.sceneengine.enums.ARType;
import com.huawei.netlive.sceneengine.exception.ARAbilityErrorCode;
import com.huawei.netlive.sceneengine.exception.ARAbilityException;

import java.util.EnumSet;
import java.util.Set;

/**
 * The AR engines the app asks for; sessions are made with the first of them (in ARType order).
 */
public class EngineRegistry {
    private static final EngineRegistry INSTANCE = new EngineRegistry();

    private final Set<ARType> requiredTypes = EnumSet.noneOf(ARType.class);

    public static EngineRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void applyRequiredTypes(Set<ARType> types) {
        // Clearing before adding makes each call a full replacement rather than a merge.
        requiredTypes.clear();
        requiredTypes.addAll(types);
    }

    public synchronized ArSession createSession(Context context) throws ARAbilityException {
        if (requiredTypes.isEmpty()) {
            throw new ARAbilityException(ARAbilityErrorCode.ENGINE_NOT_AVAILABLE);
        }
        return new ArSession(context, requiredTypes.iterator().next());
    }
}
