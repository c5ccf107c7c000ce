package com.elrevan.mcd.vo.user;

/**
 * One item of the member's score list.
 * Only the element type of UserScoreListVo; no caller reads its fields yet.
 */
public class UserScoreItemVo {
}
