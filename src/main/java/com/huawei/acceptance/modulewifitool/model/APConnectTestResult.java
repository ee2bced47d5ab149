/*
 * Holds the outcome of one AP connection test: a success flag, min, max and average times, a
 * per-phase time breakdown, a score, error messages and a SparseArray of per-attempt connection
 * times. Plain getters and setters move values in and out. The SparseArray is transient, so the
 * custom writeObject and readObject copy it into two parallel arrays for Java serialization and
 * rebuild it on read.
 */
package com.huawei.acceptance.modulewifitool.model;

import android.util.SparseArray;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.ApRelateParam;

public class APConnectTestResult implements Serializable {
    
  /**
   * Fixed at 1 so streams written by this class stay readable after compatible field changes;
   * changing it makes older streams fail with InvalidClassException.
   */
  private static final long serialVersionUID = 1L;

  /**
   * 是否成功
   */
  private boolean success;
  private long minTime;
  private long maxTime;
  private double avgTime;
  
  /**
   * 扫描耗时。
   */
  private long scanTime;
  /**
   * 获取key耗时。
   */
  private long getKeyTime;
  /**
   * 认证耗时。
   */
  private long authenTime;
  /**
   * 关联耗时。
   */
  private long asociateTime;
   /**
   * dhcp耗时。
   */
  private long dhcpTime;
  /**
   * 异常耗时。
   */
  private long errorTime;
  /**
   * 其他耗时。
   */
  private long otherTime;
  /**
   * 耗时分数
   */
  private int score;
  
  private List<ApRelateParam> paramList = new ArrayList<ApRelateParam>(16);
  
  /**
   * Starts as an empty list, not null, so getErrorList is non-null unless setErrorList is given
   * null; the getter hands out this same list, so callers that add to it change this result.
   */
  private List<String> errorList = new ArrayList<String>(16);
  
  /**
   * 连接时多次测试的耗时信息
   */
  private transient SparseArray<Long> connectUseTimeMap;

  /**
   * Parallel to connectUseTimeValues: index i of both arrays holds one key/value pair of the map.
   * Both are filled only inside writeObject and are null at every other time.
   */
  private int[] connectUseTimeKeys;
  private Long[] connectUseTimeValues;

  /**
   * Flattens the map into the two arrays before defaultWriteObject, since SparseArray itself is
   * not Serializable. Example: a map {1→120, 2→95} becomes keys [1, 2] and values [120, 95].
   */
  private void writeObject(ObjectOutputStream out) throws IOException {
    // Cleared first so that a null map writes null arrays.
    connectUseTimeKeys = null;
    connectUseTimeValues = null;
    if (connectUseTimeMap != null) {
      int size = connectUseTimeMap.size();
      connectUseTimeKeys = new int[size];
      connectUseTimeValues = new Long[size];
      for (int i = 0; i < size; i++) {
        connectUseTimeKeys[i] = connectUseTimeMap.keyAt(i);
        connectUseTimeValues[i] = connectUseTimeMap.valueAt(i);
      }
    }
    // Must run after the arrays are filled, because it writes every non-transient field, the two
    // arrays included.
    out.defaultWriteObject();
    connectUseTimeKeys = null;
    connectUseTimeValues = null;
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    in.defaultReadObject();
    // Both arrays must be present; otherwise the map stays null, matching a map that was null when
    // written.
    if (connectUseTimeKeys != null && connectUseTimeValues != null) {
      connectUseTimeMap = new SparseArray<Long>(connectUseTimeKeys.length);
      for (int i = 0; i < connectUseTimeKeys.length; i++) {
        connectUseTimeMap.put(connectUseTimeKeys[i], connectUseTimeValues[i]);
      }
    }
    connectUseTimeKeys = null;
    connectUseTimeValues = null;
  }

  public long getAsociateTime() {
    return asociateTime;
  }

  public long getAuthenTime() {
    return authenTime;
  }

  public double getAvgTime() {
    return avgTime;
  }

  
  /**
   * Returns the live map, not a copy; it is null unless set or restored from a stream that carried
   * one.
   */
  public SparseArray<Long> getConnectUseTimeMap() {
    return connectUseTimeMap;
  }

  public long getDhcpTime() {
    return dhcpTime;
  }

  public List<String> getErrorList() {
    return errorList;
  }

  public long getErrorTime() {
    return errorTime;
  }

  public long getGetKeyTime() {
    return getKeyTime;
  }

  public long getMaxTime() {
    return maxTime;
  }

  public long getMinTime() {
    return minTime;
  }

  public long getOtherTime() {
    return otherTime;
  }

  public long getScanTime() {
    return scanTime;
  }

  public int getScore() {
    return score;
  }

  public boolean isSuccess() {
    return success;
  }

  public void setAsociateTime(long asociateTime) {
    this.asociateTime = asociateTime;
  }

  public void setAuthenTime(long authenTime) {
    this.authenTime = authenTime;
  }

  public void setAvgTime(double avgTime) {
    this.avgTime = avgTime;
  }

  
  public void setConnectUseTimeMap(SparseArray<Long> connectUseTimeMap) {
    this.connectUseTimeMap = connectUseTimeMap;
  }

  public void setDhcpTime(long dhcpTime) {
    this.dhcpTime = dhcpTime;
  }

  public void setErrorList(List<String> errorList) {
    this.errorList = errorList;
  }

  public void setErrorTime(long errorTime) {
    this.errorTime = errorTime;
  }

  public void setGetKeyTime(long getKeyTime) {
    this.getKeyTime = getKeyTime;
  }

  public void setMaxTime(long maxTime) {
    this.maxTime = maxTime;
  }

  public void setMinTime(long minTime) {
    this.minTime = minTime;
  }

  public void setOtherTime(long otherTime) {
    this.otherTime = otherTime;
  }

  public void setScanTime(long scanTime) {
    this.scanTime = scanTime;
  }

  public void setScore(int score) {
    this.score = score;
  }

  public void setSuccess(boolean success) {
    this.success = success;
  }

  
}
