/*
 * Chooses, saves and clears the login credential, keeping a copy in this app's local area and
 * another in the MDM shared storage. A timestamp in the shared file from MDMUtils marks the
 * version of the credential. getLogin reads the local copy only while the local timestamp equals
 * that shared timestamp. Otherwise it falls back to the MDM shared entries. saveLogin and clear
 * write one timestamp to both sides, so the next getLogin takes the local branch.
 */
package com.huawei.hae.lark.mdm;

import com.huawei.hae.mcloud.bundle.base.login.Login;
import com.huawei.hae.mcloud.bundle.base.login.LoginHelper;
import com.huawei.hae.mcloud.bundle.base.login.model.storage.Storage;
import com.huawei.hae.mcloud.bundle.base.util.AppUtils;
import com.huawei.hae.mcloud.bundle.base.util.EncryptUtils;
import com.huawei.hae.mcloud.bundle.base.util.StringUtils;
import com.huawei.hae.mcloud.bundle.log.MLog;

public class ArmStorage extends Storage {

    @Override
    public Login getLogin() {
        Login receiver = null;
        // A match means no other writer has updated the shared timestamp since this app last saved
        // locally. The shared side reads as 0 when its file is missing or unreadable.
        if (LoginHelper.getLocalAreaTimestamp() == MDMUtils.getLastMDMUpdateTimeFromShareArea()) {
            String username = LoginHelper.getLocalAreaAccount();
            if (StringUtils.isNotEmpty(username)) {
                String rsaPwd = LoginHelper.getLocalAreaRsaPassword();
                if (StringUtils.isNotEmpty(rsaPwd)) {
                    // The local copy already holds an RSA-encrypted password, so pubKeyFlag is
                    // "1". fromMdm is false because the credential came from the local area.
                    receiver = new Login(username, rsaPwd, "1", false);
                }
            }
        } else if (MDMUtils.isInitMdmSuccess()) {
            String mdmService = MDMShareStorageUtils.getHW_W3_MDM_MCLOUD_PASSWORD_SYN();
            String username = MDMShareStorageUtils.getHW_W3_ACCOUNT();
            if (StringUtils.isNotEmpty(username)) {
                // "1" means the shared area holds an RSA-encrypted password. Any other value,
                // including null, takes the plain-password path.
                if ("1".equals(mdmService)) {
                    String rsaPwd = MDMShareStorageUtils.getHW_W3_RSA_MCLOUD_PASSWORD();
                    if (StringUtils.isNotEmpty(rsaPwd)) {
                        // fromMdm is true, so saveLogin copies this credential into the local area
                        // under the shared timestamp.
                        receiver = new Login(username, rsaPwd, "1", true);
                    }
                } else {
                    String pwd = MDMShareStorageUtils.getHW_W3_MDM_PASSWORD();
                    // Tries the HW_W3 password first and the HW_AD password only when the first is
                    // empty.
                    if (StringUtils.isEmpty(pwd)) {
                        pwd = MDMShareStorageUtils.getHW_AD_MDM_PASSWORD();
                        if (StringUtils.isNotEmpty(pwd)) {
                            // pubKeyFlag "0" marks a plain password, which saveLogin encrypts with
                            // the key it is given.
                            receiver = new Login(username, pwd, "0", false);
                        }
                    } else {
                        receiver = new Login(username, pwd, "0", false);
                    }
                }
            }
        }
        // Null when neither branch found both a non-empty account and a non-empty password.
        return receiver;
    }

    @Override
    public void saveLogin(Login login, String keyValue) {
        // The MDM credential is already encrypted, so it is stored locally under the current
        // shared timestamp and nothing is written back to the shared area.
        if (login.isFromMdm()) {
            save2local(login.getUserName(), login.getPassword(), MDMUtils.getLastMDMUpdateTimeFromShareArea());
        } else {
            // Non-MDM logins with any pubKeyFlag other than "0" write nothing.
            if ("0".equals(login.getPubKeyFlag())) {
                if (StringUtils.isNotEmpty(keyValue)) {
                    String rsaPwd = EncryptUtils.encryptAndURLEncoder(keyValue, login.getPassword());
                    // One timestamp goes to both the local area and the shared file, so the next
                    // getLogin finds them equal.
                    long timestamp = System.currentTimeMillis();
                    save2local(login.getUserName(), rsaPwd, timestamp);
                    MDMUtils.saveMDMUpdateTimeToShareArea(timestamp);
                    // Sets SYN to "1" so readers of the shared area take the RSA branch of
                    // getLogin. It also resets the MJET entries.
                    if (MDMUtils.isInitMdmSuccess()) {
                        MDMShareStorageUtils.setHW_W3_ACCOUNT(login.getUserName());
                        MDMShareStorageUtils.setHW_W3_MDM_PASSWORD(login.getPassword());
                        MDMShareStorageUtils.setHW_AD_MDM_PASSWORD(login.getPassword());
                        MDMShareStorageUtils.setHW_W3_RSA_MCLOUD_PASSWORD(rsaPwd);
                        MDMShareStorageUtils.setHW_W3_MDM_MCLOUD_PASSWORD_SYN("1");
                        MDMShareStorageUtils.setHW_W3_MDM_MJET_PASSWORD_SYN("0");
                        MDMShareStorageUtils.setHW_W3_RSA_MJET_PASSWORD("");
                        MDMShareStorageUtils.setHW_LAST_WRITE_APP(AppUtils.getContext().getPackageName());
                    }
                } else {
                    MLog.p("Login", "[ArmStorage.put] service has error:dynamicPubKey is null");
                }
            }
        }
    }

    @Override
    public void clear() {
        // Passes the same timestamp to both sides. The shared file is only rewritten when MDM
        // initialisation succeeds, inside MDMShareStorageUtils.clear.
        long timestamp = System.currentTimeMillis();
        clearLocalData(timestamp);
        clearMDMData(timestamp);
    }

    private void clearLocalData(long timestamp) {
        LoginHelper.clear(timestamp);
    }

    private void clearMDMData(long timestamp) {
        MDMShareStorageUtils.clear(timestamp);
    }

    /**
     * For MDM logins the password passed in is the shared RSA value. For plain logins it is the
     * value encrypted in saveLogin.
     */
    private void save2local(String username, String rsaPwd, long timestamp) {
        LoginHelper.saveLocalAreaAccount(username);
        LoginHelper.saveLocalAreaRsaPassword(rsaPwd);
        LoginHelper.saveLocalAreaTimestamp(timestamp);
    }
}
