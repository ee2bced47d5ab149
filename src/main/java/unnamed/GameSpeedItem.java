package unnamed;

import com.huawei.acceptance.datacommon.database.bean.GameSpeedTitle;

/**
 * One row of the game speed history list: a stored run and whether it is selected.
 */
public class GameSpeedItem {
    private boolean selected;

    private GameSpeedTitle title;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public GameSpeedTitle getTitle() {
        return title;
    }

    public void setTitle(GameSpeedTitle title) {
        this.title = title;
    }
}
