package unnamed;

import com.huawei.acceptance.libcommon.toolbox.entity.MenuEntity;

/**
 * 监测菜单变化接口
 *
 */
public interface MenuListener {

    /**
     * 参数发生变化后执行操作
     *
     * @param menuEntity 当前更改参数参的对象
     */
    void onMenuChanged(MenuEntity menuEntity);

    /**
     * 执行参数选择后的操作
     *
     * @param menuEntity 当前更改参数参的对象
     */
    void onMenuSelected(MenuEntity menuEntity);
}
