package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.acceptance.datacommon.database.bean.ServerModel;

import java.util.List;

/**
 * Rows of the speed test server list: sponsor, place and distance.
 */
public class ServerListAdapter extends BaseAdapter {
    private final Context context;

    private List<ServerModel> servers;

    public ServerListAdapter(Context context, List<ServerModel> servers) {
        this.context = context;
        this.servers = servers;
    }

    public void setData(List<ServerModel> servers) {
        this.servers = servers;
    }

    @Override
    public int getCount() {
        return servers.size();
    }

    @Override
    public Object getItem(int position) {
        return servers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        ServerModel server = servers.get(position);
        String distance = server.getDistance() == null ? "" : " " + Math.round(server.getDistance()) + " km";
        view.setText(server.getSponsor() + " (" + server.getName() + ")" + distance);
        return view;
    }
}
