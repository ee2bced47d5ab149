/*
 * Turns a 3D Tiles set into model entities. parseTileset reads the tileset.json under the label
 * folder and walks its tile tree from the root depth-first, adding a parent before its children.
 * Each tile with content and a box volume yields one entity, named by its content uri, labelled
 * with the folder and given eight corner points. The walk stops adding once count entities exist.
 * buildModelMap then indexes such a list by name.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.hms.scene.math.Vector3;
import com.huawei.netlive.renderlight.entity.ModelEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Reads a 3D Tiles set (tileset.json in the folder of the label): each tile with content becomes a
 * model entity with the eight corners of its bounding box, lowest corner first and highest last.
 */
public class TilesetParser {
    public static List<ModelEntity> parseTileset(String label, int count) {
        List<ModelEntity> entities = new ArrayList<>();
        String text = FileUtil.readTextFile(label + File.separator + "tileset.json");
        // A missing or empty file gives an empty list rather than a parse error.
        if (text == null || text.isEmpty()) {
            return entities;
        }
        addTile(JsonParser.parseString(text).getAsJsonObject().getAsJsonObject("root"), label, count, entities);
        return entities;
    }

    public static void buildModelMap(List<ModelEntity> entities, Map<String, ModelEntity> map, boolean visible) {
        for (ModelEntity entity : entities) {
            entity.setVisible(visible);
            // When two entities share a name, the later one replaces the earlier in the map.
            map.put(entity.getName(), entity);
        }
    }

    private static void addTile(JsonObject tile, String label, int count, List<ModelEntity> entities) {
        // The cap is checked on entry, so once it is reached every later sibling and child returns
        // at once; a count of 0 yields nothing.
        if (tile == null || entities.size() >= count) {
            return;
        }
        JsonObject content = tile.getAsJsonObject("content");
        JsonObject volume = tile.getAsJsonObject("boundingVolume");
        if (content != null && volume != null && volume.has("box")) {
            ModelEntity entity = new ModelEntity(content.get("uri").getAsString());
            entity.setLabel(label + File.separator);
            entity.setPoints(corners(volume.getAsJsonArray("box")));
            entities.add(entity);
        }
        JsonArray children = tile.getAsJsonArray("children");
        if (children != null) {
            for (JsonElement child : children) {
                addTile(child.getAsJsonObject(), label, count, entities);
            }
        }
    }

    /**
     * A 3D Tiles box is its centre and three half-axis vectors.
     */
    private static List<Vector3> corners(JsonArray box) {
        float[] b = new float[12];
        for (int i = 0; i < 12; i++) {
            b[i] = box.get(i).getAsFloat();
        }
        // Each half extent sums the absolute value of one coordinate over the three half-axes,
        // which gives the axis-aligned box around an oriented one. For example, centre (0,0,0)
        // with axes (2,0,0), (0,3,0) and (0,0,1) gives half (2,3,1).
        float[] half = {Math.abs(b[3]) + Math.abs(b[6]) + Math.abs(b[9]), Math.abs(b[4]) + Math.abs(b[7])
            + Math.abs(b[10]), Math.abs(b[5]) + Math.abs(b[8]) + Math.abs(b[11])};
        List<Vector3> points = new ArrayList<>(8);
        for (int i = 0; i < 8; i++) {
            // Bits 4, 2 and 1 of i pick the sign for x, y and z, so i=0 is the all-minus corner
            // and i=7 the all-plus one; with half (2,3,1), i=5 gives (2,-3,1).
            points.add(new Vector3(b[0] + ((i & 4) == 0 ? -half[0] : half[0]),
                b[1] + ((i & 2) == 0 ? -half[1] : half[1]), b[2] + ((i & 1) == 0 ? -half[2] : half[2])));
        }
        return points;
    }
}
