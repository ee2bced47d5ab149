package com.huawei.modulelogincampus.controllerlogin.view;

/**
 * A screen a presenter reports to, on the main thread.
 */
public interface BaseView {
    void onError(String error);

    /**
     * A form sent to the controller was taken (result true) or refused, with the message to show.
     */
    default void onSubmitResult(boolean result, String message) {
    }

    /**
     * A form was refused: the error code "user.login.region.exceed" (a region to choose), or else
     * the message to show.
     */
    default void handleRegionError(String error) {
    }
}
