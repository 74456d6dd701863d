/*
 * Backs BusinessProcessingBean with a stored table row: each getter and setter first calls b.b(),
 * then reads or writes through field a at a column index taken from the ColumnInfo given to the
 * constructor. The static methods handle the table and imports. initTable creates the 20-column
 * table keyed by vcLoginName when it is absent, and validateTable checks an existing table against
 * that layout and returns its column indices. copyOrUpdate, createOrUpdateUsingJsonObject and
 * createUsingJsonStream bring a plain object or JSON into the Realm. copyOrUpdate picks either
 * update, which overwrites every non-key column of a row found by key, or copy, which sets all 20
 * columns on the object that realm.a returns. Equality and hashing use the Realm path, the table
 * name and the row index, not field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.et.beans.BusinessProcessingBean;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 业务办理
 */
public class BusinessProcessingBeanRealmProxy extends BusinessProcessingBean
    implements RealmObjectProxy {

    /**
     * Field names in the same order as the columns initTable adds. The list is wrapped
     * unmodifiable, so the instance returned by getFieldNames cannot be changed by callers: any
     * add, remove or set on it throws UnsupportedOperationException.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("vcLoginName");
        fieldNames.add("vcLoginTicket");
        fieldNames.add("vcProductType");
        fieldNames.add("vcBusinessType");
        fieldNames.add("vcCodeNo");
        fieldNames.add("vcIdNo");
        fieldNames.add("vcLinkMan");
        fieldNames.add("vcLinkTel");
        fieldNames.add("vcAddr");
        fieldNames.add("cSwitch");
        fieldNames.add("vcTelFunc");
        fieldNames.add("vcNewCharge");
        fieldNames.add("vcPayment");
        fieldNames.add("vcCardIds");
        fieldNames.add("vcTvPackage");
        fieldNames.add("vcTvPackageTimes");
        fieldNames.add("mAmount");
        fieldNames.add("vcPerformType");
        fieldNames.add("dtAppointmentTime");
        fieldNames.add("vcMemo");
        // Filled in the static initializer, so the list exists before any static method of this
        // class runs. The 20 names must stay in step with initTable's columns and with the keys of
        // the ColumnInfo map.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Fixed for the life of the proxy, and every accessor takes its column index from here. An
     * index set resolved against a different table layout would make the accessors address the
     * wrong columns.
     */
    private final BusinessProcessingBeanRealmProxy$BusinessProcessingBeanColumnInfo columnInfo;

    /**
     * Narrows the general ColumnInfo to this class's subtype. Any other ColumnInfo subclass fails
     * here with ClassCastException instead of later in an accessor. copyOrUpdate and
     * createOrUpdateUsingJsonObject pass the value of realm.g.a for BusinessProcessingBean.class.
     */
    BusinessProcessingBeanRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (BusinessProcessingBeanRealmProxy$BusinessProcessingBeanColumnInfo) columnInfo;
    }

    @Override
    @SuppressWarnings("cast")
    public String getVcLoginName() {
        // Every accessor, on reads and writes alike, calls b.b() before touching field a. New
        // accessors keep the same first step.
        b.b();
        // Reads the key column at its resolved index. The cast to String changes nothing, because
        // the return type is already String.
        return (java.lang.String) a.getString(columnInfo.vcLoginNameIndex);
    }

    @Override
    public void setVcLoginName(String value) {
        b.b();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field vcLoginName to null.");
        }
        a.setString(columnInfo.vcLoginNameIndex, (String) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getVcLoginTicket() {
        b.b();
        return (java.lang.String) a.getString(columnInfo.vcLoginTicketIndex);
    }

    @Override
    public void setVcLoginTicket(String value) {
        b.b();
        // The nullable columns use this two-way branch. Null clears the column with setNull; any
        // other value, including the empty string, is written with setString. The 18 other non-key
        // setters below have the same shape, each on its own column index.
        if (value == null) {
            a.setNull(columnInfo.vcLoginTicketIndex);
        } else {
            a.setString(columnInfo.vcLoginTicketIndex, (String) value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String getVcProductType() {
        b.b();
        return (java.lang.String) a.getString(columnInfo.vcProductTypeIndex);
    }

    @Override
    public void setVcProductType(String value) {
        b.b();
        if (value == null) {
            a.setNull(columnInfo.vcProductTypeIndex);
        } else {
            a.setString(columnInfo.vcProductTypeIndex, (String) value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String getVcBusinessType() {
        b.b();
        return (java.lang.String) a.getString(columnInfo.vcBusinessTypeIndex);
    }

    @Override
    public void setVcBusinessType(String value) {
        b.b();
        if (value == null) {
            a.setNull(columnInfo.vcBusinessTypeIndex);
        } else {
            a.setString(columnInfo.vcBusinessTypeIndex, (String) value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String getVcCodeNo() {
        b.b();
        return (java.lang.String) a.getString(columnInfo.vcCodeNoIndex);
    }

    @Override
    public void setVcCodeNo(String value) {
        b.b();
        if (value == null) {
            a.setNull(columnInfo.vcCodeNoIndex);
        } else {
            a.setString(columnInfo.vcCodeNoIndex, (String) value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String getVcIdNo() {
        b.b();
        return (java.lang.String) a.getString(columnInfo.vcIdNoIndex);
    }

    @Override
    public void setVcIdNo(String value) {
        b.b();
        if (value == null) {
            a.setNull(columnInfo.vcIdNoIndex);
        } else {
            a.setString(columnInfo.vcIdNoIndex, (String) value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String getVcLinkMan() {
        b.b();
        return (java.lang.String) a.getString(columnInfo.vcLinkManIndex);
    }

    @Override
    public void setVcLinkMan(String value) {
        b.b();
        if (value == null) {
            a.setNull(columnInfo.vcLinkManIndex);
        } else {
            a.setString(columnInfo.vcLinkManIndex, (String) value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String getVcLinkTel() {
        b.b();
        return (java.lang.String) a.getString(columnInfo.vcLinkTelIndex);
    }

    @Override
    public void setVcLinkTel(String value) {
        b.b();
        if (value == null) {
            a.setNull(columnInfo.vcLinkTelIndex);
        } else {
            a.setString(columnInfo.vcLinkTelIndex, (String) value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String getVcAddr() {
        b.b();
        return (java.lang.String) a.getString(columnInfo.vcAddrIndex);
    }

    @Override
    public void setVcAddr(String value) {
        b.b();
        if (value == null) {
            a.setNull(columnInfo.vcAddrIndex);
        } else {
            a.setString(columnInfo.vcAddrIndex, (String) value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String getcSwitch() {
        b.b();
        return (java.lang.String) a.getString(columnInfo.cSwitchIndex);
    }

    @Override
    public void setcSwitch(String value) {
        b.b();
        if (value == null) {
            a.setNull(columnInfo.cSwitchIndex);
        } else {
            a.setString(columnInfo.cSwitchIndex, (String) value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String getVcTelFunc() {
        b.b();
        return (java.lang.String) a.getString(columnInfo.vcTelFuncIndex);
    }

    @Override
    public void setVcTelFunc(String value) {
        b.b();
        if (value == null) {
            a.setNull(columnInfo.vcTelFuncIndex);
        } else {
            a.setString(columnInfo.vcTelFuncIndex, (String) value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String getVcNewCharge() {
        b.b();
        return (java.lang.String) a.getString(columnInfo.vcNewChargeIndex);
    }

    @Override
    public void setVcNewCharge(String value) {
        b.b();
        if (value == null) {
            a.setNull(columnInfo.vcNewChargeIndex);
        } else {
            a.setString(columnInfo.vcNewChargeIndex, (String) value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String getVcPayment() {
        b.b();
        return (java.lang.String) a.getString(columnInfo.vcPaymentIndex);
    }

    @Override
    public void setVcPayment(String value) {
        b.b();
        if (value == null) {
            a.setNull(columnInfo.vcPaymentIndex);
        } else {
            a.setString(columnInfo.vcPaymentIndex, (String) value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String getVcCardIds() {
        b.b();
        return (java.lang.String) a.getString(columnInfo.vcCardIdsIndex);
    }

    @Override
    public void setVcCardIds(String value) {
        b.b();
        if (value == null) {
            a.setNull(columnInfo.vcCardIdsIndex);
        } else {
            a.setString(columnInfo.vcCardIdsIndex, (String) value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String getVcTvPackage() {
        b.b();
        return (java.lang.String) a.getString(columnInfo.vcTvPackageIndex);
    }

    @Override
    public void setVcTvPackage(String value) {
        b.b();
        if (value == null) {
            a.setNull(columnInfo.vcTvPackageIndex);
        } else {
            a.setString(columnInfo.vcTvPackageIndex, (String) value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String getVcTvPackageTimes() {
        b.b();
        return (java.lang.String) a.getString(columnInfo.vcTvPackageTimesIndex);
    }

    @Override
    public void setVcTvPackageTimes(String value) {
        b.b();
        if (value == null) {
            a.setNull(columnInfo.vcTvPackageTimesIndex);
        } else {
            a.setString(columnInfo.vcTvPackageTimesIndex, (String) value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String getmAmount() {
        b.b();
        return (java.lang.String) a.getString(columnInfo.mAmountIndex);
    }

    @Override
    public void setmAmount(String value) {
        b.b();
        if (value == null) {
            a.setNull(columnInfo.mAmountIndex);
        } else {
            a.setString(columnInfo.mAmountIndex, (String) value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String getVcPerformType() {
        b.b();
        return (java.lang.String) a.getString(columnInfo.vcPerformTypeIndex);
    }

    @Override
    public void setVcPerformType(String value) {
        b.b();
        if (value == null) {
            a.setNull(columnInfo.vcPerformTypeIndex);
        } else {
            a.setString(columnInfo.vcPerformTypeIndex, (String) value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String getDtAppointmentTime() {
        b.b();
        // The appointment time is a STRING column as well. No date parsing or formatting happens
        // in this proxy.
        return (java.lang.String) a.getString(columnInfo.dtAppointmentTimeIndex);
    }

    @Override
    public void setDtAppointmentTime(String value) {
        b.b();
        if (value == null) {
            a.setNull(columnInfo.dtAppointmentTimeIndex);
        } else {
            a.setString(columnInfo.dtAppointmentTimeIndex, (String) value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String getVcMemo() {
        b.b();
        return (java.lang.String) a.getString(columnInfo.vcMemoIndex);
    }

    @Override
    public void setVcMemo(String value) {
        b.b();
        if (value == null) {
            a.setNull(columnInfo.vcMemoIndex);
        } else {
            a.setString(columnInfo.vcMemoIndex, (String) value);
        }
    }

    /**
     * Overwrites each of the 19 non-key columns of realmObject with newObject's values, nulls
     * included. A null field on newObject therefore clears the stored value instead of keeping it.
     * vcLoginName is not written, because copyOrUpdate found this row by that same key value.
     * copyOrUpdate has already put newObject into cache before it calls here.
     */
    static BusinessProcessingBean update(Realm realm, BusinessProcessingBean realmObject, BusinessProcessingBean newObject, Map<RealmObject, RealmObjectProxy> cache) {
        // Each call writes a different column, so the order of these lines does not change the
        // result.
        realmObject.setVcLoginTicket(newObject.getVcLoginTicket());
        realmObject.setVcProductType(newObject.getVcProductType());
        realmObject.setVcBusinessType(newObject.getVcBusinessType());
        realmObject.setVcCodeNo(newObject.getVcCodeNo());
        realmObject.setVcIdNo(newObject.getVcIdNo());
        realmObject.setVcLinkMan(newObject.getVcLinkMan());
        realmObject.setVcLinkTel(newObject.getVcLinkTel());
        realmObject.setVcAddr(newObject.getVcAddr());
        realmObject.setcSwitch(newObject.getcSwitch());
        realmObject.setVcTelFunc(newObject.getVcTelFunc());
        realmObject.setVcNewCharge(newObject.getVcNewCharge());
        realmObject.setVcPayment(newObject.getVcPayment());
        realmObject.setVcCardIds(newObject.getVcCardIds());
        realmObject.setVcTvPackage(newObject.getVcTvPackage());
        realmObject.setVcTvPackageTimes(newObject.getVcTvPackageTimes());
        realmObject.setmAmount(newObject.getmAmount());
        realmObject.setVcPerformType(newObject.getVcPerformType());
        realmObject.setDtAppointmentTime(newObject.getDtAppointmentTime());
        realmObject.setVcMemo(newObject.getVcMemo());
        return realmObject;
    }

    /**
     * Takes the target object from realm.a, given newObject's key value. It records newObject
     * against it in cache and then writes all 20 columns, key included, from newObject's getters.
     * A null key reaches setVcLoginName, which throws IllegalArgumentException.
     */
    public static BusinessProcessingBean copy(Realm realm, BusinessProcessingBean newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        BusinessProcessingBean realmObject = realm.a(BusinessProcessingBean.class, newObject.getVcLoginName());
        // The cache entry is made before any field is written, so the mapping exists even if a
        // later setter throws. The cast throws ClassCastException if the object from realm.a is
        // not a RealmObjectProxy.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The key goes through its setter like any other field, so the null check in
        // setVcLoginName applies here as well.
        realmObject.setVcLoginName(newObject.getVcLoginName());
        realmObject.setVcLoginTicket(newObject.getVcLoginTicket());
        realmObject.setVcProductType(newObject.getVcProductType());
        realmObject.setVcBusinessType(newObject.getVcBusinessType());
        realmObject.setVcCodeNo(newObject.getVcCodeNo());
        realmObject.setVcIdNo(newObject.getVcIdNo());
        realmObject.setVcLinkMan(newObject.getVcLinkMan());
        realmObject.setVcLinkTel(newObject.getVcLinkTel());
        realmObject.setVcAddr(newObject.getVcAddr());
        realmObject.setcSwitch(newObject.getcSwitch());
        realmObject.setVcTelFunc(newObject.getVcTelFunc());
        realmObject.setVcNewCharge(newObject.getVcNewCharge());
        realmObject.setVcPayment(newObject.getVcPayment());
        realmObject.setVcCardIds(newObject.getVcCardIds());
        realmObject.setVcTvPackage(newObject.getVcTvPackage());
        realmObject.setVcTvPackageTimes(newObject.getVcTvPackageTimes());
        realmObject.setmAmount(newObject.getmAmount());
        realmObject.setVcPerformType(newObject.getVcPerformType());
        realmObject.setDtAppointmentTime(newObject.getDtAppointmentTime());
        realmObject.setVcMemo(newObject.getVcMemo());
        return realmObject;
    }

    /**
     * Has three outcomes. It returns newObject itself when it already belongs to this realm's
     * path. With update true and a row that holds newObject's key, it wraps that row and
     * overwrites it through update. Otherwise it makes a fresh copy. For example, with update true
     * and key "u1" not in the table, findFirstString returns -1, update becomes false, and copy
     * runs.
     */
    public static BusinessProcessingBean copyOrUpdate(Realm realm, BusinessProcessingBean newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // Short-circuit: if newObject's b field is set and its getPath() equals realm's path,
        // nothing is copied or cached. A null b, or a b with another path, goes on to the lookup
        // and copy logic below.
        if (newObject.b != null && newObject.b.getPath().equals(realm.getPath())) {
            return newObject;
        } else {
            // Stays null unless update is true and a matching row is found; only the update branch
            // below reads it.
            BusinessProcessingBean realmObject = null;
            if (update) {
                // The table and its primary-key column are fetched only on the update path, where
                // findFirstString searches that column.
                Table table = realm.getTable(BusinessProcessingBean.class);
                long pkColumnIndex = table.getPrimaryKey();
                // The null-key check sits only on the update branch, before the lookup. With
                // update false, a null key instead goes to copy, where setVcLoginName refuses it.
                if (newObject.getVcLoginName() == null) {
                    throw new IllegalArgumentException("Primary key value must not be null.");
                }
                // Searches the primary-key column for the key string. -1 means no row holds it.
                long rowIndex = table.findFirstString(pkColumnIndex, newObject.getVcLoginName());
                if (rowIndex != -1L) {
                    // Builds a proxy over the found row. The ColumnInfo comes from realm.g.a, b is
                    // set to realm, and a is set to the row from getUncheckedRow. The cache entry
                    // is made before update writes any field.
                    realmObject = new BusinessProcessingBeanRealmProxy(realm.g.a(BusinessProcessingBean.class));
                    realmObject.b = realm;
                    realmObject.a = table.getUncheckedRow(rowIndex);
                    cache.put(newObject, (RealmObjectProxy) realmObject);
                } else {
                    // Clearing the flag turns a failed lookup into an insert through copy, so
                    // update true still succeeds for a key not yet stored.
                    update = false;
                }
            }
            // Tests update again, because the lookup may have cleared it. True here means
            // realmObject wraps the found row; false sends the call to copy with update false.
            if (update) {
                return update(realm, realmObject, newObject, cache);
            } else {
                return copy(realm, newObject, update, cache);
            }
        }
    }

    /**
     * Finds or creates the target object, then applies only the keys present in json. An absent
     * key leaves that column untouched. A JSON null sets null, which clears a nullable column and
     * makes setVcLoginName throw IllegalArgumentException. For instance, {"vcMemo": null} clears
     * only vcMemo on a found row, and {} changes nothing on it.
     */
    public static BusinessProcessingBean createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        BusinessProcessingBean obj = null;
        // Looks up an existing row only when update is true and vcLoginName is present and not
        // JSON null. isNull is also true for a missing name, so a JSON object without vcLoginName
        // skips the lookup altogether.
        if (update) {
            Table table = realm.getTable(BusinessProcessingBean.class);
            long pkColumnIndex = table.getPrimaryKey();
            if (!json.isNull("vcLoginName")) {
                // findFirstString returns -1 when no row matches. obj then stays null, and the
                // creation step below runs.
                long rowIndex = table.findFirstString(pkColumnIndex, json.getString("vcLoginName"));
                if (rowIndex != -1L) {
                    // Wraps the matched row the same way copyOrUpdate does, but nothing is cached,
                    // because this method takes no cache map.
                    obj = new BusinessProcessingBeanRealmProxy(realm.g.a(BusinessProcessingBean.class));
                    obj.b = realm;
                    obj.a = table.getUncheckedRow(rowIndex);
                }
            }
        }
        // Reached when update is false, when the key is null or absent, or when no row matched.
        // With the key present, realm.a gets its string value, or null for an explicit JSON null.
        // With no key at all, createObject is used instead.
        if (obj == null) {
            if (json.has("vcLoginName")) {
                if (json.isNull("vcLoginName")) {
                    obj = realm.a(BusinessProcessingBean.class, null);
                } else {
                    obj = realm.a(BusinessProcessingBean.class, json.getString("vcLoginName"));
                }
            } else {
                obj = realm.createObject(BusinessProcessingBean.class);
            }
        }
        // The key is written again even when obj was found by it, which stores the same value. If
        // an explicit JSON null gets this far, setVcLoginName throws IllegalArgumentException.
        if (json.has("vcLoginName")) {
            if (json.isNull("vcLoginName")) {
                obj.setVcLoginName(null);
            } else {
                obj.setVcLoginName((String) json.getString("vcLoginName"));
            }
        }
        // Each remaining block follows one pattern: skip when absent, set null for a JSON null,
        // otherwise set json.getString of that name. Fields are applied in FIELD_NAMES order, and
        // keys in json that match no field are ignored.
        if (json.has("vcLoginTicket")) {
            if (json.isNull("vcLoginTicket")) {
                obj.setVcLoginTicket(null);
            } else {
                obj.setVcLoginTicket((String) json.getString("vcLoginTicket"));
            }
        }
        if (json.has("vcProductType")) {
            if (json.isNull("vcProductType")) {
                obj.setVcProductType(null);
            } else {
                obj.setVcProductType((String) json.getString("vcProductType"));
            }
        }
        if (json.has("vcBusinessType")) {
            if (json.isNull("vcBusinessType")) {
                obj.setVcBusinessType(null);
            } else {
                obj.setVcBusinessType((String) json.getString("vcBusinessType"));
            }
        }
        if (json.has("vcCodeNo")) {
            if (json.isNull("vcCodeNo")) {
                obj.setVcCodeNo(null);
            } else {
                obj.setVcCodeNo((String) json.getString("vcCodeNo"));
            }
        }
        if (json.has("vcIdNo")) {
            if (json.isNull("vcIdNo")) {
                obj.setVcIdNo(null);
            } else {
                obj.setVcIdNo((String) json.getString("vcIdNo"));
            }
        }
        if (json.has("vcLinkMan")) {
            if (json.isNull("vcLinkMan")) {
                obj.setVcLinkMan(null);
            } else {
                obj.setVcLinkMan((String) json.getString("vcLinkMan"));
            }
        }
        if (json.has("vcLinkTel")) {
            if (json.isNull("vcLinkTel")) {
                obj.setVcLinkTel(null);
            } else {
                obj.setVcLinkTel((String) json.getString("vcLinkTel"));
            }
        }
        if (json.has("vcAddr")) {
            if (json.isNull("vcAddr")) {
                obj.setVcAddr(null);
            } else {
                obj.setVcAddr((String) json.getString("vcAddr"));
            }
        }
        if (json.has("cSwitch")) {
            if (json.isNull("cSwitch")) {
                obj.setcSwitch(null);
            } else {
                obj.setcSwitch((String) json.getString("cSwitch"));
            }
        }
        if (json.has("vcTelFunc")) {
            if (json.isNull("vcTelFunc")) {
                obj.setVcTelFunc(null);
            } else {
                obj.setVcTelFunc((String) json.getString("vcTelFunc"));
            }
        }
        if (json.has("vcNewCharge")) {
            if (json.isNull("vcNewCharge")) {
                obj.setVcNewCharge(null);
            } else {
                obj.setVcNewCharge((String) json.getString("vcNewCharge"));
            }
        }
        if (json.has("vcPayment")) {
            if (json.isNull("vcPayment")) {
                obj.setVcPayment(null);
            } else {
                obj.setVcPayment((String) json.getString("vcPayment"));
            }
        }
        if (json.has("vcCardIds")) {
            if (json.isNull("vcCardIds")) {
                obj.setVcCardIds(null);
            } else {
                obj.setVcCardIds((String) json.getString("vcCardIds"));
            }
        }
        if (json.has("vcTvPackage")) {
            if (json.isNull("vcTvPackage")) {
                obj.setVcTvPackage(null);
            } else {
                obj.setVcTvPackage((String) json.getString("vcTvPackage"));
            }
        }
        if (json.has("vcTvPackageTimes")) {
            if (json.isNull("vcTvPackageTimes")) {
                obj.setVcTvPackageTimes(null);
            } else {
                obj.setVcTvPackageTimes((String) json.getString("vcTvPackageTimes"));
            }
        }
        if (json.has("mAmount")) {
            if (json.isNull("mAmount")) {
                obj.setmAmount(null);
            } else {
                obj.setmAmount((String) json.getString("mAmount"));
            }
        }
        if (json.has("vcPerformType")) {
            if (json.isNull("vcPerformType")) {
                obj.setVcPerformType(null);
            } else {
                obj.setVcPerformType((String) json.getString("vcPerformType"));
            }
        }
        if (json.has("dtAppointmentTime")) {
            if (json.isNull("dtAppointmentTime")) {
                obj.setDtAppointmentTime(null);
            } else {
                obj.setDtAppointmentTime((String) json.getString("dtAppointmentTime"));
            }
        }
        if (json.has("vcMemo")) {
            if (json.isNull("vcMemo")) {
                obj.setVcMemo(null);
            } else {
                obj.setVcMemo((String) json.getString("vcMemo"));
            }
        }
        // The returned object is the found row or a newly created one, with only the present keys
        // applied.
        return obj;
    }

    /**
     * Unlike the JSONObject path, this one always starts from realm.createObject and never looks
     * up an existing row by key. Fields are set in the order they appear in the stream, so a name
     * that appears twice ends with its last value. Names that match no field have their whole
     * value skipped, nested objects and arrays included, so the reader stays in step.
     */
    public static BusinessProcessingBean createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Created before any name is read. A vcLoginName entry later in the stream is written
        // through setVcLoginName, and its null check then applies.
        BusinessProcessingBean obj = realm.createObject(BusinessProcessingBean.class);
        // beginObject and the endObject after the loop bracket it. If the next token is not the
        // start of an object, beginObject throws and no field is read.
        reader.beginObject();
        while (reader.hasNext()) {
            // nextName has to be read before each value. The if-else chain below tests it against
            // each field name in FIELD_NAMES order.
            String name = reader.nextName();
            if (name.equals("vcLoginName")) {
                // A JSON null must be consumed with skipValue before null is set. Otherwise the
                // reader would still sit on the null value when nextName is called on the next
                // pass.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setVcLoginName(null);
                } else {
                    // nextString also accepts a number token and returns its text, so a numeric
                    // value still arrives as a String.
                    obj.setVcLoginName((String) reader.nextString());
                }
            } else if (name.equals("vcLoginTicket")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setVcLoginTicket(null);
                } else {
                    obj.setVcLoginTicket((String) reader.nextString());
                }
            } else if (name.equals("vcProductType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setVcProductType(null);
                } else {
                    obj.setVcProductType((String) reader.nextString());
                }
            } else if (name.equals("vcBusinessType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setVcBusinessType(null);
                } else {
                    obj.setVcBusinessType((String) reader.nextString());
                }
            } else if (name.equals("vcCodeNo")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setVcCodeNo(null);
                } else {
                    obj.setVcCodeNo((String) reader.nextString());
                }
            } else if (name.equals("vcIdNo")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setVcIdNo(null);
                } else {
                    obj.setVcIdNo((String) reader.nextString());
                }
            } else if (name.equals("vcLinkMan")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setVcLinkMan(null);
                } else {
                    obj.setVcLinkMan((String) reader.nextString());
                }
            } else if (name.equals("vcLinkTel")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setVcLinkTel(null);
                } else {
                    obj.setVcLinkTel((String) reader.nextString());
                }
            } else if (name.equals("vcAddr")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setVcAddr(null);
                } else {
                    obj.setVcAddr((String) reader.nextString());
                }
            } else if (name.equals("cSwitch")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setcSwitch(null);
                } else {
                    obj.setcSwitch((String) reader.nextString());
                }
            } else if (name.equals("vcTelFunc")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setVcTelFunc(null);
                } else {
                    obj.setVcTelFunc((String) reader.nextString());
                }
            } else if (name.equals("vcNewCharge")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setVcNewCharge(null);
                } else {
                    obj.setVcNewCharge((String) reader.nextString());
                }
            } else if (name.equals("vcPayment")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setVcPayment(null);
                } else {
                    obj.setVcPayment((String) reader.nextString());
                }
            } else if (name.equals("vcCardIds")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setVcCardIds(null);
                } else {
                    obj.setVcCardIds((String) reader.nextString());
                }
            } else if (name.equals("vcTvPackage")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setVcTvPackage(null);
                } else {
                    obj.setVcTvPackage((String) reader.nextString());
                }
            } else if (name.equals("vcTvPackageTimes")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setVcTvPackageTimes(null);
                } else {
                    obj.setVcTvPackageTimes((String) reader.nextString());
                }
            } else if (name.equals("mAmount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setmAmount(null);
                } else {
                    obj.setmAmount((String) reader.nextString());
                }
            } else if (name.equals("vcPerformType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setVcPerformType(null);
                } else {
                    obj.setVcPerformType((String) reader.nextString());
                }
            } else if (name.equals("dtAppointmentTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setDtAppointmentTime(null);
                } else {
                    obj.setDtAppointmentTime((String) reader.nextString());
                }
            } else if (name.equals("vcMemo")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setVcMemo(null);
                } else {
                    obj.setVcMemo((String) reader.nextString());
                }
            } else {
                // Unknown names have their value consumed whole, so the next pass starts at the
                // following name.
                reader.skipValue();
            }
        }
        // Consumes the closing brace. Fields the stream never named are left as they were after
        // createObject.
        reader.endObject();
        return obj;
    }

    /**
     * Returns the shared unmodifiable list itself rather than a copy, so every caller gets the
     * same instance.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * The class name with a class_ prefix. initTable and validateTable write the same literal out
     * separately, so a change has to reach all three places.
     */
    public static String getTableName() {
        return "class_BusinessProcessingBean";
    }

    /**
     * Creates and lays out the table on first use; when the table already exists it is returned
     * without its columns being looked at. Checking an existing layout is the job of
     * validateTable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        Table table;
        if (!transaction.hasTable("class_BusinessProcessingBean")) {
            // getTable is called in both branches. hasTable alone decides whether columns, the
            // search index and the primary key are added.
            table = transaction.getTable("class_BusinessProcessingBean");
            // The order of these calls sets the column order of a new table. vcLoginName alone
            // passes false for nullable and the other 19 pass true. This matches the null handling
            // in the setters and the nullability checks in validateTable.
            table.addColumn(RealmFieldType.STRING, "vcLoginName", false);
            table.addColumn(RealmFieldType.STRING, "vcLoginTicket", true);
            table.addColumn(RealmFieldType.STRING, "vcProductType", true);
            table.addColumn(RealmFieldType.STRING, "vcBusinessType", true);
            table.addColumn(RealmFieldType.STRING, "vcCodeNo", true);
            table.addColumn(RealmFieldType.STRING, "vcIdNo", true);
            table.addColumn(RealmFieldType.STRING, "vcLinkMan", true);
            table.addColumn(RealmFieldType.STRING, "vcLinkTel", true);
            table.addColumn(RealmFieldType.STRING, "vcAddr", true);
            table.addColumn(RealmFieldType.STRING, "cSwitch", true);
            table.addColumn(RealmFieldType.STRING, "vcTelFunc", true);
            table.addColumn(RealmFieldType.STRING, "vcNewCharge", true);
            table.addColumn(RealmFieldType.STRING, "vcPayment", true);
            table.addColumn(RealmFieldType.STRING, "vcCardIds", true);
            table.addColumn(RealmFieldType.STRING, "vcTvPackage", true);
            table.addColumn(RealmFieldType.STRING, "vcTvPackageTimes", true);
            table.addColumn(RealmFieldType.STRING, "mAmount", true);
            table.addColumn(RealmFieldType.STRING, "vcPerformType", true);
            table.addColumn(RealmFieldType.STRING, "dtAppointmentTime", true);
            table.addColumn(RealmFieldType.STRING, "vcMemo", true);
            // The search index and the primary key both go on vcLoginName after all columns exist.
            // validateTable later requires both. copyOrUpdate and createOrUpdateUsingJsonObject
            // rely on getPrimaryKey naming this column when they call findFirstString.
            table.addSearchIndex(table.getColumnIndex("vcLoginName"));
            table.setPrimaryKey("vcLoginName");
        } else {
            table = transaction.getTable("class_BusinessProcessingBean");
        }
        return table;
    }

    /**
     * Checks an existing table against the 20-column layout made by initTable. It returns the
     * resolved indices, or throws RealmMigrationNeededException carrying the Realm path at the
     * first mismatch. Checks run in this order: table present, column count, then for each field
     * presence, STRING type and nullability, plus primary key and search index for vcLoginName.
     * Only the first problem found is reported per call.
     */
    public static BusinessProcessingBeanRealmProxy$BusinessProcessingBeanColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_BusinessProcessingBean")) {
            // Without the table, this class cannot be used with the file at transaction.getPath()
            // until a migration adds it.
            throw new RealmMigrationNeededException(transaction.getPath(), "The BusinessProcessingBean class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_BusinessProcessingBean");
        // Exactly 20 columns are required, not at least 20. A table with one extra column fails
        // here with "expected 20 but was 21".
        if (table.getColumnCount() != 20) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 20 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Indices 0 through 19 all exist because the count check passed. The map lets each field
        // be found by name, whatever its column position.
        for (long i = 0; i < 20; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // The ColumnInfo is built before the per-field checks, so its indices can be passed to
        // isColumnNullable below. It is returned only if every check passes.
        final BusinessProcessingBeanRealmProxy$BusinessProcessingBeanColumnInfo columnInfo = new BusinessProcessingBeanRealmProxy$BusinessProcessingBeanColumnInfo(transaction.getPath(), table);

        // vcLoginName gets five checks in turn: present, STRING, non-nullable, primary key and
        // search index. Each failure message names the field.
        if (!columnTypes.containsKey("vcLoginName")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'vcLoginName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("vcLoginName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'vcLoginName' in existing Realm file.");
        }
        // The key column must not accept nulls, the reverse of the rule for the other 19 fields.
        if (table.isColumnNullable(columnInfo.vcLoginNameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'vcLoginName' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'vcLoginName' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // getPrimaryKey must equal vcLoginName's column index. A table keyed on some other column
        // fails here.
        if (table.getPrimaryKey() != table.getColumnIndex("vcLoginName")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'vcLoginName' in existing Realm file. Add @PrimaryKey.");
        }
        // Like the primary-key check, this looks the column up by name with getColumnIndex rather
        // than through columnInfo.
        if (!table.hasSearchIndex(table.getColumnIndex("vcLoginName"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'vcLoginName' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        // Each of the other 19 fields gets three checks in turn: present in columnTypes, of type
        // STRING, and nullable. A non-nullable column fails, because the setters for these fields
        // write null with setNull.
        if (!columnTypes.containsKey("vcLoginTicket")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'vcLoginTicket' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("vcLoginTicket") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'vcLoginTicket' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.vcLoginTicketIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'vcLoginTicket' is required. Either set @Required to field 'vcLoginTicket' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("vcProductType")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'vcProductType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("vcProductType") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'vcProductType' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.vcProductTypeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'vcProductType' is required. Either set @Required to field 'vcProductType' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("vcBusinessType")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'vcBusinessType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("vcBusinessType") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'vcBusinessType' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.vcBusinessTypeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'vcBusinessType' is required. Either set @Required to field 'vcBusinessType' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("vcCodeNo")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'vcCodeNo' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("vcCodeNo") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'vcCodeNo' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.vcCodeNoIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'vcCodeNo' is required. Either set @Required to field 'vcCodeNo' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("vcIdNo")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'vcIdNo' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("vcIdNo") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'vcIdNo' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.vcIdNoIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'vcIdNo' is required. Either set @Required to field 'vcIdNo' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("vcLinkMan")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'vcLinkMan' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("vcLinkMan") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'vcLinkMan' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.vcLinkManIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'vcLinkMan' is required. Either set @Required to field 'vcLinkMan' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("vcLinkTel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'vcLinkTel' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("vcLinkTel") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'vcLinkTel' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.vcLinkTelIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'vcLinkTel' is required. Either set @Required to field 'vcLinkTel' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("vcAddr")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'vcAddr' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("vcAddr") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'vcAddr' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.vcAddrIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'vcAddr' is required. Either set @Required to field 'vcAddr' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("cSwitch")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'cSwitch' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("cSwitch") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'cSwitch' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.cSwitchIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'cSwitch' is required. Either set @Required to field 'cSwitch' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("vcTelFunc")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'vcTelFunc' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("vcTelFunc") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'vcTelFunc' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.vcTelFuncIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'vcTelFunc' is required. Either set @Required to field 'vcTelFunc' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("vcNewCharge")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'vcNewCharge' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("vcNewCharge") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'vcNewCharge' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.vcNewChargeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'vcNewCharge' is required. Either set @Required to field 'vcNewCharge' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("vcPayment")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'vcPayment' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("vcPayment") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'vcPayment' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.vcPaymentIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'vcPayment' is required. Either set @Required to field 'vcPayment' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("vcCardIds")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'vcCardIds' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("vcCardIds") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'vcCardIds' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.vcCardIdsIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'vcCardIds' is required. Either set @Required to field 'vcCardIds' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("vcTvPackage")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'vcTvPackage' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("vcTvPackage") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'vcTvPackage' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.vcTvPackageIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'vcTvPackage' is required. Either set @Required to field 'vcTvPackage' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("vcTvPackageTimes")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'vcTvPackageTimes' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("vcTvPackageTimes") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'vcTvPackageTimes' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.vcTvPackageTimesIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'vcTvPackageTimes' is required. Either set @Required to field 'vcTvPackageTimes' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("mAmount")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mAmount' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mAmount") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'mAmount' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.mAmountIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mAmount' is required. Either set @Required to field 'mAmount' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("vcPerformType")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'vcPerformType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("vcPerformType") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'vcPerformType' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.vcPerformTypeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'vcPerformType' is required. Either set @Required to field 'vcPerformType' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("dtAppointmentTime")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'dtAppointmentTime' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("dtAppointmentTime") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'dtAppointmentTime' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.dtAppointmentTimeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'dtAppointmentTime' is required. Either set @Required to field 'dtAppointmentTime' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("vcMemo")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'vcMemo' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("vcMemo") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'vcMemo' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.vcMemoIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'vcMemo' is required. Either set @Required to field 'vcMemo' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        // Reached only when all 20 fields pass. The caller receives the same instance whose
        // indices were used in the checks above.
        return columnInfo;
    }

    /**
     * Builds one brace pair per field in FIELD_NAMES order, separated by commas, inside
     * "BusinessProcessingBean = [ ... ]". With key u1 and every other field null, the text begins
     * BusinessProcessingBean = [{vcLoginName:u1},{vcLoginTicket:null}, and ends {vcMemo:null}].
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid object returns fixed text before any getter runs, so no field is read from
        // it.
        if (!isValid()) { return "Invalid object"; }
        StringBuilder stringBuilder = new StringBuilder("BusinessProcessingBean = [");
        stringBuilder.append("{vcLoginName:");
        // The key is appended without a null test, since its column is non-nullable;
        // StringBuilder.append would print null for a null String in any case.
        stringBuilder.append(getVcLoginName());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{vcLoginTicket:");
        // Each getter is called twice, once for the test and once for the value, so each field is
        // read twice.
        stringBuilder.append(getVcLoginTicket() != null ? getVcLoginTicket() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{vcProductType:");
        stringBuilder.append(getVcProductType() != null ? getVcProductType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{vcBusinessType:");
        stringBuilder.append(getVcBusinessType() != null ? getVcBusinessType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{vcCodeNo:");
        stringBuilder.append(getVcCodeNo() != null ? getVcCodeNo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{vcIdNo:");
        stringBuilder.append(getVcIdNo() != null ? getVcIdNo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{vcLinkMan:");
        stringBuilder.append(getVcLinkMan() != null ? getVcLinkMan() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{vcLinkTel:");
        stringBuilder.append(getVcLinkTel() != null ? getVcLinkTel() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{vcAddr:");
        stringBuilder.append(getVcAddr() != null ? getVcAddr() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cSwitch:");
        stringBuilder.append(getcSwitch() != null ? getcSwitch() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{vcTelFunc:");
        stringBuilder.append(getVcTelFunc() != null ? getVcTelFunc() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{vcNewCharge:");
        stringBuilder.append(getVcNewCharge() != null ? getVcNewCharge() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{vcPayment:");
        stringBuilder.append(getVcPayment() != null ? getVcPayment() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{vcCardIds:");
        stringBuilder.append(getVcCardIds() != null ? getVcCardIds() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{vcTvPackage:");
        stringBuilder.append(getVcTvPackage() != null ? getVcTvPackage() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{vcTvPackageTimes:");
        stringBuilder.append(getVcTvPackageTimes() != null ? getVcTvPackageTimes() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mAmount:");
        stringBuilder.append(getmAmount() != null ? getmAmount() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{vcPerformType:");
        stringBuilder.append(getVcPerformType() != null ? getVcPerformType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dtAppointmentTime:");
        stringBuilder.append(getDtAppointmentTime() != null ? getDtAppointmentTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{vcMemo:");
        stringBuilder.append(getVcMemo() != null ? getVcMemo() : "null");
        stringBuilder.append("}");
        return stringBuilder.append("]").toString();
    }

    /**
     * Hashes which stored row this is, not its field values: the Realm path, the table name and
     * the row index, combined with the 17-and-31 scheme. This keeps it consistent with equals,
     * which compares the same three values.
     */
    @Override
    public int hashCode() {
        // b.getPath() and a.getTable() are called without a null test, so a null b or a throws
        // NullPointerException here.
        String realmName = b.getPath();
        String tableName = a.getTable().getName();
        long rowIndex = a.getIndex();

        int result = 17;
        // A null path or table name adds 0 instead of a hash, so null is treated as a value.
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into 32 bits. For rowIndex 5 this adds 5. For rowIndex
        // 4294967297 (2^32 + 1) the high and low halves are both 1, the XOR gives 2^32, and the
        // int cast yields 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they have the same class and refer to the same row index in a
     * same-named table of a Realm with the same path. Field values are never compared, so two rows
     * holding identical data are not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares getClass rather than using instanceof, so a plain BusinessProcessingBean never
        // equals a proxy, even when every value matches.
        if (o == null || getClass() != o.getClass()) return false;

        BusinessProcessingBeanRealmProxy aBusinessProcessingBean = (BusinessProcessingBeanRealmProxy)o;

        String realmName = b.getPath();
        String otherRealmName = aBusinessProcessingBean.b.getPath();
        // Null-aware path comparison: two null paths count as equal, while one null and one set do
        // not.
        if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) return false;

        String tableName = a.getTable().getName();
        String otherTableName = aBusinessProcessingBean.a.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is compared last, after path and table name have matched.
        if (a.getIndex() != aBusinessProcessingBean.a.getIndex()) return false;

        return true;
    }

}
