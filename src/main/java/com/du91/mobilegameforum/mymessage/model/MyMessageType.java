/*
 * Names the four my-message tabs, each with a label that toString returns instead of the constant
 * name, so FRIEND prints as "interactive".
 */
package com.du91.mobilegameforum.mymessage.model;

/**
 * 我的消息枚举
 *
 */
public enum MyMessageType {

    SYSTEM("system"),
    PM("pm"),
    MYPOST("mypost"),
    FRIEND("interactive");

    private String label;

    MyMessageType(String label) {
        this.label = label;
    }

    @Override
    public final String toString() {
        return label;
    }
}
