/*
 * Holds one company's registration, legal-person, agent, location and status details as strings,
 * and lets them travel between Android components as a Parcelable. Values come in through the
 * setters, or through CREATOR, which rebuilds an instance by reading the parcel in exactly the
 * order writeToParcel wrote it. That shared order is the only contract between the two methods,
 * because a Parcel carries no field names. All 23 fields are Strings, so a null field comes back
 * as null after the round trip.
 */
package com.sytalix.finance.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * There is no explicit constructor, so CREATOR starts from the implicit no-argument one, and each
 * field stays null until its setter runs.
 */
public class CompanyBean implements Parcelable{
    /*公司名称*/
    private String compName;
    /*公司地址*/
    private String address;
    /*营业执照号码*/
    private String creditCode;
    /*营业范围*/
    private String businessScope;
    /*营业期限*/
    private String businessTerm;
    /*法人姓名*/
    private String lealPerson;
    /*法人身份证号*/
    private String lealIdCard;
    /*法人身份证有效期*/
    private String lealIdCardValid;
    /*法人手机号码*/
    private String lealPhone;
    /*经办人姓名*/
    private String agentPerson;
    /*公司类型中文*/
    private String compType;
    /*是否认证*/
    private String isInfo;
    /*账号 手机号码*/
    private String loginName;
    /*经办人电话号码*/
    private String agentPhone;
    /*是否正常状态*/
    private String personStatus;
    /*公司行业*/
    private String compTrade;
    /*注册企业和运营企业关系*/
    private String relation;
    /**
     * The parcel order is not this declaration order, so writeToParcel and createFromParcel, not
     * this list, define the layout. For example, lealPhone is declared ninth but written and read
     * twenty-first.
     */
    private String province;
    private String city;
    private String district;
    private String userCompInfo;
    private String businessTermType;
    private String lealIdCardValidType;


    /**
     * Each accessor in this class reads or writes its field with no checks. A setter accepts null,
     * and that null is written to the parcel as given.
     */
    public String getLealIdCardValidType() {
        return lealIdCardValidType;
    }

    public void setLealIdCardValidType(String lealIdCardValidType) {
        this.lealIdCardValidType = lealIdCardValidType;
    }

    public String getLealPhone() {
        return lealPhone;
    }

    public void setLealPhone(String lealPhone) {
        this.lealPhone = lealPhone;
    }

    public String getBusinessTermType() {
        return businessTermType;
    }

    public void setBusinessTermType(String businessTermType) {
        this.businessTermType = businessTermType;
    }

    public String getUserCompInfo() {
        return userCompInfo;
    }

    public void setUserCompInfo(String userCompInfo) {
        this.userCompInfo = userCompInfo;
    }

    public String getCompType() {
        return compType;
    }

    public void setCompType(String compType) {
        this.compType = compType;
    }

    public String getIsInfo() {
        return isInfo;
    }

    public void setIsInfo(String isInfo) {
        this.isInfo = isInfo;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getCompName() {
        return compName;
    }

    public void setCompName(String compName) {
        this.compName = compName;
    }

    public String getCreditCode() {
        return creditCode;
    }

    public void setCreditCode(String creditCode) {
        this.creditCode = creditCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBusinessScope() {
        return businessScope;
    }

    public void setBusinessScope(String businessScope) {
        this.businessScope = businessScope;
    }

    public String getBusinessTerm() {
        return businessTerm;
    }

    public void setBusinessTerm(String businessTerm) {
        this.businessTerm = businessTerm;
    }

    public String getLealPerson() {
        return lealPerson;
    }

    public void setLealPerson(String lealPerson) {
        this.lealPerson = lealPerson;
    }

    public String getLealIdCard() {
        return lealIdCard;
    }

    public void setLealIdCard(String lealIdCard) {
        this.lealIdCard = lealIdCard;
    }

    public String getLealIdCardValid() {
        return lealIdCardValid;
    }

    public void setLealIdCardValid(String lealIdCardValid) {
        this.lealIdCardValid = lealIdCardValid;
    }

    public String getPersonStatus() {
        return personStatus;
    }

    public void setPersonStatus(String personStatus) {
        this.personStatus = personStatus;
    }

    public String getAgentPerson() {
        return agentPerson;
    }

    public void setAgentPerson(String agentPerson) {
        this.agentPerson = agentPerson;
    }

    public String getAgentPhone() {
        return agentPhone;
    }

    public void setAgentPhone(String agentPhone) {
        this.agentPhone = agentPhone;
    }

    public String getCompTrade() {
        return compTrade;
    }

    public void setCompTrade(String compTrade) {
        this.compTrade = compTrade;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors, which is the
        // only content flag Parcelable defines.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(isInfo);
        dest.writeString(loginName);
        dest.writeString(compName);
        dest.writeString(creditCode);
        dest.writeString(address);
        dest.writeString(businessScope);
        dest.writeString(businessTerm);
        dest.writeString(lealPerson);
        dest.writeString(lealIdCard);
        dest.writeString(lealIdCardValid);
        dest.writeString(personStatus);
        dest.writeString(agentPerson);
        dest.writeString(agentPhone);
        dest.writeString(compType);
        dest.writeString(compTrade);
        dest.writeString(relation);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeString(userCompInfo);
        dest.writeString(lealPhone);
        dest.writeString(businessTermType);
        // This is the last slot. A new field goes after it and must be read after
        // setLealIdCardValidType.
        dest.writeString(lealIdCardValidType);

    }

    /**
     * Parcelable requires this: Android finds the static CREATOR field by name to rebuild
     * CompanyBean from a parcel or to allocate arrays of it.
     */
    public static final Creator<CompanyBean> CREATOR = new Creator<CompanyBean>() {
        @Override
        public CompanyBean createFromParcel(Parcel source) {
            CompanyBean bean = new CompanyBean();
            bean.setIsInfo(source.readString());
            bean.setLoginName(source.readString());
            bean.setCompName(source.readString());
            bean.setCreditCode(source.readString());
            bean.setAddress(source.readString());
            bean.setBusinessScope(source.readString());
            bean.setBusinessTerm(source.readString());
            bean.setLealPerson(source.readString());
            bean.setLealIdCard(source.readString());
            bean.setLealIdCardValid(source.readString());
            bean.setPersonStatus(source.readString());
            bean.setAgentPerson(source.readString());
            bean.setAgentPhone(source.readString());
            bean.setCompType(source.readString());
            bean.setCompTrade(source.readString());
            bean.setRelation(source.readString());
            bean.setProvince(source.readString());
            bean.setCity(source.readString());
            bean.setDistrict(source.readString());
            bean.setUserCompInfo(source.readString());
            bean.setLealPhone(source.readString());
            bean.setBusinessTermType(source.readString());
            bean.setLealIdCardValidType(source.readString());
            return bean;
        }

        @Override
        public CompanyBean[] newArray(int size) {
            return new CompanyBean[size];
        }
    };
}
