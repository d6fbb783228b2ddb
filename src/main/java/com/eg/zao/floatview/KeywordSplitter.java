/*
 * Splits a marker pattern at its first asterisk into a start flag and an end flag, which are kept
 * on one shared, lazily created instance for later readers.
 */
package com.eg.zao.floatview;

import com.eg.zao.floatball.libarary.util.DebugLog;

public class KeywordSplitter {
    private static KeywordSplitter instance;
    private String startFlag;
    private String endFlag;

    private KeywordSplitter() {
        // 私有构造函数，防止外部实例化
    }

    /**
     * Creates the single instance on the first call, checking again under the class lock.
     */
    public static KeywordSplitter getInstance() {
        if (instance == null) {
            synchronized (KeywordSplitter.class) {
                if (instance == null) {
                    instance = new KeywordSplitter();
                }
            }
        }
        return instance;
    }

    /**
     * Only the first '*' splits the input: "[[[[*]]]]" gives "[[[[" and "]]]]", and "a*b*c" gives
     * "a" and "b*c". Without a '*', both flags keep their previous values, which are null before
     * any split. A null input throws NullPointerException at indexOf.
     */
    public void split(String input) {
        int starIndex = input.indexOf('*');

        if (starIndex != -1) {
            String beforeStar = input.substring(0, starIndex).trim(); // 获取*之前的字符串
            String afterStar = input.substring(starIndex + 1).trim(); // 获取*之后的字符串
            setStartFlag(beforeStar);
            setEndFlag(afterStar);
            DebugLog.log("*之前的字符串: \"" + beforeStar + "\"");
            DebugLog.log("*之后的字符串: \"" + afterStar + "\"");
        } else {
            DebugLog.log("字符串中没有找到'*'。");
        }
    }

    public String getStartFlag() {
        return startFlag;
    }

    public void setStartFlag(String startFlag) {
        this.startFlag = startFlag;
    }

    public String getEndFlag() {
        return endFlag;
    }

    public void setEndFlag(String endFlag) {
        this.endFlag = endFlag;
    }
}
