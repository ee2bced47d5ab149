/*
 * Holds a group name, a rationale and a permission list. The array is copied on construction and
 * again on each getPermissions call, so callers cannot change the stored list through either
 * array.
 */
package unnamed;

public class PermissionSet {

    private String[] mPermissions = new String[0];
    private String mRationale;
    private String mGroupName;

    /**
     * A null permissions array throws NullPointerException at permissions.length.
     */
    public PermissionSet(String groupName, String[] permissions, String rationale) {
        mGroupName = groupName;
        String[] permissionsClone = new String[permissions.length];
        System.arraycopy(permissions, 0, permissionsClone, 0, permissions.length);
        mPermissions = permissionsClone;
        mRationale = rationale;
    }

    public String getRationale() {
        return mRationale;
    }

    public String[] getPermissions() {
        if (mPermissions == null) {
            return new String[0];
        }
        String[] permissions = new String[mPermissions.length];
        System.arraycopy(mPermissions, 0, permissions, 0, mPermissions.length);
        return permissions;
    }

    public String getGroupName() {
        return mGroupName;
    }
}
