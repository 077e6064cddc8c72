/*
 * Turns one TagAliasBean request into exactly one JPush call. The alias flag takes priority over
 * action, and ACTION_SET replaces the tags. Every other action value, not only ACTION_ADD, adds
 * them, and the sequence number is passed through unchanged.
 */
package com.fennotor.intellectualpropertyan.jiguang;

import android.content.Context;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;

/**
 * Sends the JPush tag and alias operations the screens ask for: add (1) or set (2) the tags, or
 * the alias when isAliasAction is set.
 */
public class TagAliasOperatorHelper {

    private static final String TAG = "JIGUANG-TagAliasHelper";

    public static final int ACTION_ADD = 1;
    public static final int ACTION_SET = 2;

    /**
     * The single instance is created eagerly. The class holds no mutable state, so all callers can
     * share it.
     */
    private static final TagAliasOperatorHelper INSTANCE = new TagAliasOperatorHelper();

    public static TagAliasOperatorHelper getInstance() {
        return INSTANCE;
    }

    public void handleAction(Context context, int sequence, TagAliasBean tagAliasBean) {
        // A null request is logged and dropped without calling JPush.
        if (tagAliasBean == null) {
            Logger.w(TAG, "tagAliasBean was null");
            return;
        }
        // This is checked first, so when isAliasAction is true the action and tags are ignored.
        if (tagAliasBean.isAliasAction) {
            JPushInterface.setAlias(context, sequence, tagAliasBean.alias);
        } else if (tagAliasBean.action == ACTION_SET) {
            JPushInterface.setTags(context, sequence, tagAliasBean.tags);
        } else {
            JPushInterface.addTags(context, sequence, tagAliasBean.tags);
        }
    }

    public static class TagAliasBean {
        public int action;
        public Set<String> tags;
        public String alias;
        public boolean isAliasAction;
    }
}
