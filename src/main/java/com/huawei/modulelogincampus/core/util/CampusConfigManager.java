/*
 * Holds the controller login screens' shared settings and checks: the controller addresses read
 * from a config setting, the chosen host and port kept in preferences, input patterns for phones,
 * codes, user names, passwords, hosts and ports, the masking of shown e-mails and phones, and
 * small keyboard and field-look changes. One instance is created lazily and then shared, and it
 * keeps only the preference helper of the application context.
 */
package com.huawei.modulelogincampus.core.util;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import com.huawei.modulelogincampus.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import unnamed.ConfigManager2;
import unnamed.NetworkStrings;

/**
 * The controller login screens' shared rules: the controller addresses offered, where the chosen
 * one is kept, what an input must look like, and the inputs' look.
 */
public final class CampusConfigManager {
    private static final Pattern PHONE = Pattern.compile("^\\d{5,15}$");

    private static final Pattern VERIFY_CODE = Pattern.compile("^\\w{4,8}$");

    private static final Pattern USER_NAME = Pattern.compile("^[A-Za-z][\\w.@-]{5,31}$");

    private static CampusConfigManager instance;

    private final PreferenceHelper prefs;

    private CampusConfigManager(Context context) {
        // Taking the application context means the shared instance holds on to no screen.
        prefs = PreferenceHelper.getInstance(context.getApplicationContext());
    }

    public static synchronized CampusConfigManager getInstance(Context context) {
        // The method is synchronized, so two threads asking at once share one instance; later
        // calls ignore the context they pass.
        if (instance == null) {
            instance = new CampusConfigManager(context);
        }
        return instance;
    }

    /**
     * The controller addresses the address pickers offer (setting CAMPUS_SERVERS, comma separated).
     */
    public List<String> getServerList() {
        List<String> servers = new ArrayList<>();
        String setting = ConfigManager2.getInstance().getString("CAMPUS_SERVERS");
        if (setting != null) {
            // " a.com, ,b.com " gives [a.com, b.com]: entries are trimmed and blank ones dropped,
            // and a missing setting gives an empty list.
            for (String server : setting.split(",")) {
                if (!server.trim().isEmpty()) {
                    servers.add(server.trim());
                }
            }
        }
        return servers;
    }

    public String getServerHost() {
        return prefs.getString("campusip", "");
    }

    public String getServerPort() {
        // With no port stored, 18008 is returned; with no host stored, the empty string.
        return prefs.getString("campusport", "18008");
    }

    public void setIp(String ip) {
        prefs.putString("campusip", ip);
    }

    public void setPort(String port) {
        prefs.putString("campusport", port);
    }

    public void hideSoftKeyboard(Activity activity) {
        View focused = activity.getCurrentFocus();
        if (focused != null) {
            // The keyboard is hidden from the window token of the focused view, so when no view
            // has the focus nothing happens.
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focused.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Gives a field and the line under it their normal look: the line blue while the field has
     * the focus, grey otherwise.
     */
    public void updateLineFocus(EditText edit, View line) {
        Context context = edit.getContext();
        // The text goes back to grey on every call, which undoes a red error mark; only the line's
        // colour follows the focus.
        edit.setTextColor(context.getResources().getColor(R.color.gray));
        line.setBackgroundColor(context.getResources()
            .getColor(edit.hasFocus() ? R.color.register_blue_text : R.color.regist_line));
    }

    public void setPasswordVisible(boolean visible, EditText edit, ImageView eye) {
        edit.setInputType(InputType.TYPE_CLASS_TEXT
            | (visible ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        // After the input type changes, the cursor is placed after the last character again.
        edit.setSelection(edit.getText().length());
        eye.setImageResource(visible ? R.drawable.ic_eye_open : R.drawable.ic_eye_close);
    }

    public boolean isValidPhone(String phone) {
        // Phones and codes are trimmed before matching, so " 13800001234 " passes; a code is 4 to
        // 8 letters, digits or underscores.
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    public boolean isValidVerifyCode(String code) {
        return code != null && VERIFY_CODE.matcher(code.trim()).matches();
    }

    /**
     * A host name or IPv4 address.
     */
    public boolean isValidDomain(String address) {
        return address != null && (NetworkStrings.isIpv4(address.trim())
            || address.trim().matches("^[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?(\\.[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?)*$"));
    }

    public boolean isValidPort(String port) {
        // The parsed value must lie between 1 and 65535 inclusive, so a value parsed as 0 fails.
        return port != null && NetworkStrings.isNumeric(port) && NetworkStrings.toIntOrZero(port.trim()) >= 1
            && NetworkStrings.toIntOrZero(port.trim()) <= 65535;
    }

    /**
     * True for a typed port above 65535 or one that is not a number; the text is trimmed first.
     */
    public boolean isPortOutOfRange(String port) {
        try {
            // Only the upper bound is tested here: "0" and "-5" give false, while "70000" and
            // "abc" give true.
            return Integer.parseInt(port.trim()) > 65535;
        } catch (NumberFormatException exception) {
            return true;
        }
    }

    public boolean checkCountryCode(String countryCode) {
        return countryCode != null && !countryCode.trim().isEmpty();
    }

    /**
     * 6 to 32 characters, a letter first, then letters, digits, "_", ".", "@" or "-".
     */
    public boolean checkUserName(String userName) {
        // The name is matched without trimming, so a leading or trailing space makes it fail.
        return userName != null && USER_NAME.matcher(userName).matches();
    }

    /**
     * 8 to 32 characters of at least two kinds (upper case, lower case, digits, others), not
     * holding the user name.
     */
    public boolean checkPassword(String userName, String password) {
        if (password == null || password.length() < 8 || password.length() > 32) {
            return false;
        }
        // The user name check ignores case: for the user "Alice", the password "xxALICE99" is
        // rejected.
        if (userName != null && !userName.isEmpty()
            && password.toLowerCase(Locale.ROOT).contains(userName.toLowerCase(Locale.ROOT))) {
            return false;
        }
        int kinds = 0;
        // Each pattern that matches adds one kind: "password1" has lower case and digits, two
        // kinds, and passes; "abcdefgh" has one kind and fails.
        for (String kind : new String[] {".*[A-Z].*", ".*[a-z].*", ".*\\d.*", ".*[^A-Za-z0-9].*"}) {
            kinds += password.matches(kind) ? 1 : 0;
        }
        return kinds >= 2;
    }

    public boolean checkConfirmPassword(String confirm, String password) {
        // An empty confirmation fails even when the password is empty too.
        return confirm != null && !confirm.isEmpty() && confirm.equals(password);
    }

    /**
     * "alice@example.com" gives "al***@example.com".
     */
    public String maskEmail(String email) {
        if (email == null || !email.contains("@")) {
            return email;
        }
        int at = email.indexOf('@');
        return email.substring(0, Math.min(2, at)) + "***" + email.substring(at);
    }

    /**
     * "86-13800001234" gives "86-138****1234".
     */
    public String maskPhone(String phone) {
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // The last four characters stay, the digits among the four before them become stars, and
        // anything earlier stays: "12345678" gives "****5678". Text shorter than eight characters
        // is returned as it is.
        return phone.substring(0, phone.length() - 8) + phone.substring(phone.length() - 8, phone.length() - 4)
            .replaceAll("\\d", "*") + phone.substring(phone.length() - 4);
    }
}
