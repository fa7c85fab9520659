package com.galnodex.android.api;

/**
 * 身份验证信息
 *
 */
public class VerifyCard {
    /**身份证Id*/
    private String mId;
    /**身份证正面图片路径*/
    private String mIdCardFront;
    /**身份证反面图片路径*/
    private String mIdCardBack;
    /**手持身份证图片路径*/
    private String mIdCardGroup;
    /**是否新上传身份证正面*/
    private boolean mIsNewIdCardFront;
    /**是否新上传二代证反面*/
    private boolean mIsNewIdCardBack;
    /**是否新上传手持身份证*/
    private boolean mIsNewIdCardGroup;
    /**图片上传类型*/
    private String mUpServer;
    /**身份证认证状态:WAITING=待审核,PASS=审核通过,REFUSE=审核拒绝*/
    private String mIdCardValidate;
    /**身份证认证状态描述*/
    private String mIdCardValidateDesc;
    /**审核备注*/
    private String mAuditRemark;
    /**手持认证状态:WAITING=待审核,PASS=审核通过,REFUSE=审核拒绝*/
    private String mGroupValidate;
    /**手持认证状态描述*/
    private String mGroupValidateDesc;
    /**手持审核备注*/
    private String mGroupAuditRemark;
    
    
    /**
     * @return the Id
     */
    public String getId() {
        // The id is a String, so it is kept exactly as received, leading zeros included.
        return mId;
    }
    /**
     * @param Id the Id to set
     */
    public void setId(String id) {
        this.mId = id;
    }
    /**
     * @return the IdCardFront
     */
    public String getIdCardFront() {
        // Paths for the three photos are stored as given; nothing here checks they exist.
        return mIdCardFront;
    }
    /**
     * @param mIdCardFront the mIdCardFront to set
     */
    public void setIdCardFront(String idCardFront) {
        this.mIdCardFront = idCardFront;
    }
    /**
     * @return the IdCardBack
     */
    public String getIdCardBack() {
        return mIdCardBack;
    }
    /**
     * @param mIdCardBack the mIdCardBack to set
     */
    public void setIdCardBack(String idCardBack) {
        this.mIdCardBack = idCardBack;
    }
    /**
     * @return the IdCardGroup
     */
    public String getIdCardGroup() {
        return mIdCardGroup;
    }
    /**
     * @param mIdCardGroup the mIdCardGroup to set
     */
    public void setIdCardGroup(String idCardGroup) {
        this.mIdCardGroup = idCardGroup;
    }
    /**
     * @return the IsNewIdCardFront
     */
    public boolean isNewIdCardFront() {
        // False by default; a fresh object reports no new upload until the setter runs.
        return mIsNewIdCardFront;
    }
    /**
     * @param mIsNewIdCardFront the mIsNewIdCardFront to set
     */
    public void setNewIdCardFront(boolean isNewIdCardFront) {
        this.mIsNewIdCardFront = isNewIdCardFront;
    }
    /**
     * @return the IsNewIdCardBack
     */
    public boolean isNewIdCardBack() {
        return mIsNewIdCardBack;
    }
    /**
     * @param mIsNewIdCardBack the mIsNewIdCardBack to set
     */
    public void setNewIdCardBack(boolean isNewIdCardBack) {
        this.mIsNewIdCardBack = isNewIdCardBack;
    }
    /**
     * @return the IsNewIdCardGroup
     */
    public boolean isNewIdCardGroup() {
        return mIsNewIdCardGroup;
    }
    /**
     * @param mIsNewIdCardGroup the mIsNewIdCardGroup to set
     */
    public void setNewIdCardGroup(boolean isNewIdCardGroup) {
        this.mIsNewIdCardGroup = isNewIdCardGroup;
    }
    /**
     * @return the UpServer
     */
    public String getUpServer() {
        // Free text, null until set; nothing here checks it.
        return mUpServer;
    }
    /**
     * @param mUpServer the mUpServer to set
     */
    public void setUpServer(String upServer) {
        this.mUpServer = upServer;
    }
    /**
     * @return the mIdCardValidate
     */
    public String getIdCardValidate() {
        // One of WAITING, PASS or REFUSE per the field note, but any string is accepted; compare
        // with "PASS".equals(getIdCardValidate()) so a null field gives false, not an exception.
        return mIdCardValidate;
    }
    /**
     * @param mIdCardValidate the mIdCardValidate to set
     */
    public void setIdCardValidate(String idCardValidate) {
        this.mIdCardValidate = idCardValidate;
    }
    /**
     * @return the mIdCardValidateDesc
     */
    public String getIdCardValidateDesc() {
        // Set independently of getIdCardValidate(); nothing here keeps the two in step.
        return mIdCardValidateDesc;
    }
    /**
     * @param mIdCardValidateDesc the mIdCardValidateDesc to set
     */
    public void setIdCardValidateDesc(String idCardValidateDesc) {
        this.mIdCardValidateDesc = idCardValidateDesc;
    }
    /**
     * @return the mAuditRemark
     */
    public String getAuditRemark() {
        return mAuditRemark;
    }
    /**
     * @param mAuditRemark the mAuditRemark to set
     */
    public void setAuditRemark(String auditRemark) {
        this.mAuditRemark = auditRemark;
    }
    /**
     * @return the mGroupValidate
     */
    public String getGroupValidate() {
        // Same three states as the id-card status, tracked on its own; one can be PASS while the
        // other is REFUSE.
        return mGroupValidate;
    }
    /**
     * @param mGroupValidate the mGroupValidate to set
     */
    public void setGroupValidate(String groupValidate) {
        this.mGroupValidate = groupValidate;
    }
    /**
     * @return the mGroupValidateDesc
     */
    public String getGroupValidateDesc() {
        return mGroupValidateDesc;
    }
    /**
     * @param mGroupValidateDesc the mGroupValidateDesc to set
     */
    public void setGroupValidateDesc(String groupValidateDesc) {
        this.mGroupValidateDesc = groupValidateDesc;
    }
    /**
     * @return the mGroupAuditRemark
     */
    public String getGroupAuditRemark() {
        // The hand-held remark; the id-card remark is getAuditRemark, and VerifyGroup uses
        // getAuditRemark for its own remark.
        return mGroupAuditRemark;
    }
    /**
     * @param mGroupAuditRemark the mGroupAuditRemark to set
     */
    public void setGroupAuditRemark(String groupAuditRemark) {
        this.mGroupAuditRemark = groupAuditRemark;
    }
    
}
