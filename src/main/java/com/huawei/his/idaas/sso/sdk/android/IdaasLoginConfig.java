/*
 * Holds the immutable settings for the login flow and creates them through the nested Builder. A
 * Builder starts either from the three identity values or from an existing config, which has every
 * field copied across. build() then rejects an empty appId or appVersion and normalizes env to
 * "PRO" or "UAT". It fills an empty traceId, tenantId, lang and cookie domain with defaults, and
 * last fills each empty URL with the default for the final env. The private constructor only
 * copies the Builder's fields, so all defaulting happens in build().
 */
package com.huawei.his.idaas.sso.sdk.android;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.util.UUID;

@Keep
public final class IdaasLoginConfig {
    /**
     * In a built config these flags are exactly what the Builder held; enableDebugLog,
     * enableGreyEnv and isSkipSslError start false there and isAutoRefresh starts true.
     */
    private final boolean enableDebugLog;
    private final boolean enableGreyEnv;
    private final boolean isAutoRefresh;
    private final boolean isSkipSslError;
    private final String appId;
    private final String appVersion;
    private final String apigId;
    private final String apigAppKey;
    private final String cookieDomain;
    /**
     * In a config from build() this is only ever "PRO" or "UAT".
     */
    private final String env;
    private final String lang;
    private final String loginUrl;
    private final String logoutUrl;
    private final String mtokenAuthUrl;
    private final String redirectUrl;
    private final String tenantId;
    /**
     * Never empty in a built config: without setTraceId, build() stores a fresh random UUID
     * string.
     */
    private final String traceId;

    /**
     * tenantId may be null or empty here, and build() then derives it; appId and appVersion are
     * checked only in build(), so setAppId or setAppVersion can still supply them.
     */
    public static Builder builder(String appId, String appVersion, String tenantId) {
        return new Builder(appId, appVersion, tenantId);
    }

    private IdaasLoginConfig(Builder builder) {
        appId = builder.appId;
        appVersion = builder.appVersion;
        tenantId = builder.tenantId;
        enableDebugLog = builder.enableDebugLog;
        env = builder.env;
        redirectUrl = builder.redirectUrl;
        traceId = builder.traceId;
        lang = builder.lang;
        enableGreyEnv = builder.enableGreyEnv;
        apigId = builder.apigId;
        apigAppKey = builder.apigAppKey;
        loginUrl = builder.loginUrl;
        mtokenAuthUrl = builder.mtokenAuthUrl;
        logoutUrl = builder.logoutUrl;
        cookieDomain = builder.cookieDomain;
        isSkipSslError = builder.isSkipSslError;
        isAutoRefresh = builder.isAutoRefresh;
    }

    /**
     * Copies every field, including the defaults build() already filled in, and a later build()
     * keeps them because they are no longer empty. For example
     * builder(uatConfig).setEnv("PRO").build() gives env "PRO" but still the UAT login, logout,
     * mtoken and redirect URLs, and the old traceId, unless those are set again or cleared with
     * empty strings.
     */
    public static Builder builder(IdaasLoginConfig idaasLoginConfig) {
        return new Builder(idaasLoginConfig.appId, idaasLoginConfig.appVersion, idaasLoginConfig.tenantId)
                .setLang(idaasLoginConfig.lang)
                .setEnableDebugLog(idaasLoginConfig.enableDebugLog)
                .setTraceId(idaasLoginConfig.traceId)
                .setRedirectUrl(idaasLoginConfig.redirectUrl)
                .setCookieDomain(idaasLoginConfig.cookieDomain)
                .setMtokenAuthUrl(idaasLoginConfig.mtokenAuthUrl)
                .setLogoutUrl(idaasLoginConfig.logoutUrl)
                .setLoginUrl(idaasLoginConfig.loginUrl)
                .setApigHeaders(idaasLoginConfig.apigId, idaasLoginConfig.apigAppKey)
                .setEnableGreyEnv(idaasLoginConfig.enableGreyEnv)
                .isAutoRefresh(idaasLoginConfig.isAutoRefresh)
                .isSkipSslError(idaasLoginConfig.isSkipSslError)
                .setEnv(idaasLoginConfig.env);
    }

