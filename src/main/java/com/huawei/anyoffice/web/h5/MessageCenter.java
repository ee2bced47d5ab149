/*
 * Routes JSON messages from an SDKWebview2 page to native handlers chosen by URI path. onMessage
 * parses the request text, and dispatchMessage reads its "uri" field and looks up the handler
 * registered under that URI's path. It then passes the web view and the whole JSON object to that
 * handler's handleReq. The constructor registers handlers under "/openCamera", "/openAlbum" and
 * "/openSchema", and registHandler can add more.
 */
package com.huawei.anyoffice.web.h5;

import android.util.Log;

import com.huawei.anyoffice.sdk.ui.SDKWebview2;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageCenter {
    private final static URI URI_OPEN_CAMERA = URI.create("app://browser/openCamera");
    private final static URI URI_OPEN_ALBUM = URI.create("app://browser/openAlbum");
    private final static URI URI_OPEN_SCHEME= URI.create("app://welink/openSchema");
    
    /**
     * Created on the first getInstance call and then shared by every caller.
     */
    private static MessageCenter instance = null;
    
    /**
     * Keyed by URI path only; registering the same path again replaces the earlier handler.
     */
    private Map<String, IMessageHandler> handles = new HashMap<String, IMessageHandler>();

    private MessageCenter() {
        registHandler(URI_OPEN_CAMERA.getPath(), new OpenCameraHandler());
        registHandler(URI_OPEN_ALBUM.getPath(), new OpenAlbumHandler());
        registHandler(URI_OPEN_SCHEME.getPath(), new WelinkHandler());
    }
    
    public static MessageCenter getInstance() {
        if (instance == null) {
            instance = new MessageCenter();
        }
        return instance;
    }
    
    public void registHandler(String path, IMessageHandler handler) {
        handles.put(path, handler);
    }

    public IMessageHandler getHandler(String path) {
        return handles.get(path);
    }
    
    public void onMessage(SDKWebview2 sdkwebview, String request) {
        try {
            JSONObject json = new JSONObject(request);
            dispatchMessage(sdkwebview, json);
        } catch (JSONException e) {
            Log.e("MessageCenter", "~ request is not valid json", e);
        }
    }

    private void dispatchMessage(SDKWebview2 sdkwebview, JSONObject json) {

        URI uri;
        try {
            // Malformed text makes URI.create throw IllegalArgumentException, which is logged, and
            // the message is dropped.
            uri = URI.create(json.optString("uri"));
        } catch (IllegalArgumentException e) {
            Log.e("MessageCenter", "~ invalid uri", e);
            return;
        }
        Log.d("MessageCenter", "~" + uri.toString());
        IMessageHandler handler = handles.get(uri.getPath());
        if (handler != null) {
            handler.handleReq(sdkwebview, json);
        } else {
            Log.d("MessageCenter", "~ handler = null");
        }
    }
}
