package com.huawei.cbg.phoenix.abtest;

import java.io.Serializable;

/**
 * A branch of an A/B test audience condition, joining further conditions.
 */
public class PhxABTestNonLeafBean implements Serializable {
}
