package com.huawei.hms.scene.sdk.render;

import android.os.RemoteException;

import com.huawei.hms.scene.api.render.IRenderApiCreator;
import com.huawei.hms.scene.api.render.ISceneKitApi;
import com.huawei.hms.scene.common.base.error.exception.ModuleException;
import com.huawei.hms.scene.common.base.error.exception.StateException;

import java.util.ArrayList;
import java.util.List;

/**
 * The kit's module as the SDK reaches it: its own API, and the SDK's API calls (name, result code,
 * start and end), kept until a render view is destroyed and then handed to the module.
 */
final class ModuleRegistry {
    static ModuleRegistry instance;

    static final ApiMetrics apiMetrics = new ApiMetrics();

    final ISceneKitApi sceneKitApi;

    private ModuleRegistry(ISceneKitApi sceneKitApi) {
        this.sceneKitApi = sceneKitApi;
    }

    /**
     * Throws ModuleException before the kit's API creator is loaded, StateException when the
     * creator cannot make the module's API.
     */
    static synchronized ModuleRegistry getInstance() {
        if (instance == null) {
            IRenderApiCreator creator = (IRenderApiCreator) RenderApiProvider.getInstance().getApiCreator();
            if (creator == null) {
                throw new ModuleException(400016, "SceneKit module is not ready");
            }
            try {
                instance = new ModuleRegistry(creator.createSceneKitApi());
            } catch (RemoteException e) {
                throw new StateException(400016, "SceneKit module is not available");
            }
        }
        return instance;
    }

    void reportApiEvent(String apiName, int resultCode, long startTimeMillis, long endTimeMillis) {
        apiMetrics.add(new ApiEvent(apiName, resultCode, startTimeMillis, endTimeMillis));
    }

    private static final class ApiEvent {
        private final String apiName;

        private final int resultCode;

        private final long startTimeMillis;

        private final long endTimeMillis;

        private ApiEvent(String apiName, int resultCode, long startTimeMillis, long endTimeMillis) {
            this.apiName = apiName;
            this.resultCode = resultCode;
            this.startTimeMillis = startTimeMillis;
            this.endTimeMillis = endTimeMillis;
        }
    }

    interface Reporter {
        void report() throws RemoteException;
    }

    static final class ApiMetrics {
        private final List<ApiEvent> pending = new ArrayList<>();

        /**
         * Hands the module the events kept so far, oldest first, and forgets them.
         */
        final Reporter reporter = () -> {
            List<ApiEvent> events;
            synchronized (this) {
                events = new ArrayList<>(pending);
                pending.clear();
            }
            for (ApiEvent event : events) {
                instance.sceneKitApi.reportApiEvent(event.apiName, event.resultCode, event.startTimeMillis,
                        event.endTimeMillis);
            }
        };

        private synchronized void add(ApiEvent event) {
            pending.add(event);
        }
    }
}
