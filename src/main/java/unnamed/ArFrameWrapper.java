/*
 * Adapts a single AR frame from one of three backends (ARCore's Frame, HiAR's ARFrame or an
 * XRFrame) behind one API. Each constructor stores one backend frame and records its kind in
 * arType. Every method then branches on arType and calls only the matching frame, so the other two
 * frame fields are not read. Backend results are wrapped in PointCloudWrapper, CameraWrapper or
 * LightEstimateAdapter, and backend "not yet available" exceptions are turned into
 * ARAbilityException.
 */
package unnamed;

import android.media.Image;
import android.util.Log;

import com.google.ar.core.Frame;
import com.google.ar.core.TrackData;
import com.google.ar.core.exceptions.NotYetAvailableException;
import com.huawei.hiar.ARCamera;
import com.huawei.hiar.ARFrame;
import com.huawei.hiar.ARLightEstimate;
import com.huawei.hiar.ARPointCloud;
import com.huawei.hiar.exceptions.ARNotYetAvailableException;
import com.huawei.netlive.lightengine.entity.XRFrame;
import com.huawei.netlive.sceneengine.enums.ARType;
import com.huawei.netlive.sceneengine.enums.Coordinate2d;
import com.huawei.netlive.sceneengine.exception.ARAbilityErrorCode;
import com.huawei.netlive.sceneengine.exception.ARAbilityException;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.Collection;
import java.util.Collections;
import java.util.UUID;

/**
 * ARFrame包装器及适配器
 *
 */
public class ArFrameWrapper extends ArWrapperBase<ARFrame, Frame, XRFrame>
{
    private static final String TAG = "ArFrame";

    /**
     * Only arEngineFrame is set here, and arType must match it, because every method picks its
     * branch from arType alone.
     */
    public ArFrameWrapper(ARFrame arFrame)
    {
        this.arEngineFrame = arFrame;
        this.arType = ARType.AR_ENGINE;
    }

    /**
     * Wraps an ARCore frame, so every method will take its AR_CORE branch.
     */
    public ArFrameWrapper(Frame arFrame)
    {
        this.arCoreFrame = arFrame;
        this.arType = ARType.AR_CORE;
    }

    public ArFrameWrapper(XRFrame xrFrame)
    {
        this.xrFrame = xrFrame;
        this.arType = ARType.XR_ENGINE;
    }

    /**
     * 获取当前帧中的捕获图像。
     *
     * @return Image 捕获图像
     * @throws ARAbilityException 图像不可用引发的异常
     */
    public Image acquireCameraImage() throws ARAbilityException
    {
        try
        {
            // The final else covers XR_ENGINE, the only other value the constructors assign.
            if(arType == ARType.AR_CORE)
            {
                return arCoreFrame.acquireCameraImage();
            }
            else if(arType ==ARType.AR_ENGINE)
            {
                return arEngineFrame.acquireCameraImage();
            }
            else
            {
                return xrFrame.getCameraImage();
            }
        }
        catch(NotYetAvailableException exp)
        {
            // Both backends' not-yet-available exceptions are logged and mapped to the same error
            // code, so callers handle only ARAbilityException.
            Log.e(TAG, "acquireCameraImage  : not yet available exception, " + exp);
            throw new ARAbilityException(ARAbilityErrorCode.NOT_YET_AVAILABLE_EXCEPTION);
        } catch(ARNotYetAvailableException exp)
        {
            Log.e(TAG, "acquireCameraImage  : not yet available exception, " + exp);
            throw new ARAbilityException(ARAbilityErrorCode.NOT_YET_AVAILABLE_EXCEPTION);
        }

    }

    /**
     * 获取代表AR捕获的环境的点云。
     *
     * @return PointCloudWrapper  点云的包装器
     */
    public PointCloudWrapper acquirePointCloud()
    {
        if(arType == ARType.AR_CORE)
        {
            // The AR_CORE result is wrapped directly, while the AR_ENGINE and XR branches return
            // null when their backend has no point cloud, so callers must allow for null.
            return new PointCloudWrapper(arCoreFrame.acquirePointCloud());
        }
        else if(arType == ARType.AR_ENGINE)
        {
            ARPointCloud acquirePointCloud = arEngineFrame.acquirePointCloud();
            return acquirePointCloud == null ? null : new PointCloudWrapper(acquirePointCloud);
        }
        else
        {
            XRPointCloud acquirePointCloud = xrFrame.getPointCloud();
            return acquirePointCloud == null ? null : new PointCloudWrapper(acquirePointCloud);
        }
    }

