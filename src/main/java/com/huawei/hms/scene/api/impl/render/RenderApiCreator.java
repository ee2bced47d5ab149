/*
 * Hands out the render API objects behind IRenderApiCreator, building a new Impl on every call and
 * keeping no reference to it, so two calls give two distinct objects. The two contexts are fixed
 * at construction and passed in the same order to each Impl except SceneKitApiImpl, which takes
 * none. Lookups by id do not depend on which instance is used: the shape and texture Impls resolve
 * ids through static views shared by all their instances.
 */
package com.huawei.hms.scene.api.impl.render;

import android.content.Context;

import com.huawei.hms.scene.api.render.IBoxShapeApi;
import com.huawei.hms.scene.api.render.ICapsuleShapeApi;
import com.huawei.hms.scene.api.render.IConeShapeApi;
import com.huawei.hms.scene.api.render.ICylinderShapeApi;
import com.huawei.hms.scene.api.render.IKitApi;
import com.huawei.hms.scene.api.render.INodeApi;
import com.huawei.hms.scene.api.render.IPhysicsWorldApi;
import com.huawei.hms.scene.api.render.IPlaneShapeApi;
import com.huawei.hms.scene.api.render.IRenderApiCreator;
import com.huawei.hms.scene.api.render.IRendererApi;
import com.huawei.hms.scene.api.render.ISceneApi;
import com.huawei.hms.scene.api.render.ISceneKitApi;
import com.huawei.hms.scene.api.render.ISdfBoxShapeApi;
import com.huawei.hms.scene.api.render.ISdfCylinderShapeApi;
import com.huawei.hms.scene.api.render.ISdfPyramidShapeApi;
import com.huawei.hms.scene.api.render.ISdfSphereShapeApi;
import com.huawei.hms.scene.api.render.ISphereShapeApi;
import com.huawei.hms.scene.api.render.ITextureApi;

/**
 * The kit's side of the render API: it makes each ApiImpl with the app's context and the kit's
 * own (the same context where the kit runs in the app's process).
 */
public class RenderApiCreator implements IRenderApiCreator {
    /**
     * Passed as the first constructor argument to each Impl; it is final, so every Impl from one
     * creator gets the same object.
     */
    private final Context initContext;

    /**
     * Passed second to each Impl; nothing here compares it with initContext.
     */
    private final Context engineContext;

    /**
     * Stores both references as given with no null check, so a null reaches the Impls unchanged.
     */
    public RenderApiCreator(Context initContext, Context engineContext) {
        this.initContext = initContext;
        this.engineContext = engineContext;
    }

    @Override
    public ISceneKitApi createSceneKitApi() {
        // A new object per call with no context; its logger is static, so instances differ only in
        // identity.
        return new SceneKitApiImpl();
    }

    @Override
    public IKitApi createKitApi() {
        return new KitApiImpl(initContext, engineContext);
    }

    @Override
    public IRendererApi createRendererApi() {
        return new RendererApiImpl(initContext, engineContext);
    }

    @Override
    public ISceneApi createSceneApi() {
        return new SceneApiImpl(initContext, engineContext);
    }

    @Override
    public INodeApi createNodeApi() {
        return new NodeApiImpl(initContext, engineContext);
    }

    @Override
    public ITextureApi createTextureApi() {
        // TextureApiImpl ignores both contexts and every instance reads one static texture view,
        // so any texture entered in that view is reachable through any instance.
        return new TextureApiImpl(initContext, engineContext);
    }

    @Override
    public IPhysicsWorldApi createPhysicsWorldApi() {
        return new PhysicsWorldApiImpl(initContext, engineContext);
    }

    @Override
    public IBoxShapeApi createBoxShapeApi() {
        return new BoxShapeApiImpl(initContext, engineContext);
    }

    @Override
    public ICapsuleShapeApi createCapsuleShapeApi() {
        return new CapsuleShapeApiImpl(initContext, engineContext);
    }

    @Override
    public IConeShapeApi createConeShapeApi() {
        return new ConeShapeApiImpl(initContext, engineContext);
    }

    @Override
    public ICylinderShapeApi createCylinderShapeApi() {
        return new CylinderShapeApiImpl(initContext, engineContext);
    }

    @Override
    public IPlaneShapeApi createPlaneShapeApi() {
        return new PlaneShapeApiImpl(initContext, engineContext);
    }

    @Override
    public ISphereShapeApi createSphereShapeApi() {
        // SphereShapeApiImpl and SdfSphereShapeApiImpl also ignore the contexts and resolve ids in
        // static views, so a fresh instance sees the same spheres as an old one.
        return new SphereShapeApiImpl(initContext, engineContext);
    }

    @Override
    public ISdfBoxShapeApi createSdfBoxShapeApi() {
        return new SdfBoxShapeApiImpl(initContext, engineContext);
    }

    @Override
    public ISdfCylinderShapeApi createSdfCylinderShapeApi() {
        return new SdfCylinderShapeApiImpl(initContext, engineContext);
    }

    @Override
    public ISdfPyramidShapeApi createSdfPyramidShapeApi() {
        return new SdfPyramidShapeApiImpl(initContext, engineContext);
    }

    @Override
    public ISdfSphereShapeApi createSdfSphereShapeApi() {
        return new SdfSphereShapeApiImpl(initContext, engineContext);
    }
}
