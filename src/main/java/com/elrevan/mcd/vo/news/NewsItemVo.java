package com.elrevan.mcd.vo.news;

/**
 * One news item of a news list.
 * Only the element type of NewsListVo; no caller reads its fields yet.
 */
public class NewsItemVo {
}
