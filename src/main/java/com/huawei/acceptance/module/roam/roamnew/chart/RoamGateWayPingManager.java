/*
 * Keeps a current round-trip delay to the Wi-Fi gateway for the roaming screen, while callers poll
 * getPing. startPing looks up the gateway from DHCP and starts a worker that pings it once, stores
 * the parsed delay and then starts the next worker itself. stopTest stops the chain after the
 * current round. A generation counter lets only the newest chain go on after a restart.
 */
package com.huawei.acceptance.module.roam.roamnew.chart;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import unnamed.MathUtils;
import com.huawei.acceptance.util.pingutil.PingUtil;
import unnamed.NetworkStrings;

import java.util.List;

/**
 * 漫游页面，获取网关ping值的工具类，单例设计模式
 */
public class RoamGateWayPingManager {

	/**
	 * Guards the lazy creation of the shared instance.
	 */
	private final static Object LOCK = new Object();

	private static RoamGateWayPingManager instance = null;

	private String serverAddress;

	/**
	 * Last delay in whole milliseconds, or -1 when there is no gateway or the reply could not be
	 * parsed; written by worker threads and read by pollers.
	 */
	private volatile int pingTime = -1;

	private volatile boolean stopFlag = false;

	/**
	 * Raised by each startPing and read only under the instance monitor; a worker chains a new
	 * round only while its captured value still matches.
	 */
	private int generation = 0;

	private String mStrPingSize;

	private String mStrPingSpace;

	/**
	 * 构造方法
	 * 
	 * @param StrPingSize
	 *            长度
	 * @param StrPingSpace
	 *            间隔
	 */
	public RoamGateWayPingManager(String StrPingSize,String StrPingSpace) {
		this.mStrPingSize = StrPingSize;
		this.mStrPingSpace = StrPingSpace;
	}

	/**
	 * 获取单例，参数仅在首次创建时生效
	 * 
	 * @param StrPingSize
	 *            长度
	 * @param StrPingSpace
	 *            间隔
	 * @return 漫游页面的Ping值管理类
	 */
	public static RoamGateWayPingManager getInstance(String StrPingSize,String StrPingSpace) {
		// Once the instance exists, later size and interval arguments are ignored.
		synchronized (LOCK) {
			if (instance == null) {
				instance = new RoamGateWayPingManager(StrPingSize,StrPingSpace);
			}
			return instance;

		}
	}

	/**
	 * 测试时调用
	 */
	public synchronized void startPing() {
		generation++;
		this.stopFlag = false;
		startPingThread();
	}

	private void startPingThread() {
		if (!this.stopFlag) {
			// The gateway is looked up again each round, so a new gateway after a roam is picked
			// up; a null DhcpInfo leaves an empty address.
			WifiManager wifiManager = (WifiManager) SingleApplication.getInstance().getApplicationContext()
					.getSystemService(Context.WIFI_SERVICE);
			DhcpInfo di = wifiManager.getDhcpInfo();
			if (di == null) {
				this.serverAddress = "";
			} else {
				this.serverAddress = Formatter.formatIpAddress(di.gateway);
			}
			new Thread(new PingThread()).start();
		}
	}

	/**
	 * 接受到测试停止的消息时，停用
	 */
	public void stopTest() {
		this.stopFlag = true;
	}

	/**
	 * 在定时器中进行被动调用，获取ping
	 * 
	 * @return 网关ping时延，失败时为-1
	 */
	public int getPing() {
		return this.pingTime;
	}

	/**
	 * <pre>
	 * PingThread
	 * 这里持续循环Ping网关地址
	 * </pre>
	 */
	private class PingThread implements Runnable {
		/**
		 * Captured when the worker is built, which happens inside startPingThread while the
		 * monitor is held.
		 */
		private final int gen = generation;

		private void nextRound() {
			synchronized (RoamGateWayPingManager.this) {
				if (gen == generation) {
					startPingThread();
				}
			}
		}

		@Override
		public void run() {
			// With no gateway it reports -1 and waits 200 ms before the next round, which looks up
			// DHCP again.
			if (NetworkStrings.isNullOrEmpty(serverAddress)) {
				pingTime = -1;
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				nextRound();
			} else {
				List<String> listPing = PingUtil.ping("1", mStrPingSize, mStrPingSpace, serverAddress);
				String values = "";
				if (listPing.size() > 1) {
					values = listPing.get(1);
				} else {
					values = listPing.get(0);
				}
				try {
					// Takes the text between "time=" and "ms"; for "time=12.6 ms" that is "12.6 ",
					// which parses to 12.6. If either marker is missing, the exception handlers
					// set -1.
					String time = values.substring(values.indexOf("time=") + 5, values.indexOf("ms"));
					pingTime = MathUtils.roundToInt(Double.parseDouble(time));
				} catch (StringIndexOutOfBoundsException e) {
					pingTime = -1;
				} catch (NumberFormatException e) {
					pingTime = -1;
				}
				// The next round is chained whatever the outcome, until stopped or replaced.
				nextRound();
			}
		}
	}

}
