/*
 * Resolves the column number of each of the 16 LoginBean fields in a given table and keeps them in
 * final long fields, so accessors can address columns by number instead of by name. The
 * constructor gets every index from the inherited a call, passing the path, the table, the class
 * name and the field name. It also records each index under its field name in a map, which is
 * handed to a at the end. validateTable in LoginBeanRealmProxy builds one instance from the table
 * it has checked, and each proxy reads and writes through such an instance.
 */
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.Table;

import java.util.HashMap;
import java.util.Map;

/**
 * Package-private and final, and every index field is final and assigned exactly once in the
 * constructor, so an instance never changes after it is built.
 */
final class LoginBeanRealmProxy$LoginBeanColumnInfo extends ColumnInfo {

    public final long vcLoginNameIndex;
    public final long vcLoginPasswdIndex;
    public final long vcLoginTicketIndex;
    public final long vcUserNameIndex;
    public final long vcCustNoIndex;
    public final long vcRealNameIndex;
    public final long vcSexIndex;
    public final long vcIdNoIndex;
    public final long vcMobileNmbIndex;
    public final long vcPostAddrIndex;
    public final long vcFullAddrIndex;
    public final long nCreditPointIndex;
    public final long vcUserTypeIndex;
    public final long vcLeaderIndex;
    public final long vcDeptNoIndex;
    public final long vcDeptNameIndex;

    LoginBeanRealmProxy$LoginBeanColumnInfo(String path, Table table) {
        // The map ends up with 16 entries, one per field name, each keyed by the same name that
        // was passed to a for that field.
        final Map<String, Long> indicesMap = new HashMap<String, Long>(16);
        this.vcLoginNameIndex = a(path, table, "LoginBean", "vcLoginName");
        indicesMap.put("vcLoginName", this.vcLoginNameIndex);
        this.vcLoginPasswdIndex = a(path, table, "LoginBean", "vcLoginPasswd");
        indicesMap.put("vcLoginPasswd", this.vcLoginPasswdIndex);
        this.vcLoginTicketIndex = a(path, table, "LoginBean", "vcLoginTicket");
        indicesMap.put("vcLoginTicket", this.vcLoginTicketIndex);
        this.vcUserNameIndex = a(path, table, "LoginBean", "vcUserName");
        indicesMap.put("vcUserName", this.vcUserNameIndex);
        this.vcCustNoIndex = a(path, table, "LoginBean", "vcCustNo");
        indicesMap.put("vcCustNo", this.vcCustNoIndex);
        this.vcRealNameIndex = a(path, table, "LoginBean", "vcRealName");
        indicesMap.put("vcRealName", this.vcRealNameIndex);
        this.vcSexIndex = a(path, table, "LoginBean", "vcSex");
        indicesMap.put("vcSex", this.vcSexIndex);
        this.vcIdNoIndex = a(path, table, "LoginBean", "vcIdNo");
        indicesMap.put("vcIdNo", this.vcIdNoIndex);
        this.vcMobileNmbIndex = a(path, table, "LoginBean", "vcMobileNmb");
        indicesMap.put("vcMobileNmb", this.vcMobileNmbIndex);
        this.vcPostAddrIndex = a(path, table, "LoginBean", "vcPostAddr");
        indicesMap.put("vcPostAddr", this.vcPostAddrIndex);
        this.vcFullAddrIndex = a(path, table, "LoginBean", "vcFullAddr");
        indicesMap.put("vcFullAddr", this.vcFullAddrIndex);
        this.nCreditPointIndex = a(path, table, "LoginBean", "nCreditPoint");
        indicesMap.put("nCreditPoint", this.nCreditPointIndex);
        this.vcUserTypeIndex = a(path, table, "LoginBean", "vcUserType");
        indicesMap.put("vcUserType", this.vcUserTypeIndex);
        this.vcLeaderIndex = a(path, table, "LoginBean", "vcLeader");
        indicesMap.put("vcLeader", this.vcLeaderIndex);
        this.vcDeptNoIndex = a(path, table, "LoginBean", "vcDeptNo");
        indicesMap.put("vcDeptNo", this.vcDeptNoIndex);
        this.vcDeptNameIndex = a(path, table, "LoginBean", "vcDeptName");
        indicesMap.put("vcDeptName", this.vcDeptNameIndex);

        // Called last, once the map holds all 16 name-to-index pairs and every index field has
        // been assigned.
        a(indicesMap);
    }
}
