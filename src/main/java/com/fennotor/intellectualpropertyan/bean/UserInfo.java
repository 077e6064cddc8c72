/*
 * Mutable account bean that extends BaseModel. Besides the profile fields, it carries extra values
 * used when an account is created or changed, such as the new password and the verification
 * values. It nests an Avatar and a list of UserRole entries, and its accessors only read and write
 * fields.
 */
package com.fennotor.intellectualpropertyan.bean;

import com.fennotor.intellectualpropertyan.bean.model.Avatar;
import com.fennotor.intellectualpropertyan.bean.model.BaseModel;
import java.util.List;

/**
 * 用户信息：账号、注册与修改时提交的字段，以及服务器返回的资料和角色。
 */
public class UserInfo extends BaseModel {

    private String telephone;
    private String username;
    private String password;
    /**
     * The field and both of its accessors spell the name newPasswrod. Rename all three together,
     * since any name-based mapping sees this spelling.
     */
    private String newPasswrod;
    private String identifyingCode;
    private String verifyToken;
    private String verifyData;
    private String realname;
    /**
     * This is a boxed Integer, so an unset sex stays null instead of 0. sexName is a separate
     * string, and nothing here converts between the two.
     */
    private Integer sex;
    private String sexName;
    /**
     * Kept as a String, and no date format is checked here.
     */
    private String birthday;
    private String email;
    /**
     * getAvatar returns the stored Avatar object itself, not a copy, so changes made through it
     * show up in this UserInfo.
     */
    private Avatar avatar;
    /**
     * The setter stores the given list reference and the getter returns it as is, so it stays null
     * if never set.
     */
    private List<UserRole> userRoles;

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNewPasswrod() {
        return newPasswrod;
    }

    public void setNewPasswrod(String newPasswrod) {
        this.newPasswrod = newPasswrod;
    }

    public String getIdentifyingCode() {
        return identifyingCode;
    }

    public void setIdentifyingCode(String identifyingCode) {
        this.identifyingCode = identifyingCode;
    }

    public String getVerifyToken() {
        return verifyToken;
    }

    public void setVerifyToken(String verifyToken) {
        this.verifyToken = verifyToken;
    }

    public String getVerifyData() {
        return verifyData;
    }

    public void setVerifyData(String verifyData) {
        this.verifyData = verifyData;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getSexName() {
        return sexName;
    }

    public void setSexName(String sexName) {
        this.sexName = sexName;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Avatar getAvatar() {
        return avatar;
    }

    public void setAvatar(Avatar avatar) {
        this.avatar = avatar;
    }

    public List<UserRole> getUserRoles() {
        return userRoles;
    }

    public void setUserRoles(List<UserRole> userRoles) {
        this.userRoles = userRoles;
    }
}
