/*
 * Puts one tracking session behind a single API. The constructor chooses the engine from the
 * ARType and creates only that engine's session, and every later method branches on the same
 * arType to forward the call. Any type other than AR_CORE or AR_ENGINE goes to the XR engine.
 * Engine exceptions are rethrown as ARAbilityException carrying either a camera error code or an
 * engine error code.
 */
package unnamed;

import android.content.Context;

import com.google.ar.core.Session;
import com.google.ar.core.exceptions.CameraNotAvailableException;
import com.huawei.hiar.ARSession;
import com.huawei.netlive.lightengine.entity.XRSession;
import com.huawei.netlive.lightengine.exception.SceneEngineException;
import com.huawei.netlive.sceneengine.enums.ARType;
import com.huawei.netlive.sceneengine.exception.ARAbilityErrorCode;
import com.huawei.netlive.sceneengine.exception.ARAbilityException;

/**
 * The tracking session of one AR engine: AR Engine, ARCore or the XR engine.
 */
public class ArSession extends ArWrapperBase<ARSession, Session, XRSession> {
    public ArSession(Context context, ARType type) throws ARAbilityException {
        this.arType = type;
        try {
            // Only the field for the chosen engine is set and the other two stay null, so arType
            // must not change after construction.
            if (type == ARType.AR_CORE) {
                arCoreFrame = new Session(context);
            } else if (type == ARType.AR_ENGINE) {
                arEngineFrame = new ARSession(context);
            } else {
                xrFrame = new XRSession(context);
                // The XR session gets an explicit startSession call here; the other two engines
                // get no start call in the constructor.
                xrFrame.startSession();
            }
        } catch (SceneEngineException e) {
            throw new ARAbilityException(ARAbilityErrorCode.CAMERA_NOT_AVAILABLE);
        } catch (Exception e) {
            throw new ARAbilityException(ARAbilityErrorCode.ENGINE_NOT_AVAILABLE);
        }
    }

    public void resume() throws ARAbilityException {
        try {
            if (arType == ARType.AR_CORE) {
                arCoreFrame.resume();
            } else if (arType == ARType.AR_ENGINE) {
                arEngineFrame.resume();
            } else {
                xrFrame.resumeSession();
            }
        } catch (CameraNotAvailableException | SceneEngineException e) {
            throw new ARAbilityException(ARAbilityErrorCode.CAMERA_NOT_AVAILABLE);
        }
    }

    public void pause() {
        if (arType == ARType.AR_CORE) {
            arCoreFrame.pause();
        } else if (arType == ARType.AR_ENGINE) {
            arEngineFrame.pause();
        } else {
            // If pausing the XR session fails, the session is stopped instead, so pause does not
            // throw for the XR engine.
            try {
                xrFrame.pauseSession();
            } catch (SceneEngineException e) {
                xrFrame.stopSession();
            }
        }
    }

    public void close() {
        if (arType == ARType.AR_CORE) {
            arCoreFrame.close();
        } else if (arType == ARType.AR_ENGINE) {
            // The AR Engine session is released with stop, not close.
            arEngineFrame.stop();
        } else {
            xrFrame.stopSession();
        }
    }

    /**
     * The newest frame, or null when the engine has none yet.
     */
    public ArFrameWrapper update() throws ARAbilityException {
        try {
            if (arType == ARType.AR_CORE) {
                return new ArFrameWrapper(arCoreFrame.update());
            } else if (arType == ARType.AR_ENGINE) {
                return new ArFrameWrapper(arEngineFrame.update());
            }
            // Only the XR result is null-checked; the ARCore and AR Engine frames are always
            // wrapped.
            com.huawei.netlive.lightengine.entity.XRFrame frame = xrFrame.updateFrame();
            return frame == null ? null : new ArFrameWrapper(frame);
        } catch (CameraNotAvailableException | SceneEngineException e) {
            throw new ARAbilityException(ARAbilityErrorCode.CAMERA_NOT_AVAILABLE);
        }
    }

    public void setCameraTexture(int textureId) {
        if (arType == ARType.AR_CORE) {
            arCoreFrame.setCameraTextureName(textureId);
        } else if (arType == ARType.AR_ENGINE) {
            arEngineFrame.setCameraTextureName(textureId);
        } else {
            xrFrame.setTextureId(textureId);
        }
    }

    public void setDisplayGeometry(int rotation, int width, int height) {
        if (arType == ARType.AR_CORE) {
            arCoreFrame.setDisplayGeometry(rotation, width, height);
        } else if (arType == ARType.AR_ENGINE) {
            arEngineFrame.setDisplayGeometry(rotation, width, height);
        } else {
            xrFrame.setDisplayGeometry(rotation, width, height);
        }
    }

    /**
     * Identifies the session to the light render.
     */
    public long getHandle() {
        // This is not a native handle but the identity hash of this wrapper. It stays the same for
        // the object's lifetime but is not guaranteed to be unique across objects.
        return System.identityHashCode(this);
    }
}
