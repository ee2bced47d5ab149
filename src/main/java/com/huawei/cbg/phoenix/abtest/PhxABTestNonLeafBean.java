package com.huawei.cbg.phoenix.abtest;

/**
 * A branch of an A/B test audience condition, joining further conditions.
 */
public class PhxABTestNonLeafBean {
}
