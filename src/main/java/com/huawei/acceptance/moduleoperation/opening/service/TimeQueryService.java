/*
 * Polls the device-query backend every 30 seconds in the background while the phone is on a Wi-Fi
 * network other than a "hw_manage" hotspot. Each QueryTask result comes back to onFinished, which
 * updates the shared counter mQueryCount. A second consecutive failure broadcasts a server-state
 * change, and a fifteenth, or a session-expired error code, ends the session. Ending the session
 * clears HTTP state, stops the service and broadcasts a login status.
 */
package com.huawei.acceptance.moduleoperation.opening.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.huawei.acceptance.libcommon.controllerbean.BaseResult;
import unnamed.NetworkStrings;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import com.huawei.acceptance.libcommon.ui.ActionDialog;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import unnamed.ToastUtil2;
import com.huawei.acceptance.libcommon.util.httpclient.HttpClientHelper;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.localap.bean.DeviceBean;
import com.huawei.acceptance.moduleoperation.localap.bean.DeviceGroupBean;

public class TimeQueryService extends Service implements ActionDialog.ActionListener
{
	private Context mContext;

	private Handler mHandler;

	/**
	 * Counts finished queries since the last errcode "0" response; only that success path resets
	 * it to 0.
	 */
	private int mQueryCount;

	/**
	 * Re-posts itself after each check, so checks repeat every 30 s until onDestroy clears the
	 * handler queue.
	 */
	private final Runnable mQueryRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			checkCurrentSsid();
			mHandler.postDelayed(this, 30000);
		}
	};

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		mContext = this;
		mHandler = new Handler();
		// The first check waits a full 30 s rather than running at creation.
		mHandler.postDelayed(mQueryRunnable, 30000);
		mQueryCount = 0;
	}

	@Override
	public void onDestroy()
	{
		if (mHandler != null)
		{
			// A null token removes every pending callback, including the self-re-posting query
			// runnable, so polling stops.
			mHandler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

	private void checkCurrentSsid()
	{
		String result = WifiUtil.getCurrentSsid();
		// With no SSID there is no network to query, so this tick is skipped and the runnable
		// simply re-posts.
		if (!NetworkStrings.isNotEmpty(result))
		{
			return;
		}

		// 已连接设备管理热点时不查询
		if (result.startsWith("hw_manage"))
		{
			return;
		}

		new QueryTask(this).execute();
	}

	private void handleQueryResult(BaseResult<DeviceBean> result)
	{
		if (WifiUtil.isQueryPaused())
		{
			return;
		}

		// Counted before any checks, so null-data or unknown-errcode responses also push toward
		// the limit. Example: two straight server failures make the count 2 and broadcast state 1;
		// the fifteenth without a reset ends the session.
		mQueryCount++;

		if (!result.isRemoteServerStats())
		{
			if (mQueryCount > 1)
			{
				broadcastServerState(1);
			}
			if (mQueryCount >= 15)
			{
				finishWithLoginStatus("0035010002");
			}
			return;
		}

		if (result.getData() == null)
		{
			return;
		}

		// Errcode "0" is the only path that resets the counter.
		if (NetworkStrings.equalsOrBothEmpty(result.getErrcode(), "0"))
		{
			WifiUtil.onQuerySuccess();
			mQueryCount = 0;
		}
		else if (NetworkStrings.equalsOrBothEmpty(result.getErrcode(), "0035010002"))
		{
			finishWithLoginStatus("0035010002");
		}
	}

	private void finishWithLoginStatus(String status)
	{
		// Cookies are cleared and connections closed on a separate thread so the main thread is
		// not blocked; the service stops without waiting for it.
		new Thread(new Runnable()
		{
			public void run()
			{
				HttpClientHelper.clearCookies();
				HttpClientHelper.closeAll();
			}
		}).start();
		stopSelf();

		Intent loginIntent = new Intent("TimeQueryReceiver");
		loginIntent.putExtra("loginstatus", status);
		if (mContext != null)
		{
			// Sent with this permission, so only receivers holding it get the login status.
			mContext.sendBroadcast(loginIntent, "com.huawei.acceptance.permission");
		}
	}

	private void broadcastServerState(int state)
	{
		Intent stateIntent = new Intent("ActionServiceState");
		stateIntent.putExtra("serverstats", state);
		if (mContext != null)
		{
			mContext.sendBroadcast(stateIntent, "com.huawei.acceptance.permission");
		}
	}

	@Override
	public void onCancelClick()
	{
		// 业务处理部分，空实现
	}

	@Override
	public void onConfirmClick()
	{
		Intent wifiIntent = new Intent("android.settings.WIFI_SETTINGS");
		startActivity(wifiIntent);
	}

	private final class QueryTask extends com.huawei.acceptance.libcommon.task.BaseAsyncTask<BaseResult<DeviceBean>>
	{
		QueryTask(Service service)
		{
			super(service);
		}

		@Override
		public BaseResult<DeviceBean> onExecute()
		{
			DeviceGroupBean groupBean = new DeviceGroupBean();
			groupBean.setTenantId(SingleApplication.getInstance().getTenantId());
			return new DeviceQueryApi().queryDevices(groupBean);
		}

		@Override
		public void onStart()
		{
			// 业务处理部分，空实现
		}

		@Override
		public void onFinished(BaseResult<DeviceBean> result)
		{
			if (result != null)
			{
				if (WifiUtil.isQueryAllowed())
				{
					handleQueryResult(result);
				}
				else
				{
					// Even when querying is not allowed, each result still counts toward the 15
					// limit, so a long block also ends the session.
					mQueryCount++;

					if (mQueryCount >= 15)
					{
						finishWithLoginStatus("0035010002");
					}
				}
			}
			else
			{
				// A null result only shows a timeout toast and leaves the counter unchanged.
				ToastUtil2.getInstance().showToast(mContext,
						ResourceUtil.getString(R.string.wlan_error_timeout_message, mContext));
			}
		}
	}
}
