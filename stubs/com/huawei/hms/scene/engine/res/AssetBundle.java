/*
 * Stand-in for the Scene Kit engine's model bundle (com.huawei.hms.scene.engine.res): the node tree
 * of a glTF or glb file (names, placement, mesh bounds) and its animations' names, read with Gson;
 * loading it to a scene makes one entity per node under a root named after the file.
 */
package com.huawei.hms.scene.engine.res;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.hms.scene.engine.NativeObject;
import com.huawei.hms.scene.engine.Scene;
import com.huawei.hms.scene.engine.component.Animator;
import com.huawei.hms.scene.engine.component.Entity;
import com.huawei.hms.scene.engine.component.Renderable;
import com.huawei.hms.scene.engine.component.Transform;
import com.huawei.hms.scene.math.Box;
import com.huawei.hms.scene.math.Quaternion;
import com.huawei.hms.scene.math.Vector3;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class AssetBundle extends NativeObject {
    private static final int GLB_MAGIC = 0x46546C67;

    private final String name;

    private final JsonObject gltf;

    private AssetBundle(String name, JsonObject gltf) {
        this.name = name;
        this.gltf = gltf;
    }

    /**
     * Reads a binary (glb: its JSON chunk) or text glTF file.
     */
    static AssetBundle read(String name, byte[] data) {
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        String json;
        if (data.length >= 20 && buffer.getInt(0) == GLB_MAGIC) {
            json = new String(data, 20, buffer.getInt(12), StandardCharsets.UTF_8);
        } else {
            json = new String(data, StandardCharsets.UTF_8);
        }
        return new AssetBundle(name, JsonParser.parseString(json).getAsJsonObject());
    }

    public Entity loadToScene(Scene scene) {
        Entity root = scene.createEntity(name);
        JsonArray scenes = array(gltf, "scenes");
        int index = gltf.has("scene") ? gltf.get("scene").getAsInt() : 0;
        if (scenes.size() > index) {
            for (JsonElement node : array(scenes.get(index).getAsJsonObject(), "nodes")) {
                root.addChild(loadNode(scene, node.getAsInt()));
            }
        }
        List<String> animations = new ArrayList<>();
        for (JsonElement animation : array(gltf, "animations")) {
            JsonObject object = animation.getAsJsonObject();
            animations.add(object.has("name") ? object.get("name").getAsString() : "animation" + animations.size());
        }
        if (!animations.isEmpty()) {
            root.addComponent(new Animator(animations));
        }
        return root;
    }

    private Entity loadNode(Scene scene, int index) {
        JsonObject node = array(gltf, "nodes").get(index).getAsJsonObject();
        Entity entity = scene.createEntity(node.has("name") ? node.get("name").getAsString() : "node" + index);
        Transform transform = entity.getComponent(Transform.class);
        float[] t = floats(node, "translation");
        if (t != null) {
            transform.position = new Vector3(t[0], t[1], t[2]);
        }
        float[] r = floats(node, "rotation");
        if (r != null) {
            transform.rotation = new Quaternion(r[0], r[1], r[2], r[3]);
        }
        float[] s = floats(node, "scale");
        if (s != null) {
            transform.scale = new Vector3(s[0], s[1], s[2]);
        }
        if (node.has("mesh")) {
            entity.addComponent(new Renderable(meshBounds(node.get("mesh").getAsInt())));
        }
        for (JsonElement child : array(node, "children")) {
            entity.addChild(loadNode(scene, child.getAsInt()));
        }
        return entity;
    }

    /**
     * The box around the positions of the mesh's primitives, from their accessors' min and max.
     */
    private Box meshBounds(int mesh) {
        float[] min = null;
        float[] max = null;
        for (JsonElement primitive : array(array(gltf, "meshes").get(mesh).getAsJsonObject(), "primitives")) {
            JsonObject attributes = primitive.getAsJsonObject().getAsJsonObject("attributes");
            if (attributes == null || !attributes.has("POSITION")) {
                continue;
            }
            JsonObject accessor = array(gltf, "accessors").get(attributes.get("POSITION").getAsInt()).getAsJsonObject();
            float[] low = floats(accessor, "min");
            float[] high = floats(accessor, "max");
            if (low == null || high == null) {
                continue;
            }
            for (int i = 0; i < 3; i++) {
                low[i] = min == null ? low[i] : Math.min(min[i], low[i]);
                high[i] = max == null ? high[i] : Math.max(max[i], high[i]);
            }
            min = low;
            max = high;
        }
        return min == null ? new Box(Vector3.ZERO, Vector3.ZERO)
                : new Box(new Vector3(min[0], min[1], min[2]), new Vector3(max[0], max[1], max[2]));
    }

    private static JsonArray array(JsonObject object, String key) {
        return object.has(key) ? object.getAsJsonArray(key) : new JsonArray();
    }

    private static float[] floats(JsonObject object, String key) {
        if (!object.has(key)) {
            return null;
        }
        JsonArray array = object.getAsJsonArray(key);
        float[] values = new float[array.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = array.get(i).getAsFloat();
        }
        return values;
    }
}
