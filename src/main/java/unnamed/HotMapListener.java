package unnamed;

import com.huawei.acceptance.moduleplanner.bean.ApInfoBean;
import com.huawei.acceptance.moduleplanner.bean.AppPointInfoDto;
import com.huawei.acceptance.moduleplanner.bean.Obstacle;
import com.huawei.acceptance.modulewifitool.module.quickacceptance.bean.HotMapMark;

import java.util.List;
import java.util.Map;

/**
 * A view that shows a floor's planning data: APs, site survey points, obstacles and the hot map
 * marks of each test path.
 */
public interface HotMapListener {
    void setApInfoList(List<ApInfoBean> apInfoBeanList);

    void setSiteSurveyPointList(List<AppPointInfoDto> points);

    void removeSiteSurveyPoint(AppPointInfoDto pointInfoDto);

    void addSiteSurveyPoint(AppPointInfoDto pointInfoDto);

    void setObstacleList(List<Obstacle> obstacles);

    /**
     * Marks by path id.
     */
    void setHotMapMarkData(Map<String, List<HotMapMark>> map);

    void clearPendingHotMapMark();

    void removePendingHotMapMark();

    boolean isHotMapTesting();

    void removeHotMapMark(HotMapMark mark, String key);

}
