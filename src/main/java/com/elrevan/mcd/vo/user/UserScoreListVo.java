/*
 * Holds one page of UserScoreItemVo entries in itemList with a total count; the two are set
 * separately and can disagree.
 */
package com.elrevan.mcd.vo.user;

import java.util.List;

public class UserScoreListVo {

    private List<UserScoreItemVo> itemList;

    private int total;

    public List<UserScoreItemVo> getItemList() {
        return itemList;
    }

    public int getTotal() {
        return total;
    }

    public void setItemList(List<UserScoreItemVo> itemList) {
        this.itemList = itemList;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
