/*
 * Mutable holder for four strings (code, identity, type and scene), filled at construction and
 * changed afterwards only through the setters.
 */
package com.huawei.modulelogincampus.controllerlogin.bean;

public class CheckChangeInfoBean {
    private String code;
    private String identity;
    private String type;
    private String scene;

    /**
     * All four parameters are Strings, so arguments passed out of order still compile; callers
     * must keep the order code, identity, type, scene.
     */
    public CheckChangeInfoBean(String code, String identity, String type, String scene) {
        this.code = code;
        this.identity = identity;
        this.type = type;
        this.scene = scene;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
