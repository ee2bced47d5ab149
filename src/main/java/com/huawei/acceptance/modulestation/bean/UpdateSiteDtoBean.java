/*
 * Turns a name and a list of type strings into a JSON object with the keys name, description and
 * type, and returns it as text from both getConditionUrl and getStringEntity. The description key
 * is always an empty string and id is never written, so setDescription and setId only change what
 * the getters return. Both builders need type set to a non-null list first. On a JSONException,
 * each logs through the shared AppLogger and returns an empty string.
 */
package com.huawei.acceptance.modulestation.bean;

import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import java.util.List;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateSiteDtoBean extends BaseHttpRequest {
    /**
     * One shared logger from AppLogger.getInstance, used only on the two JSON error paths.
     */
    private static final AppLogger LOGGER = AppLogger.getInstance();

    private String description;

    private String id;

    private String name;

    /**
     * Must be non-null before either JSON builder runs; its elements are copied into a JSONArray
     * in list order.
     */
    private List<String> type;

    @Override
    public String getConditionUrl()
    {
        JSONObject lJSONObject = new JSONObject();
        JSONArray lJSONArray = new JSONArray();
        // This loop runs outside the try, so a null type throws NullPointerException to the caller
        // instead of reaching the catch.
        for (String lType : this.type)
        {
            lJSONArray.put(lType);
        }
        try
        {
            lJSONObject.put("name", getName());
            lJSONObject.put("description", "");
            lJSONObject.put("type", lJSONArray);
        }
        catch (JSONException e)
        {
            LOGGER.log("error", "getConditionUrl error!");
            return "";
        }
        // Example: name site1 and type [a, b] give a JSON object with name site1, an empty
        // description and type [a, b]. Key order in the text is left to org.json.
        return lJSONObject.toString();
    }

    public String getDescription()
    {
        return this.description;
    }

    public String getId()
    {
        return this.id;
    }

    public String getName()
    {
        return this.name;
    }

    @Override
    public HttpEntity getHttpEntity()
    {
        // No HttpEntity; the body is supplied as text by getStringEntity.
        return null;
    }

    @Override
    public String getStringEntity()
    {
        JSONObject lJSONObject = new JSONObject();
        JSONArray lJSONArray = new JSONArray();
        try
        {
            // Inside the try, but the catch takes only JSONException, so a null type still escapes
            // as NullPointerException.
            for (int i = 0; i < this.type.size(); i++)
            {
                lJSONArray.put(this.type.get(i));
            }
            // Same keys and values as getConditionUrl, so the two methods yield equal JSON for the
            // same state.
            lJSONObject.put("name", getName());
            lJSONObject.put("description", "");
            lJSONObject.put("type", lJSONArray);
        }
        catch (JSONException e)
        {
            LOGGER.log("error", "getStringEntity error");
            return "";
        }
        return lJSONObject.toString();
    }

    public List<String> getType()
    {
        return this.type;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setType(List<String> type)
    {
        this.type = type;
    }
}
