package com.elrevan.mcd.vo.news;

/**
 * One news type of a type list. Only named as the element type of NewsTypeListVo and
 * FirstPageDataVo (ScriptureTypeItemVo extends it); no caller reads its fields yet.
 */
public class NewsTypeItemVo {
}
