/*
 * Dialog showing a title and a list of string choices, tracking one selected position and
 * reporting it to an OnSelectListener when confirm is tapped. onCreate sets the layout, then
 * setupViews binds the title, list, confirm and cancel views. Tapping a row updates selected and
 * the adapter's highlighted position. Cancel dismisses without calling the listener. Static
 * accessors let other code read the adapter and listener and read or write the selection.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.modulewifitool.R;

import java.util.ArrayList;
import java.util.List;

public class SingleChoiceDialog extends Dialog {
    private ListView listView;
    private Context context;
    private String title;
    /**
     * This initial list is replaced by the constructor's list, which is stored by reference.
     */
    private List<String> items = new ArrayList<>(16);
    private int selected = 0;
    private ItemAdapter2 adapter;
    private OnSelectListener listener;
    private TextView titleView;

    public SingleChoiceDialog(Context context, String title, List<String> items, int selected, OnSelectListener listener) {
        super(context, R.style.dialog);
        this.context = context;
        this.title = title;
        this.items = items;
        this.selected = selected;
        this.listener = listener;
        items.size();
    }

    static ItemAdapter2 getAdapter(SingleChoiceDialog dialog) {
        return dialog.adapter;
    }

    static OnSelectListener getListener(SingleChoiceDialog dialog) {
        return dialog.listener;
    }

    static int getSelected(SingleChoiceDialog dialog) {
        return dialog.selected;
    }

    static void setSelected(SingleChoiceDialog dialog, int selected) {
        dialog.selected = selected;
    }

    private void setupViews() {
        titleView = findViewById(R.id.tv_title);
        titleView.setText(title);

        listView = findViewById(R.id.dialog_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The null check covers clicks arriving before adapter is assigned a few lines
                // below.
                if (adapter != null) {
                    selected = position;
                    adapter.setSelectedPosition(selected);
                }
            }
        });
        // The adapter is seeded with the constructor's selected index, so the initial highlight
        // matches it.
        adapter = new ItemAdapter2(context, items, selected);
        listView.setAdapter(adapter);

        TextView textView = findViewById(R.id.tv_confirm);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the last tapped position, or the constructor's index if no row was
                // tapped, then closes the dialog.
                listener.onSelect(selected);
                dismiss();
            }
        });
        TextView cancelTv = findViewById(R.id.tv_cancel);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupViews, because findViewById looks up views in it.
        setContentView(R.layout.dialog_common_single_choose);
        setupViews();
    }

    public interface OnSelectListener {
        void onSelect(int position);
    }
}
