/*
 * Holds an identity string and a proof string as a mutable pair, set together by the constructor
 * and read or replaced one at a time through the accessors.
 */
package com.huawei.modulelogincampus.controllerlogin.bean;

public class ChangeInfoBean {
    private String identity;
    private String proof;

    public ChangeInfoBean(String identity, String proof) {
        this.identity = identity;
        this.proof = proof;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getProof() {
        return proof;
    }

    public void setProof(String proof) {
        this.proof = proof;
    }
}
