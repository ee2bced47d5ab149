/*
 * Reads a JSON tileset file whose "root" object describes a tree of MNodeEntity nodes and collects
 * their ContentBean tiles. It takes either every leaf (layer -1) or the tiles at one depth, and
 * each collected tile is given the file's directory as its path. buildModelMap then turns each
 * tile's twelve-number bounding box into a ModelEntity keyed by URI, holding a center point and 51
 * reference points from computeCubeVertices and quartering. A node at depth 51 that has children
 * stops the walk with an exception. Files over 10485760 bytes are rejected before reading.
 */
package unnamed;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.hms.scene.math.Vector3;
import com.huawei.netlive.common.exception.SceneRenderError;
import com.huawei.netlive.common.exception.SceneRenderException;
import com.huawei.netlive.common.utils.LogUtils;
import com.huawei.netlive.renderlight.entity.ContentBean;
import com.huawei.netlive.renderlight.entity.MNodeEntity;
import com.huawei.netlive.renderlight.entity.ModelEntity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 栅格瓦片解析<br>
 */
public class TilesetParseUtils {
    private static final String logTag = "ARSceneRender_TilesetParseUtils";

    /**
     * 将立方体的各个面都四等分，计算其中顶点的坐标
     *
     * @param centerPointList 三维坐标集
     * @param back            后
     * @param front           前
     */
    private static void quartering(List<Vector3> centerPointList, Vector3 back, Vector3 front) {
        // 求得前后两个面上的其它一些中心点的xyz坐标中 为了后面四等分的体积钟求各个点坐标的顶点坐标
        Vector3 centerTwoFace = new Vector3((front.x + back.x) / 2, (front.y + back.y) / 2, back.z);
        // 求出正方体六个面上内部８个八分之一点的xyz坐标
        centerPointList.add(new Vector3((back.x + centerTwoFace.x) / 2, (back.y + centerTwoFace.y) / 2, back.z));
        // Each block adds four points on one face, the centers of its four quadrants. With back
        // (0,0,0) and front (4,4,4), the face z = 0 gets (1,1,0), (1,3,0), (3,3,0) and (3,1,0);
        // the first of these is added just above.
        centerPointList.add(new Vector3((back.x + centerTwoFace.x) / 2, (front.y + centerTwoFace.y) / 2, back.z));
        centerPointList.add(new Vector3((front.x + centerTwoFace.x) / 2, (front.y + centerTwoFace.y) / 2, back.z));
        centerPointList.add(new Vector3((front.x + centerTwoFace.x) / 2, (back.y + centerTwoFace.y) / 2, back.z));
        // Face y = front.y. With the same corners its center is (2,4,2) and it yields (1,4,3),
        // (3,4,3), (3,4,1) and (1,4,1).
        Vector3 centerPointUp = new Vector3((front.x + back.x) / 2, front.y, (back.z + front.z) / 2);
        centerPointList.add(new Vector3((back.x + centerPointUp.x) / 2, (front.y + centerPointUp.y) / 2, (front.z + centerPointUp.z) / 2));
        centerPointList.add(new Vector3((front.x + centerPointUp.x) / 2, (front.y + centerPointUp.y) / 2, (front.z + centerPointUp.z) / 2));
        centerPointList.add(new Vector3((front.x + centerPointUp.x) / 2, (front.y + centerPointUp.y) / 2, (back.z + centerPointUp.z) / 2));
        centerPointList.add(new Vector3((back.x + centerPointUp.x) / 2, (front.y + centerPointUp.y) / 2, (back.z + centerPointUp.z) / 2));

        // Face x = back.x, with quadrant centers varying in y and z.
        Vector3 centerPointLeft = new Vector3(back.x, (front.y + back.y) / 2, (back.z + front.z) / 2);
        centerPointList.add(new Vector3(back.x, (back.y + centerPointLeft.y) / 2, (back.z + centerPointLeft.z) / 2));
        centerPointList.add(new Vector3(back.x, (front.y + centerPointLeft.y) / 2, (back.z + centerPointLeft.z) / 2));
        centerPointList.add(new Vector3(back.x, (front.y + centerPointLeft.y) / 2, (front.z + centerPointLeft.z) / 2));
        centerPointList.add(new Vector3(back.x, (back.y + centerPointLeft.y) / 2, (front.z + centerPointLeft.z) / 2));

        // Face y = back.y.
        Vector3 centerPointDown = new Vector3((front.x + back.x) / 2, back.y, (back.z + front.z) / 2);
        centerPointList.add(new Vector3((back.x + centerPointDown.x) / 2, back.y, (back.z + centerPointDown.z) / 2));
        centerPointList.add(new Vector3((back.x + centerPointDown.x) / 2, back.y, (front.z + centerPointDown.z) / 2));
        centerPointList.add(new Vector3((front.x + centerPointDown.x) / 2, back.y, (front.z + centerPointDown.z) / 2));
        centerPointList.add(new Vector3((front.x + centerPointDown.x) / 2, back.y, (back.z + centerPointDown.z) / 2));

        // Face x = front.x.
        Vector3 centerPointRight = new Vector3(front.x, (back.y + front.y) / 2, (back.z + front.z) / 2);
        centerPointList.add(new Vector3(front.x, (front.y + centerPointRight.y) / 2, (front.z + centerPointRight.z) / 2));
        centerPointList.add(new Vector3(front.x, (back.y + centerPointRight.y) / 2, (back.z + centerPointRight.z) / 2));
        centerPointList.add(new Vector3(front.x, (front.y + centerPointRight.y) / 2, (back.z + centerPointRight.z) / 2));
        centerPointList.add(new Vector3(front.x, (back.y + centerPointRight.y) / 2, (front.z + centerPointRight.z) / 2));

        // Face z = front.z. After this block the six faces have added 24 points in total.
        Vector3 centerTwoEndFace = new Vector3((back.x + front.x) / 2, (back.y + front.y) / 2, front.z);
        centerPointList.add(new Vector3((back.x + centerTwoEndFace.x) / 2, (back.y + centerTwoEndFace.y) / 2, (front.z + centerTwoEndFace.z) / 2));
        centerPointList.add(new Vector3((back.x + centerTwoEndFace.x) / 2, (front.y + centerTwoEndFace.y) / 2, (front.z + centerTwoEndFace.z) / 2));
        centerPointList.add(new Vector3((front.x + centerTwoEndFace.x) / 2, (front.y + centerTwoEndFace.y) / 2, (front.z + centerTwoEndFace.z) / 2));
        centerPointList.add(new Vector3((front.x + centerTwoEndFace.x) / 2, (back.y + centerTwoEndFace.y) / 2, (front.z + centerTwoEndFace.z) / 2));
    }

