/*
 * Binds each licence import record to a row of item_license_record by writing its code, time and
 * result into the row's three text views, exactly as the record holds them.
 */
package com.huawei.acceptance.modulestation.licensen;

import android.content.Context;
import android.widget.TextView;

import com.huawei.acceptance.modulestation.R;
import com.huawei.acceptance.modulestation.bean.LicensenRecordResult;

import java.util.List;

import unnamed.CommonAdapter;
import unnamed.ViewHolder;

/**
 * The licence codes imported: code, time, result.
 */
public class ImportRecordAdapter extends CommonAdapter<LicensenRecordResult.DataDTO> {
    public ImportRecordAdapter(Context context, List<LicensenRecordResult.DataDTO> records) {
        super(context, records, R.layout.item_license_record);
    }

    /**
     * All three views are set on every bind, so a reused row keeps no text from an earlier record.
     */
    @Override
    public void convert(ViewHolder holder, LicensenRecordResult.DataDTO item) {
        ((TextView) holder.getView(R.id.tv_record_code)).setText(item.getCode());
        ((TextView) holder.getView(R.id.tv_record_time)).setText(item.getTime());
        ((TextView) holder.getView(R.id.tv_record_result)).setText(item.getResult());
    }
}
