/*
 * Plain holder of one type's id, title and message count, with only getters and setters.
 */
package com.elrevan.mcd.vo.elrevan;

/**
 * One news type. msgId names the only message when msgCount is 1.
 */
public class ElreVanTypeItemVo {

    private String id;
    private String title;
    /**
     * An int, so a missing key leaves 0, unlike the String fields, which stay null.
     */
    private int msgCount;
    private String msgId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
}
