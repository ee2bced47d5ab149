/*
 * Routes login and user persistence to a Storage chosen per group, caching User objects in memory
 * by group. A null or empty group maps to the "default" key in both the users cache and
 * StorageProvider. The account set through setLogin supplies the group for saveLogin and saveUser,
 * so setLogin, and setUser for that group, must run before those saves. StorageProvider creates
 * each group's Storage once, under a lock on its map, and reuses it afterwards.
 */
package com.huawei.cbg.phoenix.login.cache;

import com.huawei.cbg.phoenix.PhX;
import com.huawei.cbg.phoenix.face.login.beans.User;
import com.huawei.cbg.phoenix.login.Storage;
import com.huawei.cbg.phoenix.login.X86GroupStorage;
import com.huawei.cbg.phoenix.login.X86Storage;
import com.huawei.cbg.phoenix.login.mag.BaseAccount;
import com.huawei.cbg.phoenix.login.mag.PhxSSOAccount;
import com.huawei.cbg.phoenix.util.PxDeviceInfo;
import com.huawei.cbg.phoenix.util.PxMapUtils;
import com.huawei.cbg.phoenix.util.PxStringUtils;

import java.util.Map;

public class StorageManager {
    private static final String USE_X_86_STORAGE = "use X86Storage";
    private static final String TAG = "phx:login:StorageManager";
    /**
     * Account whose group picks the storage in saveLogin and saveUser; null sends both to the
     * default storage, and clear resets it whatever group is cleared.
     */
    private BaseAccount login;

    private static final String DEFAULT_GROUP = "default";
    private Map<String, User> users = PxMapUtils.newMap();

    private static final StorageManager INSTANCE = new StorageManager();

    private StorageManager() {
    }

    public static StorageManager getInstance() {
        return INSTANCE;
    }

    private String getStorageGroup() {
        if (login == null) {
            return null;
        }
        return login.getGroup();
    }

    public void clear(String group) {
        if (PxStringUtils.isEmpty(group)) {
            users.remove(DEFAULT_GROUP);
        } else {
            users.remove(group);
        }
        login = null;
        StorageProvider.getStorage(group).clear();
    }

    public PhxSSOAccount getLogin(String group) {
        return StorageProvider.getStorage(group).getLogin();
    }

    /**
     * Memory first, then storage; only a non-null result is cached, so a missing user is looked up
     * in storage again on every call.
     */
    public User getUser(String group) {
        User user;
        if (PxStringUtils.isEmpty(group)) {
            user = users.get(DEFAULT_GROUP);
        } else {
            user = users.get(group);
        }
        if (user == null) {
            user = StorageProvider.getStorage(group).getUser();
            if (user != null) {
                if (PxStringUtils.isEmpty(group)) {
                    users.put(DEFAULT_GROUP, user);
                } else {
                    users.put(group, user);
                }
            }
        }
        return user;
    }

    /**
     * 根据group判断是否有历史密码
     *
     * @param group 组名称
     * @return true 有历史密码记录，false无历史密码记录
     */
    @Deprecated
    public boolean hasHistoryPwdData(String group) {
        return StorageProvider.getStorage(group).hasHistoryPwdData();
    }

    public void saveLogin() {
        StorageProvider.getStorage(getStorageGroup()).saveLogin(login);
    }

    public void saveUser() {
        // Persists whatever setUser last cached for this group; without a setUser call the storage
        // receives null.
        String group = getStorageGroup();
        String key;
        if (PxStringUtils.isEmpty(group)) {
            key = DEFAULT_GROUP;
        } else {
            key = group;
        }

        User user = users.get(key);
        StorageProvider.getStorage(getStorageGroup()).saveUser(user);
    }

    public void setLogin(BaseAccount login) {
        this.login = login;
    }

    public void setUser(User user, String group) {
        String key;
        if (PxStringUtils.isEmpty(group)) {
            key = DEFAULT_GROUP;
        } else {
            key = group;
        }

        users.put(key, user);
    }

    static final class StorageProvider {
        private final static Map<String, Storage> storages = PxMapUtils.newMap();

        private static Storage createDefaultStorage() {
            Object storage;
            try {
                // Loads ArmStorage by reflection, so the class is used only when present at
                // runtime; any exception, whether the class is absent or cannot be instantiated,
                // falls back to X86Storage. The loaded class must implement Storage or the cast
                // below throws.
                storage = Class.forName("com.huawei.hae.lark.mdm.ArmStorage").newInstance();
                PhX.log().i(TAG, "use ArmStorage");
            } catch (Exception e) {
                PhX.log().i(TAG, "you does not compile lark-mdm.jar");
                storage = new X86Storage();
                PhX.log().i(TAG, USE_X_86_STORAGE);
            }

            return (Storage) storage;
        }

        static Storage getStorage(String group) {
            synchronized (storages) {
                Storage storage;
                // Default group: ARM devices try ArmStorage and other CPUs go straight to
                // X86Storage; a named group always gets an X86GroupStorage bound to that name.
                if (PxStringUtils.isEmpty(group)) {
                    storage = storages.get(DEFAULT_GROUP);
                    if (storage == null) {
                        if (PxDeviceInfo.isArmCPU()) {
                            storage = createDefaultStorage();
                        } else {
                            storage = new X86Storage();
                            PhX.log().i(TAG, USE_X_86_STORAGE);
                        }
                        storages.put(DEFAULT_GROUP, storage);
                    }
                } else {
                    storage = storages.get(group);
                    if (storage == null) {
                        storage = new X86GroupStorage(group);
                        storages.put(group, storage);
                        PhX.log().i(TAG, "use X86StorageSupportGroup");
                    }
                }
                return storage;
            }
        }
    }
}
