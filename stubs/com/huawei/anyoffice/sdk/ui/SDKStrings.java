/*
 * Stand-in for the AnyOffice SDK's texts (com.huawei.anyoffice.sdk.ui.SDKStrings, not in the
 * tree): the texts of the SDK's web screen, its certificate and sign-in dialogs and its password
 * notices.
 */
package com.huawei.anyoffice.sdk.ui;

public final class SDKStrings {
    private static final SDKStrings INSTANCE = new SDKStrings();

    private SDKStrings() {
    }

    public static SDKStrings getInstance() {
        return INSTANCE;
    }

    public String get_anyoffice_webapp_loading_info() {
        return "Loading...";
    }

    public String get_anyoffice_webapp_file_chooser() {
        return "Choose a file";
    }

    public String get_download_file() {
        return "Download this file?";
    }

    public String get_download_open() {
        return "Download";
    }

    public String get_anyoffie_dialog_nomal_ok() {
        return "OK";
    }

    public String get_anyoffie_dialog_nomal_cancel() {
        return "Cancel";
    }

    public String get_anyoffice_common_confirm() {
        return "Confirm";
    }

    public String get_anyoffice_wechat_noinstall() {
        return "WeChat is not installed";
    }

    public String get_anyoffice_webapp_security_warning() {
        return "Security warning";
    }

    public String get_anyoffice_webapp_ssl_warnings_header() {
        return "There are problems with the security certificate for this site.";
    }

    public String get_anyoffice_webapp_ssl_continue() {
        return "Continue";
    }

    public String get_anyoffice_webapp_view_certificate() {
        return "View certificate";
    }

    public String get_anyoffice_webapp_ssl_go_back() {
        return "Go back";
    }

    public String get_anyoffice_webapp_ssl_certificate() {
        return "Security certificate";
    }

    public String get_anyoffice_webapp_issued_to() {
        return "Issued to:";
    }

    public String get_anyoffice_webapp_issued_by() {
        return "Issued by:";
    }

    public String get_anyoffice_webapp_common_name() {
        return "Common name:";
    }

    public String get_anyoffice_webapp_org_name() {
        return "Organization:";
    }

    public String get_anyoffice_webapp_org_unit() {
        return "Organizational unit:";
    }

    public String get_anyoffice_webapp_validity_period() {
        return "Validity:";
    }

    public String get_anyoffice_webapp_issued_on() {
        return "Issued on:";
    }

    public String get_anyoffice_webapp_expires_on() {
        return "Expires on:";
    }

    public String get_anyoffice_webapp_ssl_untrusted() {
        return "This certificate isn't from a trusted authority.";
    }

    public String get_anyoffice_webapp_ssl_mismatch() {
        return "The name of the site doesn't match the name on the certificate.";
    }

    public String get_anyoffice_webapp_ssl_expired() {
        return "This certificate has expired.";
    }

    public String get_anyoffice_webapp_ssl_not_yet_valid() {
        return "This certificate isn't valid yet.";
    }

    public String get_anyoffice_webapp_ssl_date_invalid() {
        return "This certificate has an invalid date.";
    }

    public String get_anyoffice_webapp_ssl_invalid() {
        return "This certificate is invalid.";
    }

    public String get_anyoffice_webapp_ssl_unknown() {
        return "Unknown certificate error.";
    }

    public String get_anyoffice_login_title() {
        return "Sign in to";
    }

    public String get_anyoffice_login_username() {
        return "User name";
    }

    public String get_anyoffice_login_passward() {
        return "Password";
    }

    public String get_anyoffice_password_will_overdue() {
        return "Your password will expire soon. Please change it.";
    }

    public String get_anyoffice_password_overdue() {
        return "Your password has expired. Please change it.";
    }
}
