/*
 * Keeps report records and folder paths in small XML files. writeReportXML writes report.xml with
 * XmlSerializer the first time, as a report root holding datatype, common and info per bean. On
 * later calls it parses the file with DOM and appends only new info elements. writeFolderPathXML
 * does the same for folderPath.xml at the external storage root, adding a path only if it is not
 * already stored; getFolderInforList reads the stored paths back with XmlPullParser. The remaining
 * helpers read a file into a string, count occurrences of a substring, and find the top-level
 * folder under the storage root.
 */
package com.huawei.byod.sdk.webview;

import android.os.Environment;
import android.util.Log;
import android.util.Xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class XMLManage {
    
    /**
     * @description 使用XmlSerializer写xml文件
     * @param list
     * @param file
     * @throws IOException
     */
    private static void saveReportXML(List<RequestBean> list,File file) throws IOException{
        // Writes a complete document, replacing any file content. Null beans are skipped, and a
        // null string field gives an empty element rather than being left out.
        XmlSerializer serializer=Xml.newSerializer();
        OutputStream os = new FileOutputStream(file);  
        try {
        serializer.setOutput(os, "UTF-8");
        serializer.startDocument("UTF-8", true);
        serializer.startTag(null, "report");
        for (RequestBean requestBean : list) {
            if (requestBean!=null) {
                serializer.startTag(null,"datatype");
                serializer.text("secure_browser");
                serializer.endTag(null, "datatype");
                serializer.startTag(null, "common");
                serializer.startTag(null, "user_code");
                String user_code = requestBean.getUser_code();
                if(user_code != null){
                    serializer.text(user_code);
                }
                serializer.endTag(null, "user_code");
                serializer.startTag(null, "app_name");
                String app_name = requestBean.getApp_name();
                if(app_name != null){
                    serializer.text(app_name);
                }
                serializer.endTag(null, "app_name");
                serializer.startTag(null, "machine");
                // The text is always the fixed platform name; the bean's own machine value is not
                // written.
                serializer.text("Android");//设置终端平台
                serializer.endTag(null, "machine");
                serializer.startTag(null, "machine_type");
                String machine_type = requestBean.getMachine_type();
                if(machine_type != null){
                    serializer.text(machine_type);
                }
                serializer.endTag(null, "machine_type");
                serializer.startTag(null, "machine_version");
                String machine_version = requestBean.getMachine_version();
                if(machine_version != null){
                    serializer.text(machine_version);
                }
                serializer.endTag(null, "machine_version");
            serializer.endTag(null, "common");
            serializer.startTag(null, "info");
            serializer.startTag(null, "action_time");
            String action_time = requestBean.getAction_time();
            if(action_time != null){
                serializer.text(action_time);
            }
            serializer.endTag(null, "action_time");
            serializer.startTag(null, "finish_time");
            String finish_time = requestBean.getFinish_time();
            if(finish_time != null){
                serializer.text(finish_time);
            }
            serializer.endTag(null, "finish_time");
            serializer.startTag(null, "url");
            String url = requestBean.getUrl();
            if(url != null){
                serializer.text(url);
            }
            serializer.endTag(null, "url");
            serializer.startTag(null, "ip_address");
            String ip_address = requestBean.getIp_address();
            if(ip_address != null){
                serializer.text(ip_address);
            }
            serializer.endTag(null, "ip_address");
            serializer.startTag(null, "action_net");
            int action_net = requestBean.getAction_net();
            // The int is written as its decimal text, e.g. 0 becomes "0".
            serializer.text(action_net+"");
            serializer.endTag(null, "action_net");
            serializer.endTag(null, "info");
            }
        }
        Log.d("dev_a", "filePath:"+"444444444444444444");
        serializer.endTag(null, "report");
        serializer.endDocument();
        // The stream is flushed here and closed in finally even if serialization throws. The
        // exception still propagates, so writeReportXML can remove the file it just created.
        os.flush();
        } finally {
        os.close();
        }
        return;
    }
    
    /***
     * 
     * @description:直接操作DOM结点来扩充
     * @param document
     * @param requestBean
     */
	private static void addToReportXML(Document document,
			RequestBean requestBean) {
		// Adds only an info element; records appended this way carry no datatype or common block
		// of their own.
		Element info_ele = document.createElement("info");
		Element action_time_ele = document.createElement("action_time");
		Element finish_time_ele = document.createElement("finish_time");
		Element url_ele = document.createElement("url");
		Element ip_address_ele = document.createElement("ip_address");
		Element action_net_ele = document.createElement("action_net");

		Text timeText = document.createTextNode(requestBean.getAction_time());
		Text timeText1 = document
				.createTextNode(requestBean.getFinish_time());
		Text urlText = document.createTextNode(requestBean.getUrl());
		Text ipText = document.createTextNode(requestBean.getIp_address());
		Text netText = document
				.createTextNode(requestBean.getAction_net() + "");

		// appendChild returns the child it appended, so each chain puts the text inside the new
		// child element, not directly under info.
		info_ele.appendChild(action_time_ele).appendChild(timeText);
		info_ele.appendChild(finish_time_ele).appendChild(timeText1);
		info_ele.appendChild(url_ele).appendChild(urlText);
		info_ele.appendChild(ip_address_ele).appendChild(ipText);
		info_ele.appendChild(action_net_ele).appendChild(netText);
		// Attached to the root element, which is report for files written by saveReportXML.
		document.getDocumentElement().appendChild(info_ele);
	}
	

    /**
     * @description 写/report.xml文档
     * @param filePath 目录
     * @param fileName 文件名
     * @param list 对象集合
     */
    public static void writeReportXML(String filePath,String fileName,List<RequestBean> list){
    	
        // Creates missing parent directories so that createNewFile below can succeed.
        File fpath = new File(filePath);
        if(!fpath.exists()) {
            fpath.mkdirs();
        }       
        // The two strings are joined directly, so fileName needs its own leading separator, as in
        // "/report.xml".
        File file = new File(filePath+fileName);
        // Records whether this call created the file, so that a failure removes only a file it
        // made and never existing records.
        boolean created = false;
        try {
            if(file.exists()){
            	
				DocumentBuilder docBuilder = DocumentBuilderFactory
						.newInstance().newDocumentBuilder();//创建新实例
				Document document = docBuilder.parse(file);//将给定的 File解析为 XML文档
				for (RequestBean requestBean : list) {
					addToReportXML(document, requestBean);
				}
				Transformer transformer = TransformerFactory.newInstance().newTransformer();
				DOMSource source = new DOMSource(document);
				StreamResult result = new StreamResult(file);
				// The Transformer rewrites the whole file from the updated DOM tree.
				transformer.transform(source, result);
 
            }else{
                created = file.createNewFile();
                
                saveReportXML(list, file);
            }           
        } catch (Exception e) {
            if(created && file.exists()){
                file.delete();
            }
            System.out.println(e.toString());
        }
        
    }
    
    /***
     * 
     * @description 将文件内容读取到String
     * @param inputFile 读取的文件
     * @param charsetName 读取文件的编码
     * @return 文件内容，读取失败时返回null
     */
    public static String fileToString(File inputFile,String charsetName){
        
        // Returns null if the file cannot be opened or read.
        StringWriter sw = new StringWriter();
        InputStreamReader in = null;
        try {
            // A null or blank charset falls back to the platform default encoding.
            if(charsetName==null||"".equals(charsetName.trim())){
                in = new InputStreamReader(
                        new FileInputStream(inputFile));
            }else{
                in = new InputStreamReader(
                        new FileInputStream(inputFile),charsetName);
            }
            // Copies the file in 512-char chunks until read returns -1 at end of stream.
            char[] chs = new char[512];
            int n;
            while(-1!=(n=in.read(chs))){
                sw.write(chs, 0, n);
            }
            
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }finally{
            if(in!=null){
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sw==null?null:sw.toString();
    }

    /***
     * 
     * @description 计算String中出现indexStr的次数
     * @param allStr 所有的String
     * @param indexStr 要查找的字符串
     * @return 返回indexStr出现的次数
     */
    public static int getGroupXML(String allStr,String indexStr){
        // Counts non-overlapping matches after trimming allStr. For example, "aXbXc" with "X"
        // finds index 1 and moves to 2, then finds 3 and moves to 4, then gets -1: count 2. "aaa"
        // with "aa" gives 1. An empty allStr gives 0 without searching, and null arguments throw.
        String searchStr = allStr.trim();//去除字符串两端空格
        int count = 0;
        int index = 0;
        while(index < searchStr.length()){
            //indexOf(ch, fromIndex) 方法：之后返回指定字符或子字符串的位置。
            index = searchStr.indexOf(indexStr,index);          
            if(index<0){                
                break;
            }else{
                // 空的indexStr只计一次，避免死循环
                index = index + (indexStr.length() > 0 ? indexStr.length() : searchStr.length());
                count++;
            }           
        }
        return count;
    }
    
      /**                                               写/folderPath.xml文档
         * @param list 对象集合
         */
        public static void writeFolderPathXML( List<FolderInfor> list){
        	// Returns silently if the external storage root does not exist.
        	File pathfile  = Environment.getExternalStorageDirectory();
			String sdRoot = "";
			if(pathfile.exists()){
				sdRoot = pathfile.getAbsolutePath();
				if (null == sdRoot) {
					return;
				}
			}else{
				return;
			}
			File folderPathfile = new File(sdRoot + "/folderPath.xml");
			{
				try {
					if(folderPathfile.exists()){
						DocumentBuilder docBuilder = DocumentBuilderFactory
								.newInstance().newDocumentBuilder();//创建新实例									   
						Document document = docBuilder.parse(folderPathfile);//将给定的 File解析为 XML文档
						
						// Rereads the same file through the pull parser to get the paths already
						// stored.
						ArrayList<FolderInfor> folderInforList = getFolderInforList();//注意获取的准确性
						boolean isSame = false;
						
						// When stored entries exist, each incoming entry is appended unless its
						// non-empty path equals a stored path, ignoring case. Entries with a null
						// or empty path never match. Incoming entries are not compared with each
						// other, so duplicates within list are all written.
						for (FolderInfor FolderInfor : list) {
							if (null != folderInforList) {
								for (FolderInfor folderInfor : folderInforList) {
									String DbStr = folderInfor.getFolderPath();
									String fileStr = FolderInfor.getFolderPath();
									if(null != fileStr && fileStr.length() > 0 && DbStr.equalsIgnoreCase(fileStr)){// 路径有可能为空
										isSame = true;
										break;
									}
									isSame = false;
								}
							}	
							if(!isSame){
								addToFolderPathXML(document, FolderInfor);
							}
						}
						
						Transformer transformer = TransformerFactory.newInstance().newTransformer();
						DOMSource source = new DOMSource(document);
						StreamResult result = new StreamResult(folderPathfile);
						transformer.transform(source, result);	            
		            }else{
		            	// First write: creates the file and serializes the whole list under a
		            	// folders root.
		            	folderPathfile.createNewFile();
		            	saveFolderPathXML(list, folderPathfile);
		            }           
		        } catch (Exception e) {
		            if(folderPathfile.exists()){
		            	folderPathfile.delete();
		            }
		            System.out.println(e.toString());
		        }     	
			} 
        }       
        /**
         * Appends a folderinfor element holding one path element under the document root.
         */
        private static void addToFolderPathXML(Document document,
				FolderInfor folderInfor) {
			Element FolderInforElement = document.createElement("folderinfor");
			Element ele1 = document.createElement("path");

			Text urlText = document.createTextNode(folderInfor.getFolderPath());

			FolderInforElement.appendChild(ele1).appendChild(urlText);
			document.getDocumentElement().appendChild(FolderInforElement);
		}
        /**
         * 将list中的folderInfor写入到文件中
         * @param list 要写入到文件中的所有folderInfor
         * @param file 要写入的文件
         */
        private static void saveFolderPathXML(List<FolderInfor> list,File file) throws IOException{
            // Writes the full document, replacing the file's contents. Null entries are skipped,
            // and a null path gives an empty path element.
            XmlSerializer serializer=Xml.newSerializer();
            OutputStream os = new FileOutputStream(file);
            try {
            serializer.setOutput(os, "UTF-8");
            serializer.startDocument("UTF-8", true);
            serializer.startTag(null, "folders");
            for (FolderInfor folderinfor : list) {
            	/*			  <folderinfor>
                				<path>mnt/sdcard/A/A1.apk</path>
            				  </folderinfor>*/
                if (folderinfor!=null) {
                	serializer.startTag(null, "folderinfor");
                	
                    serializer.startTag(null, "path");               
                    String folderPath = folderinfor.getFolderPath();
                    if(folderPath != null){
                    	serializer.text(folderPath);
                    }
                    serializer.endTag(null, "path");
                    
                    serializer.endTag(null, "folderinfor");
                }  
            }
            serializer.endTag(null, "folders");
            serializer.endDocument();
            os.flush();
            } finally {
            os.close();
            }
        }
        
        /***
         * @return 返回folderPath.xml中的所有folderInfor集合
         * @throws IOException
         * @throws XmlPullParserException
         */
    	public  static ArrayList<FolderInfor> getFolderInforList() throws IOException, XmlPullParserException{
    		// Returns null if the storage root or folderPath.xml is missing. Otherwise it returns
    		// a list, which is empty when no folderinfor elements are present.
    		File pathfile  = Environment.getExternalStorageDirectory();
    		String sdRoot = "";
			if(pathfile.exists()){
				sdRoot = pathfile.getAbsolutePath();
				if (null == sdRoot) {
					return null;
				}
			}else{
				return null;
			}
			File wlFile = new File(sdRoot + "/folderPath.xml");
			if (wlFile.exists()) {			
				ArrayList<FolderInfor> folderInforList=null;
				FolderInfor folderinfor = null;
		        FileInputStream fis = new FileInputStream(wlFile);  
		        try {
		              
		        XmlPullParser xmlPullParser = Xml.newPullParser();    
		        xmlPullParser.setInput(fis, "UTF-8");
		        // The first event is START_DOCUMENT, so the list is created before any tag is
		        // handled.
		        int ev = xmlPullParser.getEventType();  
		        while(ev != XmlPullParser.END_DOCUMENT){    
		            switch(ev){  
		            case XmlPullParser.START_DOCUMENT:  
		            	folderInforList = new ArrayList<FolderInfor>(); 
		                break;  
		            case XmlPullParser.START_TAG:
		            	//从配置文件中获取所有文件夹	
		                if("folderinfor".equals(xmlPullParser.getName())){  
		                	Log.d("get26", "name[START_TAG]:"+xmlPullParser.getName());
		                	folderinfor = new FolderInfor();
		                }
		                // A path element must sit inside a folderinfor element, because
		                // folderinfor is null here otherwise. nextText moves to the path end tag,
		                // so the switch never sees that end tag.
		                if("path".equals(xmlPullParser.getName())){  
		                	folderinfor.setFolderPath(xmlPullParser.nextText());
		                	Log.d("get26", "name[START_TAG]:"+xmlPullParser.getName());

		                }
		                
		                break;  
		            case XmlPullParser.END_TAG:
		            	 Log.d("get26", "name[END_TAG]:"+ xmlPullParser.getName());
		                // The entry is added to the list only when its folderinfor element closes.
		                if("folderinfor".equals(xmlPullParser.getName()) ){
		                	  Log.d("get26", "name[END_TAG]:"+ xmlPullParser.getName());    
		                	  folderInforList.add(folderinfor);
		                	  folderinfor = null;
		                } 
		                break;  
		            default:  
		                break;  
		            }  
		            ev = xmlPullParser.next();  
		        }  				
				Log.d("get26","folderInforList:"+ folderInforList.size());
				return folderInforList;   	
		        } finally {
		            // The stream is closed in finally, even when parsing throws.
		            fis.close();
		        }
			}else {
				return null;
			}
    	}
    	
        /***
         * 
         * @description 获取文件路径在SD卡根目录下的一级文件夹路径
         */
    	public static String  getFolderPathStr(String filePath){
    		// Returns the storage root joined with the first path segment after it. With root
    		// "/sdcard", "/sdcard/A/A1.apk" splits into "" and "A/A1.apk", then into "A" and
    		// "A1.apk", giving "/sdcard/A". A file directly under the root gives its own path, and
    		// a path outside the root gives null.
    		File pathfile  = Environment.getExternalStorageDirectory();
			String sdRoot = "";
			String pathStr = null;
			if(pathfile != null){
				sdRoot = pathfile.getAbsolutePath();
				if(sdRoot != null){
					// String.split treats sdRoot+"/" as a regular expression, not as plain text.
					String files[] = filePath.split(sdRoot+"/");
					if(files != null && 2 <= files.length){						
						String file[]= files[1].split("/");
						if(file != null && 1 <= file.length){
							pathStr = sdRoot+"/"+file[0];
						}
					}
					
				}
			}	
			Log.d("get26", "pathStr:"+pathStr);
			return pathStr;		
    	}
    	

}
