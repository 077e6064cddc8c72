/*
 * Pairs one UserRole with its unread count and a selected flag, as a serializable bean. UserRole
 * extends the serializable BaseModel, so the nested role serializes along with it.
 */
package com.fennotor.intellectualpropertyan.bean.model;

import com.fennotor.intellectualpropertyan.bean.UserRole;

import java.io.Serializable;

/**
 * 某个角色的未读消息数。
 */
public class RoleMessageStatistic implements Serializable {

    private UserRole userRole;
    /**
     * This is a primitive int, 0 until set, and nothing here prevents negative counts.
     */
    private int unreadCount;
    private boolean selected;

    public UserRole getUserRole() {
        return userRole;
    }

    public void setUserRole(UserRole userRole) {
        this.userRole = userRole;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
