package com.elrevan.mcd.vo.user;

/**
 * One item of the member's divine list.
 * Only the element type of UserDivineListVo; no caller reads its fields yet.
 */
public class UserDivineItemVo {
}
