/*
 * Holds one dictionary entry, such as dictionList returns, plus a local selection flag.
 */
package com.braroto.yjlife.login.model;

public class OffUserReasonBean {
    public String id;
    public String typeCode;
    public String dictionaryCode;
    public String dictionaryName;
    public String typeName;
    public String isDel;
    public boolean isCheck;

    /**
     * Only the name and the check flag are set here; every other field stays null.
     */
    public OffUserReasonBean(String name, boolean isCheck){
        this.dictionaryName = name;
        this.isCheck = isCheck;
    }
}
