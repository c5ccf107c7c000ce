/*
 * Maps article audit status codes 0 to 4 to a display title and icon. matchOnStatus returns EMPTY
 * for unknown codes. EMPTY and RELEASE carry resId 0 rather than a drawable id.
 */
package com.elrevan.mcd.common;

import androidx.annotation.DrawableRes;

import com.elrevan.app.R;

import java.util.stream.Stream;

/**
 * 简单介绍: 文章审核状态
 */
public enum AuditStatus {

    EMPTY(0,"", 0),
    WAIT_AUDIT(1,"审核中", R.drawable.status_audit),
    RELEASE(2,"已发布", 0),
    REJECT(3,"已拒绝", R.drawable.status_reject),
    OFF_SHELF(4,"已下架", R.drawable.status_off_shelf);

    /**
     * 值
     */
    public int status;

    /**
     * 标题
     */
    public String title;

    /**
     * 图标 资源id
     */
    @DrawableRes
    public int resId;

    AuditStatus(int status, String title, int resId) {
        this.status = status;
        this.title = title;
        this.resId = resId;
    }

    /**
     * 根据code匹配 AuditStatus
     * @param status
     * @return
     */
    public static AuditStatus matchOnStatus(int status){

       // Linear search over the five constants; codes are distinct, so e.g. 3 gives REJECT and 9
       // falls through to EMPTY.
       return Stream.of(values())
               .filter(auditStatus -> auditStatus.getStatus() == status)
               .findFirst()
               .orElse(EMPTY);
    }


    public String getTitle() {
        return title;
    }

    public int getResId() {
        return resId;
    }

    public int getStatus() {
        return status;
    }

}