    /**
     * 计算栅格顶点坐标
     *
     * @param points 栅格中心点
     * @param cubeX  向量
     * @param cubeY  向量
     * @param cubeZ  向量
     * @return 栅格顶点列表
     */
    private static List<Vector3> computeCubeVertices(Vector3 points, Vector3 cubeX, Vector3 cubeY, Vector3 cubeZ) {
        // Builds, in this order, the 27 points of a three-by-three-by-three grid over the box (8
        // corners, the center, 6 face centers and 12 edge midpoints), followed by quartering's 24
        // points, 51 in all.
        List<Vector3> centerPointList = new ArrayList<>();
        float xCenterPoint = points.x;
        float yCenterPoint = points.y;
        float zCenterPoint = points.z;

        // Only the diagonal components cubeX.x, cubeY.y and cubeZ.z serve as half-extents, so the
        // box is treated as axis-aligned. For example, center (0,0,0) with 1, 2 and 3 gives front
        // (-1,-2,-3) and back (1,2,3).
        Vector3 front = new Vector3(xCenterPoint - cubeX.x, yCenterPoint - cubeY.y, zCenterPoint - cubeZ.z);
        Vector3 back = new Vector3(xCenterPoint + cubeX.x, yCenterPoint + cubeY.y, zCenterPoint + cubeZ.z);

        centerPointList.add(front);
        centerPointList.add(new Vector3(front.x, front.y, back.z));
        centerPointList.add(new Vector3(front.x, back.y, front.z));
        centerPointList.add(new Vector3(back.x, front.y, front.z));
        centerPointList.add(new Vector3(back.x, back.y, front.z));
        centerPointList.add(new Vector3(back.x, front.y, back.z));
        centerPointList.add(new Vector3(front.x, back.y, back.z));
        centerPointList.add(back);
        // Index 8 is the center, the same Vector3 object that was passed in.
        centerPointList.add(points);

        // 求得前后两个面上的其它一些中心点的xyz坐标
        centerPointList.add(new Vector3(front.x, (back.y + front.y) / 2, (back.z + front.z) / 2));
        centerPointList.add(new Vector3((back.x + front.x) / 2, front.y, (back.z + front.z) / 2));
        centerPointList.add(new Vector3((back.x + front.x) / 2, (back.y + front.y) / 2, front.z));
        centerPointList.add(new Vector3((back.x + front.x) / 2, (back.y + front.y) / 2, back.z));
        centerPointList.add(new Vector3((back.x + front.x) / 2, back.y, (back.z + front.z) / 2));
        centerPointList.add(new Vector3(back.x, (back.y + front.y) / 2, (back.z + front.z) / 2));

        // Twelve edge midpoints in three groups of four: two coordinates stay at corner values and
        // the third is at its midpoint.
        centerPointList.add(new Vector3((back.x + front.x) / 2, front.y, front.z));
        centerPointList.add(new Vector3((back.x + front.x) / 2, front.y, back.z));
        centerPointList.add(new Vector3(front.x, front.y, (back.z + front.z) / 2));
        centerPointList.add(new Vector3(back.x, front.y, (back.z + front.z) / 2));

        centerPointList.add(new Vector3(front.x, (front.y + back.y) / 2, front.z));
        centerPointList.add(new Vector3(front.x, (front.y + back.y) / 2, back.z));
        centerPointList.add(new Vector3(front.x, back.y, (front.z + back.z) / 2));
        centerPointList.add(new Vector3(back.x, back.y, (back.z + front.z) / 2));

        centerPointList.add(new Vector3(((front.x + back.x) / 2), back.y, front.z));
        centerPointList.add(new Vector3(((back.x + front.x) / 2), back.y, back.z));
        centerPointList.add(new Vector3(back.x, (front.y + back.y) / 2, front.z));
        centerPointList.add(new Vector3(back.x, (front.y + back.y) / 2, back.z));
        // The corners go in swapped relative to quartering's parameter names: this method's front
        // becomes its back, and this back becomes its front.
        quartering(centerPointList, front, back);
        return centerPointList;
    }

