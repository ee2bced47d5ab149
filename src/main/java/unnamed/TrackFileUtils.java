/*
 * Loads the track points a road test saved from a JSON file into a list of TrackPoint using Gson.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the track points a road test saved (its connect data file).
 */
public class TrackFileUtils {
    public static List<TrackPoint> readTrackPoints(String path) {
        String json = FileUtil.readTextFile(path);
        // A missing or empty file gives a fresh empty list.
        if (json == null || json.isEmpty()) {
            return new ArrayList<>();
        }
        try {
            return new Gson().fromJson(json, new TypeToken<List<TrackPoint>>() {}.getType());
        } catch (JsonSyntaxException e) {
            return new ArrayList<>();
        }
    }
}
