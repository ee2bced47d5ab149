/*
 * Declares the calls a survey presenter makes back into its hosting screen. These cover point
 * tests, point and obstacle dialogs, and simulation or heat-map results. Each implementer decides
 * how these calls are carried out.
 */
package unnamed;

import com.huawei.acceptance.moduleplanner.bean.AppPointInfoDto;
import com.huawei.acceptance.moduleplanner.bean.GEEmulationResult;
import com.huawei.acceptance.moduleplanner.bean.Obstacle;
import com.huawei.acceptance.modulewifitool.module.quickacceptance.bean.HotMapMark;

import java.util.List;

/**
 * The screen that hosts a survey (SurveyPresenter): its dialogs, test state and simulation
 * pictures.
 */
public interface SurveyActionHandler {
    /**
     * 0 survey, 1 view only, 2 hot map test.
     */
    int getCurrentStatus();

    int getSequence();

    void initSequence();

    void startDoPoint(HotMapMark hotMapMark);

    void cancelTest();

    void stopTest();

    void hideProgressLayout();

    void dealProjectLongClick(HotMapMark hotMapMark, String key);

    void addHotMapMark(float x, float y);

    void showSitSurveyDialog(float x, float y);

    void showPointDialog(String pointId);

    /**
     * Takes the full point object, unlike showPointDialog, which takes only the point's id.
     */
    void showDeletePointDialog(AppPointInfoDto point);

    void deletePointSuccess();

    void showObstacleDialog(Obstacle obstacle, String key);

    void resetObstacleSettingDialog(Obstacle obstacle, int diff1, int diff2, int diff3);

    void showObstacleSettingDialog();

    void setVirPic(int resId);

    void hideIvVir();

    void showHeatMap(List<GEEmulationResult> list);

    /**
     * Receives four pictures as raw bytes in one call, so a caller must have all four before any
     * can be shown.
     */
    void showSimulationPic(byte[] pic1, byte[] pic2, byte[] pic3, byte[] pic4);

    void showSimulationFailDialog();

    void emulationAction();

    void notifyUIStatus();

    void showGenerate();

    void refreshPreview();

    /**
     * 1 no scan result, 2 no valid RSSI.
     */
    void onError(int code);
}
