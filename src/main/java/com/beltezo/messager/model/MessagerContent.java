/*
 * Abstract base for message content that records who sent it, an avatar, and a send status. Only a
 * from value of 0 counts as mine; setMine writes 0 or 1, while setFrom stores any int. Status uses
 * 1 for success, -1 for fail and 0 for ongoing. A new object therefore reads as ongoing, and a
 * value set through setStatus outside these three makes all three checks false.
 */
package com.beltezo.messager.model;

/**
 * 具体消息内容
 */
public abstract class MessagerContent extends MessagerItem {

    private int from;

    private String avatar;

    private int status;
    /**
     * 消息发送状态
     */
    private static final int SEND_SUCCESS = 1;
    private static final int SEND_FAIL = -1;
    private static final int SEND_ONGOING = 0;

    protected MessagerContent() {

    }

    /**
     * 消息是否来自我
     */
    public boolean isMine() {
        return from == 0;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from){
        this.from = from;
    }

    public void setMine(boolean isMine) {
        this.from = isMine ? 0 : 1;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }


    public void setSendOngoing() {
        status = SEND_ONGOING;
    }

    public void setSendSuccess() {
        status = SEND_SUCCESS;
    }

    public void setSendFail() {
        status = SEND_FAIL;
    }

    public boolean isSendOngoing() {
        return status == SEND_ONGOING;
    }

    public boolean isSendSuccess() {
        return status == SEND_SUCCESS;
    }

    public boolean isSendFail() {
        return status == SEND_FAIL;
    }


    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
