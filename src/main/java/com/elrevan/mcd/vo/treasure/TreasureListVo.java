/*
 * Holds one page of TreasureItemVo entries in itemList with a total count; the two are set
 * separately and can disagree.
 */
package com.elrevan.mcd.vo.treasure;

import java.util.List;

public class TreasureListVo {
    private List<TreasureItemVo> itemList;

    private int total;

    public List<TreasureItemVo> getItemList() {
        return itemList;
    }

    public int getTotal() {
        return total;
    }

    public void setItemList(List<TreasureItemVo> itemList) {
        this.itemList = itemList;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
