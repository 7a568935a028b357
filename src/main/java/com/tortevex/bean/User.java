/*
 * Maps a JSON user response with Gson. The object under the key "0" becomes the user detail, and
 * "total_records" is kept as an untyped value.
 */
package com.tortevex.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class User
{
    @Expose
    @SerializedName("0")
    private UserDetailBean userDetail;
    @Expose
    @SerializedName("total_records")
    private Object totalRecords;
    
    /**
     * The accessor names follow the JSON key "0" rather than the field name.
     */
    public UserDetailBean get0() {
        return this.userDetail;
    }
    
    public Object getTotalRecords() {
        return this.totalRecords;
    }
    
    public void set0(final UserDetailBean userDetail) {
        this.userDetail = userDetail;
    }
    
    public void setTotalRecords(final Object totalRecords) {
        this.totalRecords = totalRecords;
    }
}
