package com.huawei.acceptance.modulestation.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.modulestation.bean.DealerInfoBean;
import com.huawei.acceptance.modulestation.bean.PackageStoreInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The package catalogue (assets/package_store.json: stores, their package types, each package's
 * devices and prices) and the dealer list (assets/dealer_info.json: the dealers of each province
 * and the dealer shown where a province has none), read from the files bundled with the app.
 */
public final class DealerUtils {
    private static final String STORE_FILE = "package_store.json";

    private static final String DEALER_FILE = "dealer_info.json";

    private static final Pattern PHONE = Pattern.compile("^[0-9+\\-]{5,20}$");

    private static final Gson GSON = new Gson();

    private DealerUtils() {
    }

    /**
     * The stores of the catalogue, in its order.
     */
    public static List<PackageStoreInfo> getPackageStores(Context context) {
        List<PackageStoreInfo> stores = read(context, STORE_FILE,
            new TypeToken<List<PackageStoreInfo>>() { }.getType());
        return stores == null ? new ArrayList<>() : stores;
    }

    /**
     * The store with this title and cloud flag, or null.
     */
    public static PackageStoreInfo getPackageStoreInfo(Context context, String title, boolean cloud) {
        for (PackageStoreInfo store : getPackageStores(context)) {
            if (title.equals(store.getTitle()) && store.isCloud() == cloud) {
                return store;
            }
        }
        return null;
    }

    /**
     * The catalogue package with this id, from whichever store and type holds it, or null.
     */
    public static PackageStoreInfo.PackageTypeInfo.PackageInfo getPackageInfo(Context context, String pkId) {
        for (PackageStoreInfo store : getPackageStores(context)) {
            for (PackageStoreInfo.PackageTypeInfo type : store.getList()) {
                for (PackageStoreInfo.PackageTypeInfo.PackageInfo info : type.getList()) {
                    if (info.getPkID().equals(pkId)) {
                        return info;
                    }
                }
            }
        }
        return null;
    }

    /**
     * One entry per province that the dealer list names, in its order.
     */
    public static List<DealerInfoBean> getProvinceList(Context context) {
        Map<String, DealerInfoBean> provinces = new LinkedHashMap<>();
        for (DealerInfoBean dealer : getDealers(context)) {
            provinces.putIfAbsent(dealer.getProvince(), dealer);
        }
        return new ArrayList<>(provinces.values());
    }

    /**
     * The dealers of a province.
     */
    public static List<DealerInfoBean> getDealersByProvince(Context context, String province) {
        List<DealerInfoBean> dealers = new ArrayList<>();
        for (DealerInfoBean dealer : getDealers(context)) {
            if (dealer.getProvince().equals(province)) {
                dealers.add(dealer);
            }
        }
        return dealers;
    }

    /**
     * The dealer that answers for a province without one of its own, shown under that province.
     */
    public static DealerInfoBean getDefaultDealerInfo(String province) {
        JsonObject file = read(SingleApplication.getInstance().getApplicationContext(), DEALER_FILE, JsonObject.class);
        DealerInfoBean dealer = file == null ? new DealerInfoBean()
            : GSON.fromJson(file.get("default"), DealerInfoBean.class);
        dealer.setProvince(province);
        return dealer;
    }

    /**
     * The text with the icon (a gold or silver dealer mark) after it.
     */
    public static CharSequence getTitleWithIcon(String title, Drawable icon) {
        SpannableString text = new SpannableString(title + "  ");
        if (icon != null) {
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            text.setSpan(new ImageSpan(icon), text.length() - 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    /**
     * The introduction with each paragraph indented by two full-width spaces.
     */
    public static String formatIntroduction(String introduction) {
        StringBuilder text = new StringBuilder();
        for (String paragraph : introduction.split("\n")) {
            text.append(text.length() == 0 ? "" : "\n").append("\u3000\u3000").append(paragraph.trim());
        }
        return text.toString();
    }

    /**
     * Digits with an optional leading + and dashes, 5 to 20 of them.
     */
    public static boolean isPhoneValid(String phone) {
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    /**
     * Makes a list inside a scroll view as tall as all its rows.
     */
    public static void setListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    private static List<DealerInfoBean> getDealers(Context context) {
        JsonObject file = read(context, DEALER_FILE, JsonObject.class);
        if (file == null) {
            return new ArrayList<>();
        }
        return GSON.fromJson(file.get("dealers"), new TypeToken<List<DealerInfoBean>>() { }.getType());
    }

    private static <T> T read(Context context, String name, java.lang.reflect.Type type) {
        try (InputStream in = context.getAssets().open(name);
            Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return GSON.fromJson(reader, type);
        } catch (IOException e) {
            AppLogger.getInstance().log("error", "read " + name + " error");
            return null;
        }
    }
}