    /**
     * 解析json数据，收集指定层级的栅格
     *
     * @param contentBeans 栅格
     * @param nodeEntities 子节点
     * @param dirPath      目录路径
     * @param nodeLeve     层级
     * @param layer        目标层级
     */
    private static void parseJson(List<ContentBean> contentBeans, List<MNodeEntity> nodeEntities, String dirPath,
        int nodeLeve, int layer) throws SceneRenderException {
        // nodeLeve is the parent's level, so the exception comes when a level-51 node has
        // children. parseTileset catches it and rethrows it wrapped as MODEL_FILE_PARSE_ERROR.
        if (nodeLeve > 50) {
            throw new SceneRenderException(SceneRenderError.MODEL_PARSE_ERROR.getCode(), "parse error");
        }
        for (MNodeEntity mNodeEntity : nodeEntities) {
            // Every visited node gets the path, whether it is collected or not.
            mNodeEntity.getContent().setPath(dirPath);
            mNodeEntity.setNodeLeve(nodeLeve + 1);
            // With layer 2, level-2 nodes are collected here and level-1 leaves by the check
            // below. Deeper nodes never are, since their level exceeds layer, although the walk
            // still descends below layer.
            if (mNodeEntity.getNodeLeve() == layer && !mNodeEntity.getContent().getUri().contains("NE=")) {
                contentBeans.add(mNodeEntity.getContent());
            }
            if (mNodeEntity.getChildren().size() == 0) {
                if (mNodeEntity.getNodeLeve() < layer && !mNodeEntity.getContent().getUri().contains("NE=")) {
                    contentBeans.add(mNodeEntity.getContent());
                }
            } else {
                parseJson(contentBeans, mNodeEntity.getChildren(), dirPath, mNodeEntity.getNodeLeve(), layer);
            }
        }
    }

