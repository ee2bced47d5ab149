/*
 * Stores and reads the speed and signal samples of a stability test through the generic
 * LeaderApDao, tying each sample to the record title it belongs to.
 */
package unnamed;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.bean.RecordTitleInfo;
import com.huawei.acceptance.datacommon.database.bean.SpeedAndStrengthInfo;

import java.util.List;

/**
 * DAO of the speed and signal samples of a stability test.
 */
public class SpeedRecordDao extends LeaderApDao<SpeedAndStrengthInfo> {
    public SpeedRecordDao(Context context) {
        super(context, SpeedAndStrengthInfo.class);
    }

    public void insertSpeedRecord(SpeedAndStrengthInfo info) {
        insert(info);
    }

    public List<SpeedAndStrengthInfo> queryByRecordTitle(RecordTitleInfo title) {
        // Selects the samples whose title_id column equals the given title's id.
        return queryByField("title_id", title.getId());
    }
}
