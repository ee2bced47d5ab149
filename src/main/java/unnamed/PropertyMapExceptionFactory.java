/*
 * Each call returns a new exception instance; the class has only this static method and holds no
 * state.
 */
package unnamed;

import android.view.inspector.InspectionCompanion;

/**
 * Creates {@link InspectionCompanion.UninitializedPropertyMapException} instances.
 */
public final class PropertyMapExceptionFactory {
    public static InspectionCompanion.UninitializedPropertyMapException createUninitializedException() {
        return new InspectionCompanion.UninitializedPropertyMapException();
    }
}
