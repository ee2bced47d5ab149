/*
 * Builds a user account request from a name and a password.
 */
package com.huawei.acceptance.moduleoperation.leaderap.dto;

public class UserDto {
    private String username;
    private String password;
    private String passwordAgain;
    private boolean createTerminal;
    private boolean forceChangePwd;

    /**
     * Copies the password into passwordAgain so the confirmation always matches, and fixes
     * createTerminal to true and forceChangePwd to false.
     */
    public UserDto(String username, String password) {
        this.username = username;
        this.password = password;
        this.passwordAgain = password;
        this.createTerminal = true;
        this.forceChangePwd = false;
    }
}