    /**
     * 解析json数据，收集全部叶子节点的栅格
     *
     * @param contentBeans 栅格
     * @param nodeEntities 子节点
     * @param dirPath      目录路径
     * @param nodeLeve     层级
     */
    private static void parseJsonTotalTwo(List<ContentBean> contentBeans, List<MNodeEntity> nodeEntities,
        String dirPath, int nodeLeve) throws SceneRenderException {
        if (nodeLeve > 50) {
            throw new SceneRenderException(SceneRenderError.MODEL_PARSE_ERROR.getCode(), "parse error" );
        }
        // Only leaves are collected and given the path. Unlike parseJson there is no "NE=" check,
        // and interior nodes are never added.
        for (MNodeEntity mNodeEntity : nodeEntities) {
            mNodeEntity.setNodeLeve(nodeLeve + 1);
            if (mNodeEntity.getChildren().size() == 0) {
                mNodeEntity.getContent().setPath(dirPath);
                contentBeans.add(mNodeEntity.getContent());
            } else {
                parseJsonTotalTwo(contentBeans, mNodeEntity.getChildren(), dirPath, mNodeEntity.getNodeLeve());
            }

        }
    }

    /**
     * json文件解析
     *
     * @param path  path
     * @param layer 层级，-1表示收集全部叶子节点
     * @return 栅格列表 contentBeans
     */
    public static List<ContentBean> parseTileset(String path, int layer) throws SceneRenderException {
        List<ContentBean> contentBeans = new ArrayList<>();
        File file = new File(path);
        if (!file.exists()) {
            throw new SceneRenderException(SceneRenderError.MODEL_FILE_NOT_FOUND_ERROR);
        }
        // 文件大小上限10M
        if (file.length() > 10485760L) {
            throw new SceneRenderException(SceneRenderError.MODEL_PARSE_ERROR.getCode(), "error");
        }
        // try-with-resources closes both readers, including when parsing throws.
        try (InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader)) {
            String line;
            StringBuilder stringBuilder = new StringBuilder();
            while ((line = bufferedReader.readLine()) != null) {
                // readLine drops line breaks, so lines are joined directly; JSON whitespace
                // outside strings is insignificant, so the parsed result is the same.
                stringBuilder.append(line);
            }
            String content = stringBuilder.toString();
            JSONObject jsonObject = JSON.parseObject(content);
            String totalJson = jsonObject.getJSONObject("root").toJSONString();
            // Only the root subtree is re-serialized and bound to MNodeEntity, so other top-level
            // keys are ignored.
            MNodeEntity mNodeEntity = JSON.parseObject(totalJson, MNodeEntity.class);
            String dirPath = getDirectory(file) + File.separator;
            mNodeEntity.getContent().setPath(dirPath);
            // layer -1 collects every leaf. A childless root without "NE=" is returned alone;
            // otherwise parseJsonTotalTwo walks the children, so a childless root with "NE=" gives
            // an empty list.
            if (layer == -1) {
                mNodeEntity.setNodeLeve(0);
                List<MNodeEntity> mNodeEntityList = mNodeEntity.getChildren();
                if (mNodeEntityList.size() == 0 && !mNodeEntity.getContent().getUri().contains("NE=")) {
                    contentBeans.add(mNodeEntity.getContent());
                } else {
                    parseJsonTotalTwo(contentBeans, mNodeEntityList, dirPath, mNodeEntity.getNodeLeve());
                }
                return contentBeans;
            }
            mNodeEntity.setNodeLeve(0);
            List<MNodeEntity> mNodeEntityList = mNodeEntity.getChildren();
            // The root is level 0, so layer 0 or a childless root returns just the root, unless
            // its URI contains "NE=". In that case the descent runs instead, and for layer 0 or no
            // children it collects nothing.
            if ((mNodeEntityList.size() == 0 || mNodeEntity.getNodeLeve() == layer) && !mNodeEntity.getContent().getUri().contains("NE=")) {
                contentBeans.add(mNodeEntity.getContent());
            } else {
                parseJson(contentBeans, mNodeEntityList, dirPath, mNodeEntity.getNodeLeve(), layer);
            }
        } catch (Exception exception) {
            LogUtils.d(logTag, "model file parse error" );
            throw new SceneRenderException(SceneRenderError.MODEL_FILE_PARSE_ERROR.getCode(), exception);
        }
        return contentBeans;
    }

    /**
     * 根据栅格构建模型实体映射
     *
     * @param mesh2ModelEntityMap 模型栅格
     * @param contentBeans        栅格
     * @param isLeaf              是否叶子节点
     */
    public static void buildModelMap(List<ContentBean> contentBeans, Map<String, ModelEntity> mesh2ModelEntityMap, boolean isLeaf) {
        if (mesh2ModelEntityMap == null) {
            mesh2ModelEntityMap = new HashMap<>();
        }
        Vector3 cubeCenterPoint;
        for (ContentBean contentBean : contentBeans) {
            ModelEntity modelEntity = new ModelEntity(contentBean.getUri());
            // The box needs at least twelve numbers, a center followed by three vectors of three
            // each; a shorter list throws IndexOutOfBoundsException.
            List<Double> box = contentBean.getBoundingVolume().getBox();
            // The second and third components swap in every vector, and the center's new z is the
            // negated input y. For example, box [10,20,30, 1,0,0, 0,2,0, 0,0,3] gives center
            // (10,30,-20), cubeX (1,0,0), cubeZ (0,0,2) and cubeY (0,3,0).
            cubeCenterPoint = new Vector3(box.get(0).floatValue(), box.get(2).floatValue(), -box.get(1).floatValue());
            Vector3 cubeX = new Vector3(box.get(3).floatValue(), box.get(5).floatValue(), box.get(4).floatValue());
            Vector3 cubeZ = new Vector3(box.get(6).floatValue(), box.get(8).floatValue(), box.get(7).floatValue());
            Vector3 cubeY = new Vector3(box.get(9).floatValue(), box.get(11).floatValue(), box.get(10).floatValue());
            modelEntity.setUri(contentBean.getUri());
            modelEntity.setCenterPoint(cubeCenterPoint);
            // With that box, computeCubeVertices uses half-extents 1, 3 and 2, so front is
            // (9,27,-22) and back is (11,33,-18).
            modelEntity.setVertices(computeCubeVertices(cubeCenterPoint, cubeX, cubeY, cubeZ));
            modelEntity.setPath(contentBean.getPath());
            modelEntity.setLeaf(isLeaf);
            // A tile whose URI is already a key replaces the earlier entity.
            mesh2ModelEntityMap.put(contentBean.getUri(), modelEntity);
        }
    }

    /**
     * 获取父目录
     *
     * @param file file
     * @return 父目录
     */
    private static String getDirectory(File file) {
        // A directory path is returned as is; for a file, as parseTileset passes, its parent
        // directory is returned.
        if (file.isDirectory()) {
            return file.getPath();
        }
        return file.getParent();
    }
}
