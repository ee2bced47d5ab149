/*
 * Mutable record for one model in a 3D scene, pairing the scene SDK's Model and Node with a name,
 * bounding points, transform parts, a label, free-form maps and flags. The constructor sets only
 * the name; every other field keeps its default until its setter is called, and getters hand back
 * the stored references rather than copies.
 */
package com.huawei.netlive.renderlight.entity;

import com.huawei.hms.scene.math.Matrix4;
import com.huawei.hms.scene.math.Quaternion;
import com.huawei.hms.scene.math.Vector3;
import com.huawei.hms.scene.sdk.render.Model;
import com.huawei.hms.scene.sdk.render.Node;

import java.util.List;
import java.util.Map;

/**
 * model3d 实体类
 *
 */
public class ModelEntity {

    /**
     * 场景枚举类型定义
     */
    public enum TypeEnums {
        /**
         * MODEL carries code 1 and PICTURE code 2; getCode returns that number, not the ordinal (0
         * and 1).
         */
        MODEL(1), PICTURE(2);
        int code;

        TypeEnums(int code) {
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }
    }

    public List<Vector3> getPoints() {
        return points;
    }

    /**
     * Raw Map with no key or value types; the caller gets the same map that setAttributes stored.
     */
    public Map getAttributes() {
        return this.attributes;
    }

    public Model getModel() {
        return this.model;
    }

    public Node getNode() {
        return this.node;
    }

    public TypeEnums getType() {
        return this.type;
    }

    public String getLabel() {
        return this.label;
    }

    public Vector3 getPosition() {
        return position;
    }

    public Quaternion getRotation() {
        return rotation;
    }

    public Map getProperties() {
        return properties;
    }

    public Vector3 getScale() {
        return scale;
    }

    public String getTag() {
        return this.tag;
    }

    public Long getTimestamp() {
        return this.timestamp;
    }

    public String getName() {
        return name;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isEnabled() {
        return enabled;
    }

    // 模型名称
    private String name;

    // 包围盒
    private List<Vector3> points;

    // model对象
    private Model model;
    // 节点数据
    private Node node;
    // 节点位置坐标数据
    private Vector3 position = new Vector3(0f, 0f, 0f);
    /**
     * Position starts at the origin, rotation at (0, 0, 0, 1) and scale at (1, 1, 1), so the model
     * keeps its size until scale changes; none of these three has a setter.
     */
    private Quaternion rotation = new Quaternion(0f, 0f, 0f, 1f);
    private Vector3 scale = new Vector3(1f, 1f, 1f);
    private Matrix4 transform = new Matrix4();
    // pivot点的位置坐标
    private Vector3 pivot;
    private String label;
    private Map properties;
    private Map attributes;
    /**
     * visible defaults to false like enabled, so a new entity reports itself hidden and disabled
     * until setVisible or setEnabled is called.
     */
    private boolean visible;
    private boolean enabled = false;
    private String tag;
    private Long timestamp;
    /**
     * type starts as MODEL and has no setter, so getType returns MODEL for every instance.
     */
    private TypeEnums type = TypeEnums.MODEL;

    /**
     * 创建一个对象
     * 
     * @param name 模型名称
     */
    public ModelEntity(String name) {
        this.name = name;
    }

    public void setPoints(List<Vector3> points) {
        this.points = points;
    }

    public void setPivot(Vector3 pivot) {
        this.pivot = pivot;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setAttributes(Map attributes) {
        this.attributes = attributes;
    }

    public void setModel(Model model) {
        this.model = model;
    }

    public void setNode(Node node) {
        this.node = node;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setProperties(Map properties) {
        this.properties = properties;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setName(String name) {
        this.name = name;
    }
}
