/*
 * Gson target for one user's profile: address lines, city, state, zip, country, name,
 * organization, phone, description, mail, thumbnail and uid, all held as strings. The
 * @SerializedName annotations tie the Java field names to the snake_case keys in the JSON. Every
 * field carries @Expose, so the mapping still holds when Gson is built to skip unexposed fields.
 */
package com.tortevex.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserDetailBean
{
    @Expose
    @SerializedName("field_address")
    private String fieldAddress;
    /**
     * The JSON key ends in an underscore ("field_address_2_"), so this mapping must match the key
     * exactly or the value stays null.
     */
    @Expose
    @SerializedName("field_address_2_")
    private String fieldAddress2;
    @Expose
    @SerializedName("field_city")
    private String fieldCity;
    @Expose
    @SerializedName("field_country")
    private String fieldCountry;
    @Expose
    @SerializedName("field_description")
    private String fieldDescription;
    @Expose
    @SerializedName("field_first_name")
    private String fieldFirstName;
    @Expose
    @SerializedName("field_last_name")
    private String fieldLastName;
    @Expose
    @SerializedName("field_organization")
    private String fieldOrganization;
    @Expose
    @SerializedName("field_phone")
    private String fieldPhone;
    @Expose
    @SerializedName("field_state")
    private String fieldState;
    @Expose
    @SerializedName("field_zip")
    private String fieldZip;
    @Expose
    private String mail;
    @Expose
    private String thumbnail;
    /**
     * The uid is kept as a String, whatever form the server sends.
     */
    @Expose
    private String uid;
    
    public String getFieldAddress() {
        return this.fieldAddress;
    }
    
    public String getFieldAddress2() {
        return this.fieldAddress2;
    }
    
    public String getFieldCity() {
        return this.fieldCity;
    }
    
    public String getFieldCountry() {
        return this.fieldCountry;
    }
    
    public String getFieldDescription() {
        return this.fieldDescription;
    }
    
    public String getFieldFirstName() {
        return this.fieldFirstName;
    }
    
    public String getFieldLastName() {
        return this.fieldLastName;
    }
    
    public String getFieldOrganization() {
        return this.fieldOrganization;
    }
    
    public String getFieldPhone() {
        return this.fieldPhone;
    }
    
    public String getFieldState() {
        return this.fieldState;
    }
    
    public String getFieldZip() {
        return this.fieldZip;
    }
    
    public String getMail() {
        return this.mail;
    }
    
    public String getThumbnail() {
        return this.thumbnail;
    }
    
    public String getUid() {
        return this.uid;
    }
    
    public void setFieldAddress(final String fieldAddress) {
        this.fieldAddress = fieldAddress;
    }
    
    public void setFieldAddress2(final String fieldAddress2) {
        this.fieldAddress2 = fieldAddress2;
    }
    
    public void setFieldCity(final String fieldCity) {
        this.fieldCity = fieldCity;
    }
    
    public void setFieldCountry(final String fieldCountry) {
        this.fieldCountry = fieldCountry;
    }
    
    public void setFieldDescription(final String fieldDescription) {
        this.fieldDescription = fieldDescription;
    }
    
    public void setFieldFirstName(final String fieldFirstName) {
        this.fieldFirstName = fieldFirstName;
    }
    
    public void setFieldLastName(final String fieldLastName) {
        this.fieldLastName = fieldLastName;
    }
    
    public void setFieldOrganization(final String fieldOrganization) {
        this.fieldOrganization = fieldOrganization;
    }
    
    public void setFieldPhone(final String fieldPhone) {
        this.fieldPhone = fieldPhone;
    }
    
    public void setFieldState(final String fieldState) {
        this.fieldState = fieldState;
    }
    
    public void setFieldZip(final String fieldZip) {
        this.fieldZip = fieldZip;
    }
    
    public void setMail(final String mail) {
        this.mail = mail;
    }
    
    public void setThumbnail(final String thumbnail) {
        this.thumbnail = thumbnail;
    }
    
    public void setUid(final String uid) {
        this.uid = uid;
    }
}
