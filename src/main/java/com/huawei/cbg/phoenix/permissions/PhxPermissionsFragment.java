/*
 * Runs runtime permission requests from a retained fragment and reports the outcome through
 * PermissionsCallback. requestPermissionsBatch asks for a set of permissions under a fixed request
 * code. onRequestPermissionsResult ignores other codes, reads each permission's rationale flag,
 * and hands off to dispatchResults, which sorts the permissions into denied and permanently denied
 * lists for the listener. If no listener is set when the result arrives, the result is dropped.
 */
package com.huawei.cbg.phoenix.permissions;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class PhxPermissionsFragment extends Fragment {
    /**
     * Results that carry any other request code are ignored, so only requests made through
     * requestPermissionsBatch reach the listener.
     */
    private static final int REQUEST_CODE = 42;

    public PermissionsCallback listener;

    /**
     * A interface to indicate that permissions request has completed.
     */
    public interface PermissionsCallback {
        /**
         * Both lists keep the order of the request, and a permanently denied permission also
         * appears in deniedPermissions.
         */
        void onPermissionsResult(List<String> deniedPermissions, List<String> permanentlyDeniedPermissions);
    }

    /**
     * Set the permissions callback.
     */
    void setListener(PermissionsCallback l) {
        listener = l;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the fragment, and the listener field it holds, across
        // configuration changes.
        setRetainInstance(true);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode != REQUEST_CODE) {
            return;
        }

        // One rationale flag is captured per permission, at the same index as in permissions, so
        // dispatchResults can tell ordinary denials from permanent ones.
        boolean[] shouldShowRequestPermissionRationale = new boolean[permissions.length];

        for (int i = 0; i < permissions.length; i++) {
            shouldShowRequestPermissionRationale[i] = shouldShowRequestPermissionRationale(permissions[i]);
        }

        dispatchResults(permissions, grantResults, shouldShowRequestPermissionRationale);
    }

    @TargetApi(value = Build.VERSION_CODES.M)
    void requestPermissionsBatch(@NonNull String[] permission) {
        requestPermissions(permission, REQUEST_CODE);
    }

    private void dispatchResults(String[] permissions, int[] grantResults,
                                 boolean[] shouldShowRequestPermissionRationaleFlags) {
        List<String> grantedPermission = new ArrayList<>();
        List<String> deniedPermission = new ArrayList<>();
        List<String> permanentlyDeniedPermission = new ArrayList<>();

        // The permanent list is filled from denied permissions whose rationale flag is false.
        // For example, a granted permission is never listed there.
        for (int indexMark = 0, length = permissions.length; indexMark < length; indexMark++) {
            // Example: permissions A and B come back GRANTED and DENIED, and B's rationale flag is
            // false. That gives denied [B] and permanently denied [B].
            if (grantResults[indexMark] == PackageManager.PERMISSION_GRANTED) {
                grantedPermission.add(permissions[indexMark]);
            } else {
                deniedPermission.add(permissions[indexMark]);
            }

            if (grantResults[indexMark] != PackageManager.PERMISSION_GRANTED
                    && !shouldShowRequestPermissionRationaleFlags[indexMark]) {
                permanentlyDeniedPermission.add(permissions[indexMark]);
            }
        }

        if (listener != null) {
            listener.onPermissionsResult(deniedPermission, permanentlyDeniedPermission);
        }
    }

    @TargetApi(value = Build.VERSION_CODES.M)
    private boolean isPermissionGranted(String perm) {
        return getActivity().checkSelfPermission(perm) == PackageManager.PERMISSION_GRANTED;
    }

    @TargetApi(value = Build.VERSION_CODES.M)
    private boolean isPermissionRevoked(String perm) {
        return getActivity().getPackageManager().isPermissionRevokedByPolicy(perm, getActivity().getPackageName());
    }
}
