/*
 * Contract for Context-based setup and a per-Context list of TypeInfo modules.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public interface ContextModuleProvider {
    void initialize(Context context);

    List<TypeInfo> getModules(Context context);
}
