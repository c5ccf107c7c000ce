/*
 * Holds one page of UserPublishItemVo entries in itemList with a total count; the two are set
 * separately and need not match.
 */
package com.elrevan.mcd.vo.user;

import java.util.List;

public class UserPublishListVo {
    private List<UserPublishItemVo> itemList;

    private int total;

    public List<UserPublishItemVo> getItemList() {
        return itemList;
    }

    public int getTotal() {
        return total;
    }

    public void setItemList(List<UserPublishItemVo> itemList) {
        this.itemList = itemList;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
