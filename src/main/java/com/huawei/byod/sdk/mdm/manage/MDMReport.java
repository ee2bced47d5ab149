/*
 * Collects device, storage, network and package details into RequestInfo records and sends them to
 * a SOAP service on a background thread. Each of the three public report methods fills one
 * RequestInfo and passes it, with a request kind, to requestToServer. requestToServer turns the
 * record into JSON, encrypts it, posts it, decrypts the reply and reports the outcome through an
 * IByodCallBack. Two of the report methods first save the record as XML in the app's private files
 * directory. The only shared state is the Context given at construction, and a separate recursive
 * delete removes a file or directory tree.
 */
package com.huawei.byod.sdk.mdm.manage;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class MDMReport {
	// request kinds passed to RequestInfo.ToJsonStr
	private static final int CATEGORY_APP_INFOR = 1;
	/**
	 * Each report method passes one of these to requestToServer, which hands it unchanged to
	 * ToJsonStr, so any difference in the JSON per kind is decided there.
	 */
	private static final int CATEGORY_APP_DETAIL = 2;
	private static final int CATEGORY_UPDATE_STATE = 3;

	private String TAG = "MDMReport";
	private Context context;
	public MDMReport(Context context){
		this.context =context;
	}

	// The device id, or "" where reading it is not permitted.
	private String readDeviceId() {
		try {
			return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (SecurityException e) {
			return "";
		}
	}


	/**
	 * Returns as soon as the worker thread starts, so the server's answer arrives only through the
	 * callback.
	 */
	public void appInforReport(String user, boolean root,IByodCallBack callback) {
		RequestInfo requestInfo = new RequestInfo(context);
		PublicTools publicTools = new PublicTools(context);
		String capactity = "",carrieroperator = "",deviceId = "",availableSpace = "";
		TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);  
		carrieroperator = telManager.getNetworkOperatorName();
		deviceId = readDeviceId();

		// With external storage, both sizes come from it; otherwise they come from internal ROM,
		// in whatever string form PublicTools returns.
		if(publicTools.externalMemoryAvailable()) {
			capactity = publicTools.getTotalSize(context);
			availableSpace = publicTools.getAvailableSize(context);
	    }else {
	    	capactity = publicTools.getRomTotalSize(context);
			availableSpace = publicTools.getRomAvailableSize(context);
	    }
		String deviceType = "android "; 
		Log.i("TAG", "deviceType:"+deviceType);
		String emei = "",mac = "", curIP = "";
		// The emei field holds the same value as deviceId, so both are "" when the permission is
		// missing.
		emei = deviceId;
		mac = publicTools.getLocalMacAddressFromWifiInfo(context);
		curIP = publicTools.getLocalIpAddress();

		String packageName = context.getPackageName();
		// 当前应用的版本名称
		String version = "";
		String app_name = "";
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
					packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
			// 当前应用的版本名称
			version = info.versionName.toString();

			app_name = context.getString(context.getApplicationInfo().labelRes);

		} catch (PackageManager.NameNotFoundException e) {
			// Both values fall back to "default" only when the app's own package cannot be found.
			version = "default";
			app_name = "default";
			e.printStackTrace();
		}
		String device_name= Build.MODEL;
		String client_vesion = "android "+Build.VERSION.RELEASE;

		String last_login_time = PublicTools.longToString(System.currentTimeMillis());
		String register_time = PublicTools.longToString(PublicTools.getRegisterMills(context));

		requestInfo.setAvailableSpace(availableSpace);
		requestInfo.setCarrieroperator(carrieroperator);
		requestInfo.setClientVersion(client_vesion);
		requestInfo.setCurIP(curIP);
		requestInfo.setDevice_name(device_name);
		requestInfo.setDeviceCapactity(capactity);
		requestInfo.setDeviceType(deviceType);
		requestInfo.setDeviceID(deviceId);	
		requestInfo.setEmei(emei);
		requestInfo.setMac(mac);
		requestInfo.setPackageName(packageName);
		requestInfo.setApp_name(app_name);
		requestInfo.setApp_version(version);
		// These fields take fixed values in this report: data "datas", device_state 1 and state 0.
		requestInfo.setData("datas");
		requestInfo.setDevice_state(1);
		requestInfo.setLast_login_time(last_login_time);
		requestInfo.setRegister_time(register_time);
		requestInfo.setRoot(root);
		requestInfo.setState(0);
		requestInfo.setUsername(user);
		// The XML writers take a list, so the single record is wrapped in one.
		List<RequestInfo> devicelist = new ArrayList<RequestInfo>();
		devicelist.add(requestInfo);
		Environment.getExternalStorageDirectory().getAbsolutePath();
			
		// The file is written on the calling thread before the request starts, so it exists
		// whatever the server later returns.
		XMLController.writeReportXML(context.getApplicationContext().getFilesDir().getAbsolutePath(),"/device_report.xml", devicelist);

        requestToServer(CATEGORY_APP_INFOR, requestInfo, callback);
	}
	
	/**
	 * Each call starts its own thread, so calls may overlap, and every callback runs on that
	 * worker thread rather than the caller's, so UI work must be posted back to the main thread.
	 */
	private void requestToServer(final int dir, final RequestInfo info, final IByodCallBack callBack) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					callBack.onPrepare();
					String jsonStr = info.ToJsonStr(dir);
					Log.i("lxl", "lxl--dir="+dir);
					System.out.println("lxl--dir="+dir);
					String server = "http://services.example/";
					String endPoint = "register";		
					String targetNameSpace = "http://services.example/";
					String url = server + endPoint;
					String methodName = "register";
					
					SoapObject request = new SoapObject(targetNameSpace, methodName);
					// The JSON travels as one "input" property, encrypted and Base64-encoded with
					// the key from getSpesPwd; the reply is decoded the same way.
					request.addProperty("input",AESEncryptor.encryptAndBase64(AESEncryptor.getSpesPwd(), jsonStr));
					  
					// 通过SOAP1.1协议来交互数据	
					SoapSerializationEnvelope envelopeBodyIsSoapObject = new SoapSerializationEnvelope(SoapEnvelope.VER11);  
					// Switches ksoap2 to its .NET-compatible encoding of the request.
					envelopeBodyIsSoapObject.dotNet = true;
					envelopeBodyIsSoapObject.setOutputSoapObject(request);  
					// 请求地址
					String targetServer = "http://server.example/ems/services/HDMSAssetsRegisterImpl";
					// The HTTP target is targetServer, with a 30000 ms timeout; url is sent only
					// as the SOAP action.
					HttpTransportSE httpTransportSE = new HttpTransportSE(targetServer, 30000);

					// 调用指定的资源
					httpTransportSE.call(url, envelopeBodyIsSoapObject);
					SoapObject soapObject = (SoapObject) envelopeBodyIsSoapObject.bodyIn;
					String temp = soapObject.getProperty("registerReturn").toString();
					String reponseStr = AESEncryptor.decryptAndBase64(AESEncryptor.getSpesPwd(), temp);

					Log.i("lxl", "lxl--dir="+dir+",reponseStr="+reponseStr);
					System.out.println("lxl--dir="+dir+",reponseStr="+reponseStr);
					ReponseResult reponseResult = new ReponseResult().getReponseResult(reponseStr);

					// If onSuccess itself throws, the catch below still runs, so onFailed can
					// follow onSuccess.
					callBack.onSuccess(reponseResult);
				} catch (Exception e) {
					// Any exception on the way ends here: transport errors, a body that is not a
					// SoapObject, a missing registerReturn property, or a failed decrypt or parse.
					Log.e("TAG", "e:"+e.toString());
					e.printStackTrace();
					callBack.onFailed(e);
				}
			}
		}).start();
	}
	
	/**
	 * A null or empty user returns at once without touching the callback, so the caller gets
	 * neither onPrepare nor onFailed.
	 */
	public void getAppInforList(String user,  IByodCallBack callback) {
		if (null == user || "".equals(user))
			return;
		RequestInfo requestInfo = new RequestInfo(context);
		new PublicTools(context);
		String emei = "";
		String deviceType = "android ";

		String device_name= Build.MODEL;
        String deviceId = readDeviceId();

        emei = deviceId;

		String version = "";
		String packageName = context.getPackageName();
		String app_name = "";
		// Unlike appInforReport, version and app_name stay "" when the package is not found.
		try {
            PackageInfo pingInfo = context.getPackageManager().getPackageInfo(
                    packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            //当前应用的版本名称
            version = pingInfo.versionName.toString();

            app_name = context.getString(context.getApplicationInfo().labelRes);

            Log.d("xx08", "app_version:" + version);
            Log.d("xx08", "app_name:" + app_name);
        } catch (PackageManager.NameNotFoundException e) {
        }

		requestInfo.setUsername(user);
		requestInfo.setDevice_name(device_name);
		requestInfo.setDeviceType(deviceType);
		requestInfo.setEmei(emei);
		requestInfo.setApp_version(version);
		requestInfo.setPackageName(packageName);
		requestInfo.setApp_name(app_name);

		List<RequestInfo> devicelist = new ArrayList<>();
		devicelist.add(requestInfo);
		Environment.getExternalStorageDirectory().getAbsolutePath();
		XMLController.writeQueryReportXML(context.getApplicationContext().getFilesDir().getAbsolutePath(), "/device_query_report.xml", devicelist);

		requestToServer(CATEGORY_APP_DETAIL, requestInfo, callback);
	}

	/**
	 * Writes no XML and ignores the outcome, so the caller cannot learn whether the update reached
	 * the server.
	 */
	public void updateByodState(String user, int state) {
		if (null == user || "".equals(user))
			return;
		RequestInfo requestInfo = new RequestInfo(context);
		// The type here includes the release, e.g. release "13" gives "android 13", while the
		// other reports send "android " alone.
		String deviceType = "android " + Build.VERSION.RELEASE;
		String emei = readDeviceId();
		String packageName = context.getPackageName();

		requestInfo.setUsername(user);
		requestInfo.setDeviceType(deviceType);
		requestInfo.setEmei(emei);
		requestInfo.setPackageName(packageName);
		requestInfo.setState(state);
		// requestToServer calls the callback unconditionally, so a no-op implementation is passed
		// instead of null.
		requestToServer(CATEGORY_UPDATE_STATE, requestInfo,new IByodCallBack(){
			@Override
			public void onPrepare() {

			}
			@Override
			public void onSuccess(ReponseResult result) {

			}
			@Override
			public void onFailed(Exception e) {

			}
		});
	}
	
	
	/**
	 * dir may name a single file or a directory; a missing path is only logged.
	 */
	public void clearRemoteDatas(String dir) {
		File file = new File(dir);
		if(file.exists()) {
			delete(file);
		}else {
			Log.d(TAG, "file is not exists");
		}
	}
	
	/**
	 * Deletes depth first, because File.delete fails on a non-empty directory: for a containing
	 * b/c.txt it removes c.txt, then b, then a. Paths that are neither file nor directory are left
	 * alone.
	 */
	private void delete(File f) {
		if(f.isFile()) {
			f.delete();
		}else if(f.isDirectory()){
			File[] childFiles = f.listFiles();
			// listFiles returns null on an I/O error, so then only the directory itself is tried.
			if(childFiles == null || childFiles.length == 0) {
				f.delete();
			}else {
				for(int i = 0; i<childFiles.length; i++) {
					delete(childFiles[i]);
				}
				// Delete results are ignored, so if a child could not be removed this call fails
				// without notice and the directory stays.
				f.delete();
			}
		}
	}
}
