package unnamed;

import lombok.Getter;
import lombok.Setter;

/**
 * The update service's answer for this app: newest version, its notes and download address.
 */
@Getter
@Setter
public class UpdateInfo {
    private String id;
    private String module;
    private String versionStr;
    private String updateInfo;
    private String updateInfoEn;
    private String pkgSign;
    private String downloadUrl;
    private int modelType;
    private int needUpdate;
    private int versionCompile;
    private String forceUpdateInfo;
    private String forceUpdateInfoEn;
}
