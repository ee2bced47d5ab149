package com.huawei.cbg.phoenix.abtest;

import java.io.Serializable;

/**
 * A leaf of an A/B test audience condition, as the test service sends it.
 */
public class PhxABTestLeafBean implements Serializable {
}
