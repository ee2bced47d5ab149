/*
 * Serializable holder for six strings (functionCode, type, terminal, countryCode, newPwd and
 * verifycode), with two constructors and a toString that prints every field.
 */
package com.huawei.modulelogincampus.controllerlogin.bean;

import java.io.Serializable;

public class ParamBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String functionCode;
    private String type;
    private String terminal;
    private String countryCode;
    private String newPwd;
    private String verifycode;

    /**
     * Leaves every field null, so all values must come from the setters.
     */
    public ParamBean() {
    }

    /**
     * Sets five of the six fields; newPwd is not a parameter and stays null until setNewPwd is
     * called. All arguments are Strings, so their order must match the signature exactly.
     */
    public ParamBean(String functionCode, String type, String terminal, String countryCode, String verifycode) {
        this.functionCode = functionCode;
        this.type = type;
        this.terminal = terminal;
        this.countryCode = countryCode;
        this.verifycode = verifycode;
    }


    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getFunctionCode() {
        return functionCode;
    }

    public void setFunctionCode(String functionCode) {
        this.functionCode = functionCode;
    }

    public String getNewPwd() {
        return newPwd;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVerifycode() {
        return verifycode;
    }

    public void setVerifycode(String verifycode) {
        this.verifycode = verifycode;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes and a null field prints as 'null', so an instance
        // made with the five-argument constructor shows newPwd='null'; every field, newPwd
        // included, appears in the output.
        return "ParamBean{" + "functionCode='" + functionCode + '\'' + ", type='" + type + '\'' + ", terminal='"
                + terminal + '\'' + ", countryCode='" + countryCode + '\'' + ", newPwd='" + newPwd + '\''
                + ", verifycode='" + verifycode + '\'' + '}';
    }
}
