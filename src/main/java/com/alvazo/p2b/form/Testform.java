/*
 * Groups delivery locker values taken from two other forms: location id, phone, role, type and
 * package number as on PackageForm; storage user id and role, location id, express box id and
 * package list as on SendPackageForm; plus a content string. Every field starts as null, and no
 * accessor checks or converts anything.
 */
package com.alvazo.p2b.form;

import java.util.List;

/*
 *校验Form类
 */
public class Testform extends BaseForm{

    /**
     * locationid here and locationID below are two separate fields that differ only in letter
     * case, each with its own accessors, so setting one leaves the other unchanged.
     */
    private String locationid;
    
    private String phone;
    
    private String role;

    private String storageUserID;
    
    private String storageUserRole;
    
    private String locationID;
    
    private String expressboxid;
    
    /**
     * The setter stores the given list reference and the getter returns that same reference, so
     * changes made through a list passed in or returned also show up in this form.
     */
    private List<PackageForm> packageInfoList;
    
    private String type;
    
    private String packageno;
    
    /**
     * content has no counterpart on PackageForm or SendPackageForm and is stored exactly as given.
     */
    private String content;
    
    public String getLocationid()
    {
        return locationid;
    }

    public void setLocationid(String locationid)
    {
        this.locationid = locationid;
    }

    public String getPhone()
    {
        return phone;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
    }

    public String getRole()
    {
        return role;
    }

    public void setRole(String role)
    {
        this.role = role;
    }

    public String getStorageUserID()
    {
        return storageUserID;
    }

    public void setStorageUserID(String storageUserID)
    {
        this.storageUserID = storageUserID;
    }

    public String getStorageUserRole()
    {
        return storageUserRole;
    }

    public void setStorageUserRole(String storageUserRole)
    {
        this.storageUserRole = storageUserRole;
    }

    public String getLocationID()
    {
        return locationID;
    }

    public void setLocationID(String locationID)
    {
        this.locationID = locationID;
    }

    public String getExpressboxid()
    {
        return expressboxid;
    }

    public void setExpressboxid(String expressboxid)
    {
        this.expressboxid = expressboxid;
    }

    public List<PackageForm> getPackageInfoList()
    {
        return packageInfoList;
    }

    public void setPackageInfoList(List<PackageForm> packageInfoList)
    {
        this.packageInfoList = packageInfoList;
    }

    /**
     * @return the type
     */
    public String getType()
    {
        return type;
    }

    /**
     * @param type the type to set
     */
    public void setType(String type)
    {
        this.type = type;
    }

    /**
     * @return the packageno
     */
    public String getPackageno()
    {
        return packageno;
    }

    /**
     * @param packageno the packageno to set
     */
    public void setPackageno(String packageno)
    {
        this.packageno = packageno;
    }

    /**
     * @return the content
     */
    public String getContent()
    {
        return content;
    }

    /**
     * @param content the content to set
     */
    public void setContent(String content)
    {
        this.content = content;
    }
}
