/*
 * Fans each log call out to every logger given at construction, in array order. Before forwarding,
 * it passes the message through PhxDesensitizationUtil.desensitize, while the tag and throwable go
 * on unchanged. Each of the level methods follows the same loop.
 */
package com.huawei.cbg.phoenix.log;

import com.huawei.cbg.phoenix.modules.IPhxLog;

/**
 * 聚合日志
 */
public class PhxMergeLog implements IPhxLog {
    /**
     * Holds the varargs array as given; with an empty array every call does nothing.
     */
    private final IPhxLog[] loggers;

    public PhxMergeLog(IPhxLog... loggers) {
        this.loggers = loggers;
    }

    @Override
    public void d(String tag, String message) {
        for (IPhxLog logger : loggers) {
            // desensitize runs once per logger, so a call to three loggers computes it three
            // times.
            logger.d(tag, PhxDesensitizationUtil.desensitize(message));
        }
    }

    @Override
    public void d(String tag, String message, Throwable error) {
        for (IPhxLog logger : loggers) {
            logger.d(tag, PhxDesensitizationUtil.desensitize(message), error);
        }
    }

    @Override
    public void e(String tag, String message) {
        for (IPhxLog logger : loggers) {
            logger.e(tag, PhxDesensitizationUtil.desensitize(message));
        }
    }

    @Override
    public void e(String tag, String message, Throwable error) {
        for (IPhxLog logger : loggers) {
            logger.e(tag, PhxDesensitizationUtil.desensitize(message), error);
        }
    }

    @Override
    public void i(String tag, String message) {
        for (IPhxLog logger : loggers) {
            logger.i(tag, PhxDesensitizationUtil.desensitize(message));
        }
    }

    @Override
    public void i(String tag, String message, Throwable error) {
        for (IPhxLog logger : loggers) {
            logger.i(tag, PhxDesensitizationUtil.desensitize(message), error);
        }
    }

    @Override
    public void v(String tag, String message) {
        for (IPhxLog logger : loggers) {
            logger.v(tag, PhxDesensitizationUtil.desensitize(message));
        }
    }

    @Override
    public void v(String tag, String message, Throwable error) {
        for (IPhxLog logger : loggers) {
            logger.v(tag, PhxDesensitizationUtil.desensitize(message), error);
        }
    }

    @Override
    public void w(String tag, String message) {
        for (IPhxLog logger : loggers) {
            logger.w(tag, PhxDesensitizationUtil.desensitize(message));
        }
    }

    @Override
    public void w(String tag, String message, Throwable error) {
        for (IPhxLog logger : loggers) {
            logger.w(tag, PhxDesensitizationUtil.desensitize(message), error);
        }
    }
}
