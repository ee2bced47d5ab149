/*
 * Stores speed-test server records in a local ORMLite table and finds them by location. The
 * constructor gets the DAO from the shared DBHelper, and every other method goes through it, so
 * the object must be built before any query or insert. insertServerModelInfo fills the table in
 * one pass: it parses an XML raw resource into ServerModel objects, writes them in a single
 * transaction, then sets a shared-preferences flag and shows a toast. The query methods select
 * rows whose latitude and longitude fall inside a square box around a point, and most of them turn
 * a failed query into an empty list.
 */
package com.huawei.acceptance.database;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.huawei.acceptance.R;
import com.huawei.acceptance.datacommon.database.DBHelper;
import unnamed.AppContextHolder;
import com.huawei.acceptance.datacommon.database.bean.ServerModel;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.wlanapp.util.fileutil.SharedPreferencesUtil;
import com.huawei.wlanapp.util.log.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.Where;

import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ServerModelInfoDB {

    /**
     * Column names passed to the between filters of every location query below.
     */
    private static final String SERVER_LATITUDE = "latitude";
    private static final String SERVER_LONGITUDE = "longitude";

    private final Context mContext;

    /**
     * The DAO is keyed by String, so numeric ids must be converted before calls such as
     * deleteById.
     */
    private Dao<ServerModel, String> serverHelper = null;

    public ServerModelInfoDB(Context context) {
        mContext = context;
        try {
            serverHelper = DBHelper.getHelper(mContext).getDao(ServerModel.class);
        } catch (SQLException e) {
            // Only the exception is logged, so serverHelper stays null when getDao fails.
            LogUtil.getInstance().log("debug", ServerModel.class.getName(), "SQLException");
        }
    }


    /**
     * A SQLException is logged and swallowed, so the caller cannot tell whether the row was
     * written.
     */
    public void insertInfo(ServerModel info){
        try {
            serverHelper.create(info);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", ServerModel.class.getName(), "SQLException");
        }
    }

    /**
     * 查询所有数据
     */
    public List<ServerModel> queryAll(){
        // Unlike the location queries, a failed query returns null here, not an empty list.
        List<ServerModel> list = null ;
        try {
            list = serverHelper.queryForAll();
            return list;
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", ServerModel.class.getName(), "SQLException");
            return list;
        }
    }

    /**
     * Same box search as queryByLocation but with a half-width of 5: for latitude 30 and longitude
     * 120 it matches latitude 25 to 35 and longitude 115 to 125. BETWEEN is inclusive, so rows
     * exactly on an edge are returned.
     */
    public List<ServerModel> querylittleByLocation(double latitude, double longitude){
        List<ServerModel> list = null ;
        try {
            list = serverHelper.queryBuilder().where().between(SERVER_LATITUDE,
                    latitude-5, latitude+5).and().between(SERVER_LONGITUDE, longitude-5,
                    longitude+5).query();
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", ServerModel.class.getName(), "SQLException");
        }
        // A query that threw leaves list null; this swap means callers get an empty list on
        // failure, never null.
        if(list == null){
            list = new ArrayList<>(16);
        }
        return list;
    }

    /**
     * 通过经纬度查找最近服务器
     * @param latitude 纬度
     * @param longitude 经度
     * @return 服务器信息list。
     */
    public List<ServerModel> queryByLocation(double latitude, double longitude){
        List<ServerModel> list = null ;
        try {
            // The half-width is 10 on both axes. The offsets are plain arithmetic on the stored
            // values with no wrap-around, so for longitude 175 the range is 165 to 185.
            list = serverHelper.queryBuilder().where().between(SERVER_LATITUDE,
                    latitude-10, latitude+10).and().between(SERVER_LONGITUDE, longitude-10,
                    longitude+10).query();
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", ServerModel.class.getName(), "SQLException");
        }
        if(list == null){
            list = new ArrayList<>(16);
        }
        return list;
    }

    /**
     * This is the widest fixed box, with a half-width of 20, so it includes every row the 5 and 10
     * boxes would return.
     */
    public List<ServerModel> queryMoreByLocation(double latitude, double longitude) {
        List<ServerModel> list = null;
        try {
            list = serverHelper.queryBuilder().where().between(SERVER_LATITUDE,
                latitude - 20, latitude + 20).and().between(SERVER_LONGITUDE, longitude - 20,
                longitude + 20).query();
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", ServerModel.class.getName(), "SQLException");
        }
        if (list == null) {
            list = new ArrayList<>(16);
        }
        return list;
    }
    /**
     * Returns rows in a square ring: inside the range2 box, with at least one coordinate at least
     * range1 from the centre. For latitude 30, longitude 120, range1 10 and range2 20, a row at
     * (45, 125) matches through the latitude band 40 to 50, while (35, 125) is dropped because
     * both coordinates lie within 10.
     */
    public List<ServerModel> queryMoreByLocation(double latitude, double longitude, int range1,
        int range2) {
        List list = null;
        try {
            // Each where.between call builds a clause on the same Where, and where.and joins the
            // two box clauses with the OR of the four bands. If range1 exceeds range2, each band
            // has its lower bound above its upper bound and nothing matches.
            Where<ServerModel, String> where = serverHelper.queryBuilder().where();
            where.and(where.between(SERVER_LATITUDE, latitude - range2, latitude + range2),
                where.between(SERVER_LONGITUDE, longitude - range2, longitude + range2),
                where.or(where.between(SERVER_LATITUDE, latitude - range2, latitude - range1),
                    where.between(SERVER_LATITUDE, latitude + range1, latitude + range2),
                    where.between(SERVER_LONGITUDE, longitude - range2, longitude - range1),
                    where.between(SERVER_LONGITUDE, longitude + range1, longitude + range2)));
            list = where.query();
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", ServerModel.class.getName(), "SQLException");
        }
        if (list == null) {
            list = new ArrayList<>(16);
        }
        return list;
    }

    /**
     * This is the general box search with a caller-chosen half-width; range is an int, so the box
     * widens only in whole units.
     */
    public List<ServerModel> queryByLocation(double latitude, double longitude, int range){
        List<ServerModel> list = null ;
        try {
            list = serverHelper.queryBuilder().where().between(SERVER_LATITUDE,
                    latitude-range, latitude+range).and().between(SERVER_LONGITUDE,
                    longitude-range, longitude+range).query();
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", ServerModel.class.getName(), "SQLException");
        }
        if(list == null){
            list = new ArrayList<>(16);
        }
        return list;
    }
    /**
     * Returns 1 after deleting every row one id at a time, and -1 when the table was already empty
     * or a query or delete threw. The deletes are not in a transaction, so rows deleted before a
     * failure stay deleted.
     */
    public int deleteAll(){
       try {
           List<ServerModel> serverModelList = serverHelper.queryForAll();
           if(!serverModelList.isEmpty()){
               int length = serverModelList.size();
               for (int i = 0; i < length; i++) {
                   // String.valueOf converts the id to the DAO's String key type.
                   serverHelper.deleteById(String.valueOf(serverModelList.get(i).getId()));
               }
               return 1;
           }
       }catch (SQLException e){
           LogUtil.getInstance().log("debug", ServerModel.class.getName(), "SQLException");
       }
        return -1;
    }

    /**
     * 插入服务器信息。
     */
    public void insertServerModelInfo(){
        try {
            Log.e("sym", "start parse");
            // Namespace handling and validation are turned off, so the resource is read as plain
            // elements and attributes.
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            documentBuilderFactory.setNamespaceAware(false);
            documentBuilderFactory.setValidating(false);

            DocumentBuilder documentBuilder  = documentBuilderFactory.newDocumentBuilder();
            InputStream inputStream = AppContextHolder.getInstance().getContext().getResources()
                    .openRawResource(R.raw.speedtest_servers_static);
            Document document;
            // The stream is closed in finally, so it is released even when parse throws.
            try {
                document = documentBuilder.parse(inputStream);
            } finally {
                inputStream.close();
            }
            Element rootElement = document.getDocumentElement();

            Node node ;
            Element element;

            // Records come from the children of the root's second child node. item(1) counts text
            // nodes as well as elements, so the whitespace layout of the resource decides which
            // node this is.
            NodeList nodeList = rootElement.getChildNodes().item(1).getChildNodes();

            int length = nodeList.getLength();
            ServerModel serverModel;
            final List<ServerModel> modelList = new ArrayList<>();
            for (int i = 0; i < length; i++) {
                node = nodeList.item(i);
                // Only element children become records; text and comment nodes between them are
                // skipped.
                if(node instanceof Element){
                    serverModel = new ServerModel();
                    element = (Element)node;
                    serverModel.setName(element.getAttribute("name"));
                    serverModel.setHost(element.getAttribute("host"));
                    // A missing or non-numeric lat or lon makes parseDouble throw
                    // NumberFormatException. The outer catch handles it, so one bad entry ends the
                    // whole import before any row is written.
                    serverModel.setLatitude(Double.parseDouble(element.getAttribute("lat")));
                    serverModel.setLongitude(Double.parseDouble(element.getAttribute("lon")));
                    serverModel.setSponsor(element.getAttribute("sponsor"));
                    serverModel.setUrl(element.getAttribute("url"));
                    serverModel.setUrl2(element.getAttribute("url2"));
                    serverModel.setCountry(element.getAttribute("country"));
                    modelList.add(serverModel);
                }
            }
            Log.e("sym","end parse");
            TransactionManager transactionManager
                    = new TransactionManager(serverHelper.getConnectionSource());
            // Creates every parsed model and adds up the row counts that create returns. The
            // result is true only when the sum equals the list size; for example, 120 models each
            // reporting 1 give 120, which means true.
            Callable<Boolean> callable = new Callable<Boolean>() {
                @Override
                public Boolean call() throws SQLException {
                    int index = 0 ;
                    // The exception is logged and rethrown, so callInTransaction rolls back the
                    // rows created before the failure.
                    try {
                        for (ServerModel serverModel : modelList) {
                            index += serverHelper.create(serverModel);
                        }
                    } catch (SQLException e) {
                        LogUtil.getInstance().log("debug", ServerModel.class.getName(),
                                "SQLException");
                        throw e;
                    }
                    if(index == modelList.size()){
                        return true;
                    } else {
                        return false;
                    }
                }
            };
            try {
                // callInTransaction commits when the callable returns normally, whatever Boolean
                // it returns.
                transactionManager.callInTransaction(callable);
            } catch (SQLException e) {
                Log.e("sym","SQLException : " + e.getMessage());
                return;
            }

        } catch (ParserConfigurationException e) {
            LogUtil.getInstance().log("warm", ServerModelInfoDB.class.getName(),
                    "ParserConfigurationException");
        } catch (IOException e) {
            LogUtil.getInstance().log("warm", ServerModelInfoDB.class.getName(), "IOException");
        } catch (SAXException e) {
            LogUtil.getInstance().log("warm", ServerModelInfoDB.class.getName(),
                    "SAXException");
        } catch (NumberFormatException e){
            LogUtil.getInstance().log("warm", ServerModelInfoDB.class.getName(),
                    "NumberFormatException");
        }

        // The flag is saved and the toast posted whether or not parsing succeeded. A rolled-back
        // insert returns above, so the flag stays false and a later start imports again.
        Log.e("sym","end insert");
        // The flag is stored under the key server_model_info, in preferences reached through the
        // application context from AppContextHolder.
        SharedPreferencesUtil.getInstance(
                AppContextHolder.getInstance().getContext())
                .saveBoolean("server_model_info", true);
        // Posting to the main looper lets the toast appear even when this method runs on a
        // background thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AppContextHolder.getInstance().getContext(),
                        ResourceUtil.getString(R.string.acceptance_factory_info_input_finish_toast,
                        mContext), Toast.LENGTH_LONG).show();
            }
        });
    }

}
