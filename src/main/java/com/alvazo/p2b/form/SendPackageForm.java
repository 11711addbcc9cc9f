package com.alvazo.p2b.form;

import java.io.Serializable;
import java.util.List;

/**
 * Batch storage request that is serializable; it carries one storing user and one locker for every
 * package in the list.
 */
public class SendPackageForm extends BaseForm implements Serializable
{
    /**
     * Fixed at 1L, so serialized forms only stay compatible while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    /** 当前登陆用户id*/
    private String storageUserID = null;
    
    /** 当前存件用户所在的位置id*/
    private String locationID = null;
    
    /** 当前存件用户角色*/
    private String storageUserRole = null;
    
    /** 快递柜id*/
    private String expressboxid = null;
    
    /** 包裹信息*/
    private List<PackageForm> packageInfoList = null;

    /**
     * @return the storageUserID
     */
    public String getStorageUserID()
    {
        return storageUserID;
    }

    /**
     * @param storageUserID the storageUserID to set
     */
    public void setStorageUserID(String storageUserID)
    {
        this.storageUserID = storageUserID;
    }

    /**
     * @return the locationID
     */
    public String getLocationID()
    {
        return locationID;
    }

    /**
     * @param locationID the locationID to set
     */
    public void setLocationID(String locationID)
    {
        this.locationID = locationID;
    }

    /**
     * @return the storageUserRole
     */
    public String getStorageUserRole()
    {
        return storageUserRole;
    }

    /**
     * @param storageUserRole the storageUserRole to set
     */
    public void setStorageUserRole(String storageUserRole)
    {
        this.storageUserRole = storageUserRole;
    }

    /**
     * @return the expressboxid
     */
    public String getExpressboxid()
    {
        return expressboxid;
    }

    /**
     * @param expressboxid the expressboxid to set
     */
    public void setExpressboxid(String expressboxid)
    {
        this.expressboxid = expressboxid;
    }

    /**
     * @return the packageInfoList
     */
    public List<PackageForm> getPackageInfoList()
    {
        return packageInfoList;
    }

    /**
     * @param packageInfoList the packageInfoList to set
     */
    public void setPackageInfoList(List<PackageForm> packageInfoList)
    {
        // The list reference is stored directly rather than copied; it may be null.
        this.packageInfoList = packageInfoList;
    }
}
