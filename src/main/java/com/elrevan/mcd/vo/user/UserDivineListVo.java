/*
 * Holds one page of UserDivineItemVo entries in itemList with a total count; the two are set
 * separately and need not match.
 */
package com.elrevan.mcd.vo.user;

import java.util.List;

public class UserDivineListVo {
    private List<UserDivineItemVo> itemList;

    private int total;

    public List<UserDivineItemVo> getItemList() {
        return itemList;
    }

    public int getTotal() {
        return total;
    }

    public void setItemList(List<UserDivineItemVo> itemList) {
        this.itemList = itemList;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
