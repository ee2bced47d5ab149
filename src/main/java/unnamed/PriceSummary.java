/*
 * Mutable holder of a PriceBean list and a count. The count is set separately and is not tied to
 * the list's size, and the list starts empty rather than null.
 */
package unnamed;

import com.huawei.acceptance.modulewifitool.model.PriceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 价格列表及其数量
 */
public class PriceSummary {

    private List<PriceBean> prices = new ArrayList<>();

    private int count;

    public List<PriceBean> getPrices() {
        return prices;
    }

    public int getCount() {
        return count;
    }

    public void setPrices(List<PriceBean> messages) {
        this.prices = messages;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