    /**
     * 获取当前帧中的预览图像。
     *
     * @return image 预览图像
     * @throws ARAbilityException 图像不可用引发异常
     */
    public Image acquirePreviewImage() throws ARAbilityException
    {
        try
        {
            if(arType == ARType.AR_CORE)
            {
                // For AR_CORE this returns the same image as acquireCameraImage; only the other
                // two backends are asked for a separate preview image.
                return arCoreFrame.acquireCameraImage();
            }
            else if(arType == ARType.AR_ENGINE)
            {
                return arEngineFrame.acquirePreviewImage();
            }
            else
            {
                return xrFrame.getPreviewImage();
            }
        }
        catch(NotYetAvailableException exp)
        {
            Log.e(TAG, "acquirePreviewImage : not yet available exception, " + exp);
            throw new ARAbilityException(ARAbilityErrorCode.NOT_YET_AVAILABLE_EXCEPTION);
        } catch(ARNotYetAvailableException exp)
        {
            Log.e(TAG, "acquirePreviewImage : not yet available exception, " + exp);
            throw new ARAbilityException(ARAbilityErrorCode.NOT_YET_AVAILABLE_EXCEPTION);
        }
    }

    /**
     * 获取包含在此帧快照中的相机对象。
     *
     * @return ARCamera adapter or null
     */
    public CameraWrapper getCamera()
    {
        if(arType == ARType.AR_CORE)
        {
            return new CameraWrapper(arCoreFrame.getCamera());
        }
        else if(arType == ARType.AR_ENGINE)
        {
            ARCamera arCamera = arEngineFrame.getCamera();
            return arCamera == null ? null : new CameraWrapper(arCamera);
        }
        else
        {
            // For XR frames the camera wrapper is built from the frame's PoseTracker data rather
            // than from a camera object, and is null when the frame has none.
            PoseTracker frameData = xrFrame.getFrameData();
            return frameData == null ? null : new CameraWrapper(frameData);
        }
    }


    /**
     * 获取与AR创建的此帧的快照相关联的估计光。
     *
     * @return 光线估计值包装器 或 null（如果未识别为工作环境）
     */
    public LightEstimateAdapter getLightEstimate()
    {
        if(arType == ARType.AR_CORE)
        {
            return new LightEstimateAdapter(arCoreFrame.getLightEstimate());
        }
        else if(arType == ARType.AR_ENGINE)
        {
            ARLightEstimate estimate = arEngineFrame.getLightEstimate();
            return estimate == null ? null : new LightEstimateAdapter(estimate);
        }
        // Only AR_CORE and AR_ENGINE give light estimates; XR frames reach this line and get null,
        // as do HiAR frames without an estimate.
        return null;
    }

    /**
     * 获取自上一帧以来的一组 {@link TrackData} 更新，仅AR_CORE支持，否则返回空集合
     *
     * @param id identifier of type to query
     * @return Collection of Updated TrackData(更新跟踪数据的集合)
     */
    public Collection<TrackData> getUpdatedTrackData(UUID id)
    {
        if (this.arType == ARType.AR_CORE) {
            return this.arCoreFrame.getUpdatedTrackData(id);
        }
        // Frames from other backends get an immutable empty list, so callers can iterate without a
        // null check.
        return Collections.emptyList();
    }

    /**
     * 检查位置信息或视图（UV）是否已更改。
     *
     * @return bool 如果已更改，为True。
     */
    public boolean hasDisplayGeometryChanged()
    {
        if(arType == ARType.AR_CORE)
        {
            return arCoreFrame.hasDisplayGeometryChanged();
        }
        else if(arType == ARType.AR_ENGINE)
        {
            return arEngineFrame.hasDisplayGeometryChanged();
        }
        else
        {
            // XR frames report a rotation change as their display-geometry change.
            return xrFrame.hasRotationChanged();
        }
    }

    /**
     * 提供给{@link #getUpdatedTrackData}使用
     *
     * @param track track, track.
     * @param data  track data.
     * @return 记录成功为true；非AR_CORE或记录失败为false
     */
    public boolean recordTrackData(UUID track, ByteBuffer data)
    {
        // Only ARCore frames can record, so a false result means either another backend or an
        // ARCore failure.
        if (arType != ARType.AR_CORE) {
            return false;
        }
        try {
            this.arCoreFrame.recordTrackData(track, data);
            return true;
        }catch (IllegalStateException e) {
            // The IllegalStateException is logged and turned into false rather than passed on to
            // the caller.
            Log.e(TAG, "recordTrackData exception : ", e);
            return false;
        }
    }

    /**
     * 转换二维坐标；AR_ENGINE与XR_ENGINE下忽略坐标系参数，仅转换显示UV坐标
     */
    public void transformCoords2d(Coordinate2d coordinate1, FloatBuffer vertexCoords1, Coordinate2d coordinate2, FloatBuffer floatBuffer)
    {
        if(arType == ARType.AR_CORE)
        {
            // Both project Coordinate2d values are mapped to ARCore's coordinate type before the
            // call; vertexCoords1 is read and floatBuffer receives the result.
            arCoreFrame.transformCoordinates2d(Coordinate2d.transformCoordinates2d(coordinate1), vertexCoords1,
                    Coordinate2d.transformCoordinates2d(coordinate2), floatBuffer);
        }
        else if(arType == ARType.AR_ENGINE)
        {
            // HiAR and XR only transform display UV coordinates, so coordinate1 and coordinate2
            // play no part in these branches.
            arEngineFrame.transformDisplayUvCoords(vertexCoords1, floatBuffer);
        }
        else
        {
            xrFrame.transformDisplayUvCoords(vertexCoords1, floatBuffer);
        }
    }

}
