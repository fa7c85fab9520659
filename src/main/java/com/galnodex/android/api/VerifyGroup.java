package com.galnodex.android.api;

/**修改身份证认证信息
 *
 */
public class VerifyGroup {
    /**身份证Id*/
    private  String mId;
    /**手持身份证图片路径*/
    private String mIdCardGroup;
    /**是否新上传手持身份证*/
    private boolean mIsNewIdCardGroup;
    /**图片上传路径*/
    private String mUpServer;
    /**手持认证状态:WAITING=待审核,PASS=审核通过,REFUSE=审核拒绝*/
    private String mGroupValidate;
    /**手持认证状态描述*/
    private String mGroupValidateDesc;
    /**审核备注*/
    private String mAuditRemark;
    
    
    /**
     * @return the Id
     */
    public String getId() {
        // Holds the hand-held photo subset of VerifyCard's fields; the other card photos and
        // statuses are not carried here.
        return mId;
    }
    /**
     * @param Id the Id to set
     */
    public void setId(String id) {
        this.mId = id;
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
     * @return the IsNewIdCardGroup
     */
    public boolean isNewIdCardGroup() {
        // False until set.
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
        return mUpServer;
    }
    /**
     * @param mUpServer the mUpServer to set
     */
    public void setUpServer(String upServer) {
        this.mUpServer = upServer;
    }
    /**
     * @return the mGroupValidate
     */
    public String getGroupValidate() {
        // Any string is accepted; compare with "PASS".equals(...) so an unset null field gives
        // false.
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
     * @return the mAuditRemark
     */
    public String getAuditRemark() {
        // VerifyCard has a method of this name for the id-card remark and getGroupAuditRemark for
        // the hand-held one; copying between the classes must pick the right pair.
        return mAuditRemark;
    }
    /**
     * @param mAuditRemark the mAuditRemark to set
     */
    public void setAuditRemark(String auditRemark) {
        this.mAuditRemark = auditRemark;
    }
    

}
