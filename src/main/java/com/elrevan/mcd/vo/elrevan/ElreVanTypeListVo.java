/*
 * Holds one page of ElreVanTypeItemVo entries with a total count; the two are set separately, so
 * total need not equal the list size.
 */
package com.elrevan.mcd.vo.elrevan;

import java.util.List;

public class ElreVanTypeListVo {
    private List<ElreVanTypeItemVo> list;

    private int total;

    public List<ElreVanTypeItemVo> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<ElreVanTypeItemVo> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
