/*
 * Gson fills the fields by name, and a missing key keeps the Java default, so {} or new
 * WheatInfoBean() gives an empty seat.
 */
package com.gj.rong.model;

/**
 * A seat of the voice room, read by Gson.
 */
public class WheatInfoBean {
    private String uid;
    private int type;
    private String nickname;
    private String avatar;
    private String familyFrame;
    private long charm;
    private int micStatus;
    private boolean speaking;

    public String getUid() {
        // Only uid is guarded: null reads as an empty string, which is how an empty seat is
        // recognised.
        return uid == null ? "" : uid;
    }

    public int getType() {
        return type;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getFamilyFrame() {
        return familyFrame;
    }

    public long getCharm() {
        return charm;
    }

    public int getMicStatus() {
        return micStatus;
    }

    public boolean isSpeaking() {
        return speaking;
    }
}
