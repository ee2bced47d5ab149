package unnamed;

import com.huawei.acceptance.moduleoperation.leaderap.adapter.UserInfoAdapter;

/**
 * 把用户数据添加到黑名单的回调
 */
public interface StaBlackListCallback {
    //把用户数据添加到黑名单
    void setToStaBlackList(UserInfoAdapter adapter, StationInfo ssidBean);
}
