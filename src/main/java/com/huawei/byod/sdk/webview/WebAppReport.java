/*
 * Builds a RequestBean describing the user, device, app and network action, and sends it to a SOAP
 * service on a background thread. The outcome comes back through an IByodWebCallBack. Each public
 * entry point fills a bean and passes it with a numeric request type to requestToServer. The
 * URL-report path first appends the record to report.xml in the app's files directory through
 * XMLManage, and sends only once that file has grown past a size threshold. clearRemoteDatas
 * deletes that file. requestToServer encrypts the bean's JSON with AESEncryptor, calls the
 * service, decrypts the registerReturn property and parses it into a ReponseWebResult.
 */
package com.huawei.byod.sdk.webview;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.huawei.byod.sdk.mdm.manage.AESEncryptor;
import com.huawei.byod.sdk.mdm.manage.PublicTools;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class WebAppReport {
	private String TAG = "WebAppReport";
	private Context context;
	/**
	 * Assigned in webAppReport; no other method in this class reads it.
	 */
	private PublicTools tools;
	
	public WebAppReport(Context context){
		this.context = context;	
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
	 * @param dir 请求类型：1--上报url访问记录； 2---查询设备；3--更新设备状态；4--查询应用列表
	 * 
	 */
	private void  requestToServer(final int dir, final RequestBean bean, final IByodWebCallBack callBack){
		
		// The whole exchange runs on a new thread because Android forbids network calls on the
		// main thread. Every callback method therefore runs on this worker thread, and callers
		// that touch views must post back to the UI thread themselves.
		new Thread(new Runnable() {
			public void run() {
				try {
					callBack.onPrepare();
					
					// The bean is read here, after requestToServer has already returned, so any
					// change the caller makes to it after the call can end up in the payload.
					String jsonStr = bean.ToJsonStr(dir);
					
					Log.i("dev_b", "dev_b--webappreport--jsonStr length="+jsonStr.length());
					System.out.println("dev_b-webappreport-jsonStr length="+jsonStr.length());
					Log.d("TAG", "jsonStr length==" + jsonStr.length());
					
					// Namespace plus method name, used as the SOAP action in the call below.
					String url = "http://services.example/" + "register";
					SoapObject soapObject = new SoapObject("http://services.example/", "register");//服务器函数对应的命名空间和函数名两项
					// The JSON is AES-encrypted with the key from getSpesPwd, then Base64-encoded,
					// and sent as the single "input" argument.
					soapObject.addProperty("input", AESEncryptor.encryptAndBase64(AESEncryptor.getSpesPwd(),jsonStr));
					SoapSerializationEnvelope ev = new SoapSerializationEnvelope(SoapEnvelope.VER11);
					// Makes ksoap2 use the encoding style that .NET-type services expect.
					ev.dotNet = true;
					ev.setOutputSoapObject(soapObject);
					// The second argument is the timeout in milliseconds, here 30 seconds.
					HttpTransportSE ht = new HttpTransportSE("http://203.0.113.10:9080/ems/services/HDMSAssetsRegisterImpl", 30000);
					
					ht.call(url, ev);
					
					SoapObject result = (SoapObject) ev.bodyIn;
					Object result_name = result.getProperty("registerReturn");
					String resultName = result_name.toString();
					// The reply is decrypted with the same key as the request; the null checks
					// below allow for a null result.
					String reponseStr = AESEncryptor.decryptAndBase64(AESEncryptor.getSpesPwd(),resultName);
					
					Log.i("dev_b", "dev_b--webappreport--reponseStr length="+(reponseStr == null ? 0 : reponseStr.length()));		
					System.out.println("dev_b--webappreport--reponseStr length="+(reponseStr == null ? 0 : reponseStr.length()));	
					//解析服务器返回
					ReponseWebResult reponseResult = new ReponseWebResult().getReponseResult(reponseStr);
					callBack.onSuccess(reponseResult);
				} catch (Exception e) {
					Log.d("TAG", "e:"+e.toString());
					e.printStackTrace();
					callBack.onFailed(e);
				}
			}
		}).start(); 
	}
	
	/**
	 * Records one visit to url in report.xml and uploads only when the file has reached the size
	 * limit. Below the limit, callBack is never invoked at all.
	 */
	public void webAppReport(String url,IByodWebCallBack callBack){
		RequestBean bean = new RequestBean(context);	
		tools = new PublicTools(context);
		String userCode = tools.getUserName(context);
		TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		
		String machineType = android.os.Build.MODEL;
		String machine = "android "+machineType;
		String machineVersion = "Android " + android.os.Build.VERSION.RELEASE;
		
		String ipAddr = tools.getLocalIpAddress();
		String application = context.getPackageName();
		
		String actionTimeStr = tools.longToString(System.currentTimeMillis());
		String finishTimeStr = "2015-12-4 15:20:38";
		
		bean.setUser_code(userCode);
		bean.setMachine("Android ");//设置为Android平台
		bean.setMachine_version(machineVersion);
		bean.setIp_address(ipAddr);
		bean.setMachine_type(machine);//跟machine一样
		bean.setApp_name(application);
		
		bean.setAction_time(actionTimeStr);
		bean.setFinish_time(finishTimeStr);
		bean.setAction_net(0);//联网操作
		bean.setUrl(url);
		
		List<RequestBean> list = new ArrayList<RequestBean>();
		list.add(bean);
		
		// XMLManage creates report.xml on first use and appends an info element on later calls.
		String filePathStr = context.getApplicationContext().getFilesDir().getAbsolutePath();//应用文件夹
		String fileNameStr ="/report.xml";
		XMLManage.writeReportXML(filePathStr, fileNameStr , list);
		
		// Compared against 5*1024 = 5120 bytes. For example, a 5200-byte file triggers an upload
		// of this one bean with type 1. The file is not removed here, so every later call also
		// uploads until clearRemoteDatas deletes it.
		long fileSize = tools.getFileSize(filePathStr+fileNameStr);	
		if(fileSize>=5*1024){//每次先获取文件大小
			requestToServer(1,bean,callBack);
		}
	}
	
	/***
    *                      4、查询应用列表接口
    */
	public void  getAppInforList(String userCode){
		// A null or empty user code returns silently without any request.
		if(userCode == null || "".equals(userCode )) return;	
		RequestBean bean = new RequestBean(context);
		
		// Unlike the other methods, machine_type here carries the OS release rather than the
		// device model.
		String machineType = android.os.Build.VERSION.RELEASE;
		String machine = "android "+machineType;
		
		String IMEI =  "";
		IMEI = readDeviceId();
		
		bean.setUser_code(userCode);
		bean.setMachine_type(machine);

		requestToServer(4, bean,new IByodWebCallBack() {
			
			@Override
			public void onSuccess(ReponseWebResult reponse) {
				Log.d("dev_c", "getResultDesc:"+reponse.getResultDesc());
				Log.d("dev_c", "result:"+reponse.getMsgcode()+"|"+reponse.getAction());
				Log.d("dev_c", "result_list:"+reponse.getApendData());		
			}
			
			@Override
			public void onPrepare() {
				
			}
			
			@Override
			public void onFailed(Exception e) {
				Log.d("TAG", "Exception:"+e.toString());//判断获取网络连接失败
			}
		});//直接上一次一条
	}
	
	/*** 3、更新设备状态接口
	 * @param actionNet 联网方式
	 ***/
	public void updateByodState(String userCode, int actionNet){
		if(userCode == null || "".equals(userCode )) return;
		RequestBean bean = new RequestBean(context);
				
		String machineType = android.os.Build.MODEL;
		String machine = "android "+machineType;
		String IMEI = "";
		IMEI = readDeviceId();
        String appName = context.getPackageName();
		
		bean.setUser_code(userCode);
		bean.setMachine_type(machine);
		bean.setApp_name(appName);
		bean.setAction_net(actionNet);
	
		requestToServer(3, bean,new IByodWebCallBack() {
			
			@Override
			public void onSuccess(ReponseWebResult reponse) {
				Log.d("dev_c", "msgCode:"+reponse.getMsgcode());
				Log.d("dev_c", "action:"+reponse.getAction());
						
			}
			
			@Override
			public void onPrepare() {
			}
			
			@Override
			public void onFailed(Exception e) {
				Log.d("TAG", "Exception:"+e.toString());
					
			}
		});//直接上一次一条
	}
	
	/**
	 * Sends type 2 and passes the caller's callback through. For a null or empty userCode it
	 * returns without calling the callback.
	 */
	public void queryDeviceState(String userCode,IByodWebCallBack callBack){
		if(userCode == null || "".equals(userCode )) return;
			RequestBean bean = new RequestBean(context);
					
			String machineType = android.os.Build.MODEL;
			String machine = "android "+machineType;
			String IMEI = "";
			IMEI = readDeviceId();
	        String appName = context.getPackageName();
			
			bean.setUser_code(userCode);
			bean.setMachine_type(machine);
			bean.setApp_name(appName);
			requestToServer(2, bean,callBack);//直接上一次一条
	 }
	
	/**
	 * Removes report.xml from the app files directory, which resets the size count used by
	 * webAppReport.
	 */
	public void clearRemoteDatas(String usercode){//删除上报文件
		String filePathStr = context.getApplicationContext().getFilesDir().getAbsolutePath();//应用文件夹
		String fileNameStr ="/report.xml";
		File file = new File(filePathStr+fileNameStr);
		Log.d("dev_a", "filepath:"+filePathStr);
		if (!file.exists()) {
			Log.d("dev_a", "file is not exists");
			return;
		}
		delete(file);
		Log.d("dev_a", "file is delete");
	}
	/**
	 * Deletes recursively, depth-first: children go before their directory, because File.delete
	 * cannot remove a non-empty directory.
	 */
	private void delete(File file) {
        if (file.isFile()) {
            file.delete();
            return;
        }
        if (file.isDirectory()) {
            File[] fileList = file.listFiles();
            // listFiles returns null on an I/O error, which is handled the same way as an empty
            // directory.
            if(fileList == null || fileList.length == 0){
                file.delete();
                return;
            }
            for (int i = 0; i < fileList.length; i++) {
                delete(fileList[i]);
            }
            file.delete();
        }
    }
}
