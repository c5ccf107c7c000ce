package com.elrevan.mcd.vo.user;

/**
 * One item of the member's push list.
 * Only the element type of UserPushListVo; no caller reads its fields yet.
 */
public class UserPushItemVo {
}
