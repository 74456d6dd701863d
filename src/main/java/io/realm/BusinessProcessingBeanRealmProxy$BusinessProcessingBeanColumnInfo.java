/*
 * Resolves, for one table, a column index for each of the 20 stored fields of
 * BusinessProcessingBean, so the proxy's getters and setters can address columns by a stored long
 * instead of by name. The constructor receives the Realm path and the Table. For each field it
 * takes the index from a call to a(...) with the class name and field name, keeps it in a final
 * field, and records the same value in a name-to-index map. That map is passed to a(indicesMap)
 * once all 20 entries are in it. validateTable in the proxy builds one instance while checking a
 * table, and the proxy reads these fields on every access.
 */
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.Table;

import java.util.HashMap;
import java.util.Map;

/**
 * Immutable once built: every index field is final and is assigned exactly once in the
 * constructor. Callers can therefore share one instance across proxies.
 */
final class BusinessProcessingBeanRealmProxy$BusinessProcessingBeanColumnInfo extends ColumnInfo {
    /**
     * Index of the primary-key column. validateTable requires this column to be non-nullable,
     * while the other 19 columns must be nullable.
     */
    public final long vcLoginNameIndex;
    public final long vcLoginTicketIndex;
    public final long vcProductTypeIndex;
    public final long vcBusinessTypeIndex;
    public final long vcCodeNoIndex;
    public final long vcIdNoIndex;
    public final long vcLinkManIndex;
    public final long vcLinkTelIndex;
    public final long vcAddrIndex;
    public final long cSwitchIndex;
    public final long vcTelFuncIndex;
    public final long vcNewChargeIndex;
    public final long vcPaymentIndex;
    public final long vcCardIdsIndex;
    public final long vcTvPackageIndex;
    public final long vcTvPackageTimesIndex;
    public final long mAmountIndex;
    public final long vcPerformTypeIndex;
    public final long dtAppointmentTimeIndex;
    public final long vcMemoIndex;

    BusinessProcessingBeanRealmProxy$BusinessProcessingBeanColumnInfo(String path, Table table) {
        // Capacity 20 matches the 20 entries. A HashMap asked for 20 rounds its table up to 32
        // slots with a resize threshold of 24, so all 20 puts fit without rehashing.
        final Map<String, Long> indicesMap = new HashMap<String, Long>(20);
        // Each pair of lines takes one index and mirrors it into the map under the bare field
        // name, spelled the same as in FIELD_NAMES and initTable. Adding a field needs a new final
        // field and a new pair here.
        this.vcLoginNameIndex = a(path, table, "BusinessProcessingBean", "vcLoginName");
        indicesMap.put("vcLoginName", this.vcLoginNameIndex);
        this.vcLoginTicketIndex = a(path, table, "BusinessProcessingBean", "vcLoginTicket");
        indicesMap.put("vcLoginTicket", this.vcLoginTicketIndex);
        this.vcProductTypeIndex = a(path, table, "BusinessProcessingBean", "vcProductType");
        indicesMap.put("vcProductType", this.vcProductTypeIndex);
        this.vcBusinessTypeIndex = a(path, table, "BusinessProcessingBean", "vcBusinessType");
        indicesMap.put("vcBusinessType", this.vcBusinessTypeIndex);
        this.vcCodeNoIndex = a(path, table, "BusinessProcessingBean", "vcCodeNo");
        indicesMap.put("vcCodeNo", this.vcCodeNoIndex);
        this.vcIdNoIndex = a(path, table, "BusinessProcessingBean", "vcIdNo");
        indicesMap.put("vcIdNo", this.vcIdNoIndex);
        this.vcLinkManIndex = a(path, table, "BusinessProcessingBean", "vcLinkMan");
        indicesMap.put("vcLinkMan", this.vcLinkManIndex);
        this.vcLinkTelIndex = a(path, table, "BusinessProcessingBean", "vcLinkTel");
        indicesMap.put("vcLinkTel", this.vcLinkTelIndex);
        this.vcAddrIndex = a(path, table, "BusinessProcessingBean", "vcAddr");
        indicesMap.put("vcAddr", this.vcAddrIndex);
        this.cSwitchIndex = a(path, table, "BusinessProcessingBean", "cSwitch");
        indicesMap.put("cSwitch", this.cSwitchIndex);
        this.vcTelFuncIndex = a(path, table, "BusinessProcessingBean", "vcTelFunc");
        indicesMap.put("vcTelFunc", this.vcTelFuncIndex);
        this.vcNewChargeIndex = a(path, table, "BusinessProcessingBean", "vcNewCharge");
        indicesMap.put("vcNewCharge", this.vcNewChargeIndex);
        this.vcPaymentIndex = a(path, table, "BusinessProcessingBean", "vcPayment");
        indicesMap.put("vcPayment", this.vcPaymentIndex);
        this.vcCardIdsIndex = a(path, table, "BusinessProcessingBean", "vcCardIds");
        indicesMap.put("vcCardIds", this.vcCardIdsIndex);
        this.vcTvPackageIndex = a(path, table, "BusinessProcessingBean", "vcTvPackage");
        indicesMap.put("vcTvPackage", this.vcTvPackageIndex);
        this.vcTvPackageTimesIndex = a(path, table, "BusinessProcessingBean", "vcTvPackageTimes");
        indicesMap.put("vcTvPackageTimes", this.vcTvPackageTimesIndex);
        this.mAmountIndex = a(path, table, "BusinessProcessingBean", "mAmount");
        indicesMap.put("mAmount", this.mAmountIndex);
        this.vcPerformTypeIndex = a(path, table, "BusinessProcessingBean", "vcPerformType");
        indicesMap.put("vcPerformType", this.vcPerformTypeIndex);
        this.dtAppointmentTimeIndex = a(path, table, "BusinessProcessingBean", "dtAppointmentTime");
        indicesMap.put("dtAppointmentTime", this.dtAppointmentTimeIndex);
        this.vcMemoIndex = a(path, table, "BusinessProcessingBean", "vcMemo");
        indicesMap.put("vcMemo", this.vcMemoIndex);

        // Runs only after all 20 puts, so a(indicesMap) receives the complete name-to-index set.
        a(indicesMap);
    }
}
