// Stand-in for the AR Engine SDK's SignatureHelper (not served): the signing certificate of an
// installed package, and the one the app's configuration expects under a name (a string
// resource of the app holding the certificate in hex). This build configures none, so the
// check that compares them (SignatureUtils.isSignatureMatch) never passes.
package com.huawei.hiar;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

final class SignatureHelper {
    private SignatureHelper() {
    }

    /** The first signing certificate of the installed package, or null. */
    static Signature getSignature(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return info.signatures == null || info.signatures.length == 0 ? null : info.signatures[0];
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }

    /** The certificate the app's string resource of that name holds, or null. */
    static Signature getConfigSignature(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        if (id == 0) {
            return null;
        }
        String hex = context.getString(id);
        return hex.isEmpty() ? null : new Signature(hex);
    }

    static boolean isSameSignature(Signature first, Signature second) {
        return first != null && first.equals(second);
    }
}
