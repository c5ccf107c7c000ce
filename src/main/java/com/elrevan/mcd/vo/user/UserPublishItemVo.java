package com.elrevan.mcd.vo.user;

/**
 * One item of the member's published list.
 * Only the element type of UserPublishListVo; no caller reads its fields yet.
 */
public class UserPublishItemVo {
}