    public String getAppId() {
        return appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getCookieDomain() {
        return cookieDomain;
    }

    public String getEnv() {
        return env;
    }

    public String getLang() {
        return lang;
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    public String getLogoutUrl() {
        return logoutUrl;
    }

    public String getMtokenAuthUrl() {
        return mtokenAuthUrl;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getTraceId() {
        return traceId;
    }

    /**
     * Returns the key passed as the second argument of setApigHeaders.
     */
    public String getXHwAppKey() {
        return apigAppKey;
    }

    /**
     * Returns the id passed as the first argument of setApigHeaders.
     */
    public String getXHwId() {
        return apigId;
    }

    public boolean isAutoRefresh() {
        return isAutoRefresh;
    }

    public boolean isEnableDebugLog() {
        return enableDebugLog;
    }

    public boolean isEnableGreyEnv() {
        return enableGreyEnv;
    }

    public boolean isSkipSslError() {
        return isSkipSslError;
    }

    @Keep
    public static class Builder {

        private static final String DEFAULT_COOKIE_DOMAIN = ".company.example";

        private static final String DEFAULT_PRO_LOGIN_URL = "https://sso.company.example/login1/";

        private static final String DEFAULT_UAT_LOGIN_URL = "https://sso-beta.company.example/login1/";

        private static final String DEFAULT_UAT_LOGOUT_URL = "https://gateway-beta.company.example/api/idaas/uat/auth/mobile/logout";

        private static final String DEFAULT_PRO_LOGOUT_URL = "https://gateway.company.example/api/idaas/pro/auth/mobile/logout";

        private static final String DEFAULT_UAT_MTOKEN_URL = "https://gateway-beta.company.example/api/idaas/uat/auth/mobile/mtoken-auth";

        private static final String DEFAULT_PRO_MTOKEN_URL =
                "https://gateway.company.example/api/idaas/pro/auth/mobile/mtoken-auth";

        private static final String DEFAULT_UAT_REDIRECT_URL = "https://sso-beta.company.example/account1/";

        private static final String DEFAULT_PRO_REDIRECT_URL = "https://sso.company.example/account1/";

        /**
         * Chosen by defaultTenantId(): the first when no login URL or the env's default login URL
         * is in use, the second for any other login URL.
         */
        private static final String DEFAULT_TENANT_ID = "5";
        private static final String DEFAULT_TENANT_ID_ON_CLOUD = "2";
        private static final String DEFAULT_LANG = "zh_CN";
        private static final String ENV_UAT = "UAT";
        private static final String ENV_PRO = "PRO";
        private boolean isSkipSslError;
        private boolean enableGreyEnv;
        private boolean enableDebugLog;

        private String cookieDomain;
        private String apigId;
        private String apigAppKey;
        private String lang;
        private String loginUrl;
        private String logoutUrl;
        private String mtokenAuthUrl;
        private String redirectUrl;
        private String traceId;
        private String appId;
        private String appVersion;
        private String tenantId;
        /**
         * Starts as UAT, so a Builder that never calls setEnv builds a UAT config with UAT default
         * URLs.
         */
        private String env = ENV_UAT;
        private boolean isAutoRefresh = true;

        Builder(String appId, String appVersion, String tenantId) {
            this.appId = appId;
            this.appVersion = appVersion;
            this.tenantId = tenantId;
        }

        /**
         * Runs last in build(), after env is normalized, so each filled default matches the final
         * env; a non-empty URL from the caller is kept whatever the env.
         */
        private void buildUrl() {
            redirectUrl = TextUtils.isEmpty(redirectUrl) ? defaultRedirectUrl() : redirectUrl;
            loginUrl = TextUtils.isEmpty(loginUrl) ? defaultLoginUrl() : loginUrl;
            mtokenAuthUrl = TextUtils.isEmpty(mtokenAuthUrl) ? defaultMtokenAuthUrl() : mtokenAuthUrl;
            logoutUrl = TextUtils.isEmpty(logoutUrl) ? defaultLogoutUrl() : logoutUrl;
        }

        private String defaultLoginUrl() {
            return isPro() ? DEFAULT_PRO_LOGIN_URL : DEFAULT_UAT_LOGIN_URL;
        }

        private String defaultLogoutUrl() {
            return isPro() ? DEFAULT_PRO_LOGOUT_URL : DEFAULT_UAT_LOGOUT_URL;
        }

        private String defaultMtokenAuthUrl() {
            return isPro() ? DEFAULT_PRO_MTOKEN_URL : DEFAULT_UAT_MTOKEN_URL;
        }

        private String defaultRedirectUrl() {
            return isPro() ? DEFAULT_PRO_REDIRECT_URL : DEFAULT_UAT_REDIRECT_URL;
        }

        /**
         * Called before buildUrl(), so it sees only the caller's loginUrl: empty or equal to the
         * env default gives DEFAULT_TENANT_ID, a custom URL gives DEFAULT_TENANT_ID_ON_CLOUD.
         */
        private String defaultTenantId() {
            return TextUtils.isEmpty(loginUrl) || defaultLoginUrl().equals(loginUrl) ? DEFAULT_TENANT_ID
                    : DEFAULT_TENANT_ID_ON_CLOUD;
        }

        /**
         * Case-insensitive, so "pro" and "Pro" count as PRO, while null, empty or any other text
         * such as "prod" counts as UAT.
         */
        private boolean isPro() {
            return !TextUtils.isEmpty(env) && env.equalsIgnoreCase(ENV_PRO);
        }

        /**
         * Writes the filled defaults back into the Builder's own fields, so calling build() twice
         * on one Builder gives two configs with the same traceId.
         */
        public IdaasLoginConfig build() {
            if (TextUtils.isEmpty(appId)) {
                throw new IdaasLoginException("IDaaS-00-000", "appId is empty.");
            }
            if (TextUtils.isEmpty(appVersion)) {
                throw new IdaasLoginException("IDaaS-00-000", "appVersion is empty.");
            }
            // Maps any env to one of two values, for example "pro" becomes "PRO" and "test" or
            // null becomes "UAT".
            env = isPro() ? ENV_PRO : ENV_UAT;
            traceId = TextUtils.isEmpty(traceId) ? UUID.randomUUID().toString() : traceId;
            // An explicit tenantId always wins; otherwise the value depends on loginUrl as
            // described at defaultTenantId().
            tenantId = TextUtils.isEmpty(tenantId) ? defaultTenantId() : tenantId;
            lang = TextUtils.isEmpty(lang) ? DEFAULT_LANG : lang;
            cookieDomain = TextUtils.isEmpty(cookieDomain) ? DEFAULT_COOKIE_DOMAIN : cookieDomain;
            buildUrl();
            return new IdaasLoginConfig(this);
        }

        public Builder isAutoRefresh(boolean isAutoRefresh) {
            this.isAutoRefresh = isAutoRefresh;
            return this;
        }

        public Builder isSkipSslError(boolean skipSslError) {
            isSkipSslError = skipSslError;
            return this;
        }

        /**
         * Both values are stored together; either may be null, and build() fills no default for
         * them.
         */
        public Builder setApigHeaders(String apigId, String apigAppKey) {
            this.apigId = apigId;
            this.apigAppKey = apigAppKey;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder setCookieDomain(String cookieDomain) {
            this.cookieDomain = cookieDomain;
            return this;
        }

        public Builder setEnableDebugLog(boolean enableDebugLog) {
            this.enableDebugLog = enableDebugLog;
            return this;
        }

        public Builder setEnableGreyEnv(boolean enableGreyEnv) {
            this.enableGreyEnv = enableGreyEnv;
            return this;
        }

        /**
         * Any text is accepted here; build() maps it to PRO or UAT.
         */
        public Builder setEnv(String env) {
            this.env = env;
            return this;
        }

        public Builder setLang(String lang) {
            this.lang = lang;
            return this;
        }

        public Builder setLoginUrl(String loginUrl) {
            this.loginUrl = loginUrl;
            return this;
        }

        public Builder setLogoutUrl(String logoutUrl) {
            this.logoutUrl = logoutUrl;
            return this;
        }

        public Builder setMtokenAuthUrl(String mtokenAuthUrl) {
            this.mtokenAuthUrl = mtokenAuthUrl;
            return this;
        }

        public Builder setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
            return this;
        }

        public Builder setTenantId(String tenantId) {
            this.tenantId = tenantId;
            return this;
        }

        public Builder setTraceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

    }
}
