/*
 * Holds one user's profile, VIP data and session id as a plain Serializable bean. Saved logins
 * come back as this type, and other helpers read it. AuthHelper decides login from id and sku VIP
 * from userVipEntity. LoginInfoHelper copies id, username, mobile and picUrl into a fresh instance
 * and serialises it with Gson. UserHelper picks mobile or email as the account. Every field starts
 * at zero or null until it is set.
 */
package duia.duiaapp.login.core.model;

import java.io.Serializable;

/**
 * 登录用户信息
 */
public class UserInfoEntity implements Serializable {
    /**
     * 0 stands for nobody: AuthHelper counts a login only when the saved user's id is above 0, and
     * its empty fallback entity keeps 0.
     */
    private int id;
    private String username;
    /**
     * UserHelper uses this as the sign-in account when it is non-empty, and otherwise falls back
     * to email.
     */
    private String mobile;
    /**
     * LoginUserInfoHelper.updatePw sends a new password to LoginDbWriter instead of setting this
     * field.
     */
    private String password;
    private String qqNum;
    private String sex;
    private long registDate;
    /**
     * Whole-account VIP value. AuthHelper.setVipState changes it only while a pending user exists,
     * and per-sku status lives in userVipEntity.
     */
    private int vip;
    private String picUrl;
    private String profession;
    private String userAddress;
    /**
     * LoginUserInfoHelper.getStudentId reads this field, but setStudentId writes through
     * LoginDbWriter and not here.
     */
    private int studentId;
    private String studentName;
    /**
     * Used as the account only when mobile is empty; null then becomes "".
     */
    private String email;
    private String birthday;
    private int adminId;
    private int type;
    private String sid;
    /**
     * When this is null, no sku counts as VIP: AuthHelper.isSkuVip returns false without it.
     */
    private UserVipEntity userVipEntity;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getQqNum() {
        return qqNum;
    }

    public void setQqNum(String qqNum) {
        this.qqNum = qqNum;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public long getRegistDate() {
        return registDate;
    }

    public void setRegistDate(long registDate) {
        this.registDate = registDate;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getAdminId() {
        return adminId;
    }

    public void setAdminId(int adminId) {
        this.adminId = adminId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public UserVipEntity getUserVipEntity() {
        return userVipEntity;
    }

    public void setUserVipEntity(UserVipEntity userVipEntity) {
        this.userVipEntity = userVipEntity;
    }
}
