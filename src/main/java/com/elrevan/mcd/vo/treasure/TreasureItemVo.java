package com.elrevan.mcd.vo.treasure;

/**
 * One item of a treasure list.
 * Only the element type of TreasureListVo; no caller reads its fields yet.
 */
public class TreasureItemVo {
}
