/*
 * Backs LoginBean with a table row: each proxy reads and writes its fields through a, using the
 * column numbers held in a LoginBeanRealmProxy$LoginBeanColumnInfo, and calls b.b() before every
 * access. Static helpers create the class_LoginBean table, check an existing one against the
 * expected layout (16 string columns, with vcLoginName as the non-nullable, indexed primary key),
 * and fill managed objects from a plain LoginBean, a JSONObject or a JsonReader stream.
 * copyOrUpdate either updates the row that already has the same vcLoginName or copies the source
 * into a new row, and records each source-to-managed pair in importedObjects. equals and hashCode
 * identify a proxy by realm path, table name and row index rather than by field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.et.beans.LoginBean;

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
 * Extends LoginBean so a managed object can be used wherever a LoginBean is expected. Each
 * overridden getter and setter goes to the row assigned to a rather than to the superclass state.
 */
public class LoginBeanRealmProxy extends LoginBean implements RealmObjectProxy {

    /**
     * The field names in column order, which is the same order initTable adds the columns and the
     * ColumnInfo constructor resolves them.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("vcLoginName");
        fieldNames.add("vcLoginPasswd");
        fieldNames.add("vcLoginTicket");
        fieldNames.add("vcUserName");
        fieldNames.add("vcCustNo");
        fieldNames.add("vcRealName");
        fieldNames.add("vcSex");
        fieldNames.add("vcIdNo");
        fieldNames.add("vcMobileNmb");
        fieldNames.add("vcPostAddr");
        fieldNames.add("vcFullAddr");
        fieldNames.add("nCreditPoint");
        fieldNames.add("vcUserType");
        fieldNames.add("vcLeader");
        fieldNames.add("vcDeptNo");
        fieldNames.add("vcDeptName");
        // Wrapped read-only once, in the static initializer. getFieldNames hands out this single
        // shared list, and callers cannot add or remove names through it.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Column numbers for this proxy's table. Every accessor looks up its column here, so this
     * instance must describe the same table the row in a belongs to.
     */
    private final LoginBeanRealmProxy$LoginBeanColumnInfo columnInfo;

    /**
     * The cast requires the LoginBean-specific column info, so any other ColumnInfo subclass fails
     * here with ClassCastException. The constructor is package-private; copyOrUpdate and
     * createOrUpdateUsingJsonObject call it with realm.g.a(LoginBean.class).
     */
    LoginBeanRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (LoginBeanRealmProxy$LoginBeanColumnInfo) columnInfo;
    }

    // Copies every field except the primary key from object into the managed newObject.
    static LoginBean a(Realm realm, LoginBean newObject, LoginBean object, Map<RealmObject, RealmObjectProxy> importedObjects) {

        // vcLoginName is left out because the caller must pass a newObject whose row already
        // carries object's key, as copyOrUpdate does after a successful findFirstString. Rewriting
        // the key would store the same value again.
        newObject.setVcLoginPasswd(object.getVcLoginPasswd());
        newObject.setVcLoginTicket(object.getVcLoginTicket());
        newObject.setVcUserName(object.getVcUserName());
        newObject.setVcCustNo(object.getVcCustNo());
        newObject.setVcRealName(object.getVcRealName());
        newObject.setVcSex(object.getVcSex());
        newObject.setVcIdNo(object.getVcIdNo());
        newObject.setVcMobileNmb(object.getVcMobileNmb());
        newObject.setVcPostAddr(object.getVcPostAddr());
        newObject.setVcFullAddr(object.getVcFullAddr());
        newObject.setnCreditPoint(object.getnCreditPoint());
        newObject.setVcUserType(object.getVcUserType());
        newObject.setVcLeader(object.getVcLeader());
        newObject.setVcDeptNo(object.getVcDeptNo());
        newObject.setVcDeptName(object.getVcDeptName());
        // Returns the same managed instance it was given, now holding object's values. Null values
        // in object go through the nullable setters and become null cells.
        return newObject;
    }

    /**
     * Creates a new managed LoginBean through realm.a with the source's vcLoginName, then writes
     * all 16 fields into it, the key included. The pair is recorded in importedObjects before any
     * field is copied. Here newObject is the source whose values are read, and realmObject is the
     * managed result. copyOrUpdate reaches this whenever it does not reuse an existing row.
     */
    public static LoginBean copy(Realm realm, LoginBean newObject, boolean update, Map<RealmObject, RealmObjectProxy> importedObjects) {
        LoginBean realmObject = realm.a(LoginBean.class, newObject.getVcLoginName());
        importedObjects.put(newObject, (RealmObjectProxy) realmObject);
        // The key is written again after realm.a has received it. A null key reaches
        // setVcLoginName, which throws IllegalArgumentException, unless realm.a has already
        // failed.
        realmObject.setVcLoginName(newObject.getVcLoginName());
        realmObject.setVcLoginPasswd(newObject.getVcLoginPasswd());
        realmObject.setVcLoginTicket(newObject.getVcLoginTicket());
        realmObject.setVcUserName(newObject.getVcUserName());
        realmObject.setVcCustNo(newObject.getVcCustNo());
        realmObject.setVcRealName(newObject.getVcRealName());
        realmObject.setVcSex(newObject.getVcSex());
        realmObject.setVcIdNo(newObject.getVcIdNo());
        realmObject.setVcMobileNmb(newObject.getVcMobileNmb());
        realmObject.setVcPostAddr(newObject.getVcPostAddr());
        realmObject.setVcFullAddr(newObject.getVcFullAddr());
        realmObject.setnCreditPoint(newObject.getnCreditPoint());
        realmObject.setVcUserType(newObject.getVcUserType());
        realmObject.setVcLeader(newObject.getVcLeader());
        realmObject.setVcDeptNo(newObject.getVcDeptNo());
        realmObject.setVcDeptName(newObject.getVcDeptName());
        return realmObject;
    }

    /**
     * Returns object itself, untouched, when b is set and its path equals realm's path. Otherwise,
     * with update true, it looks up vcLoginName in the primary-key column: a hit binds a fresh
     * proxy to that row and overwrites the non-key fields through a, and a miss falls through to
     * copy. With update false it always copies. Example: update is true, key "u1" is absent,
     * findFirstString gives -1, canUpdate turns false, and copy creates the row.
     */
    public static LoginBean copyOrUpdate(Realm realm, LoginBean object, boolean update, Map<RealmObject, RealmObjectProxy> importedObjects) {
        // An object whose b is non-null but has a different path is not returned; it is copied
        // into this realm like an unmanaged one.
        if (object.b != null) {
            if (object.b.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        LoginBean realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            // The table and its primary-key column are looked up only on the update path; the copy
            // path does not need them.
            Table table = realm.getTable(LoginBean.class);
            long pkColumnIndex = table.getPrimaryKey();
            // This null check runs only when update is true. With update false the key goes to
            // copy without being checked here.
            if (object.getVcLoginName() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            // Searches the table's primary-key column for the source's key; -1 means no row
            // carries this key.
            long rowIndex = table.findFirstString(pkColumnIndex, object.getVcLoginName());
            if (rowIndex != -1L) {
                // Builds the proxy around the existing row: the column info comes from realm.g.a,
                // b is set to realm, and a is set to the unchecked row at rowIndex. The pair is
                // registered here, while the copy branch registers its own pair inside copy.
                realmObject = new LoginBeanRealmProxy(realm.g.a(LoginBean.class));
                realmObject.b = realm;
                realmObject.a = table.getUncheckedRow(rowIndex);
                importedObjects.put(object, (RealmObjectProxy) realmObject);
            } else {
                // Clearing the flag sends this call to copy, so a key with no row is created
                // instead of updated.
                canUpdate = false;
            }
        }
        if (canUpdate) {
            return a(realm, realmObject, object, importedObjects);
        } else {
            return copy(realm, object, update, importedObjects);
        }
    }

    /**
     * Builds or updates a managed LoginBean from a JSONObject. With update true and a non-null
     * vcLoginName, an existing row with that key is reused. Otherwise a new object is made: it is
     * keyed by vcLoginName when the JSON has that name, and comes from createObject when it does
     * not. Each field is then handled the same way: an absent key leaves the stored value as it
     * is, JSON null writes null, and anything else is written via getString. So an update with
     * {"vcLoginName":"u1","vcSex":null} clears only vcSex on row u1 and keeps every other field.
     */
    public static LoginBean createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        LoginBean obj = null;
        if (update) {
            Table table = realm.getTable(LoginBean.class);
            long pkColumnIndex = table.getPrimaryKey();
            // JSONObject.isNull is also true when the name is absent, so a JSON without
            // vcLoginName skips the lookup and creates a new object below.
            if (!json.isNull("vcLoginName") ) {
                long rowIndex = table.findFirstString(pkColumnIndex, json.getString("vcLoginName"));
                if (rowIndex != -1L) {
                    // Same binding as in copyOrUpdate: a proxy over the found row, with b and a
                    // set by hand. Unlike copyOrUpdate, no importedObjects map is involved.
                    obj = new LoginBeanRealmProxy(realm.g.a(LoginBean.class));
                    obj.b = realm;
                    obj.a = table.getUncheckedRow(rowIndex);
                }
            }
        }
        // Reached when update is false, when the key is null or absent, or when no row matched the
        // key.
        if (obj == null) {
            if (json.has("vcLoginName")) {
                if (json.isNull("vcLoginName")) {
                    // A JSON null key is passed on as null. If this call returns, the vcLoginName
                    // block below then calls setVcLoginName(null), which throws
                    // IllegalArgumentException.
                    obj = realm.a(LoginBean.class, null);
                } else {
                    obj = realm.a(LoginBean.class, json.getString("vcLoginName"));
                }
            } else {
                // With no key in the JSON, the object comes from createObject, and the vcLoginName
                // block below is skipped, so the key column is not written by this method.
                obj = realm.createObject(LoginBean.class);
            }
        }
        // On the reuse path this writes back the same key the row was found by, so the row keeps
        // its identity.
        if (json.has("vcLoginName")) {
            if (json.isNull("vcLoginName")) {
                obj.setVcLoginName(null);
            } else {
                obj.setVcLoginName(json.getString("vcLoginName"));
            }
        }
        // From here each has() check decides whether the column is touched at all, which is what
        // lets a partial JSON update leave the other fields alone.
        if (json.has("vcLoginPasswd")) {
            if (json.isNull("vcLoginPasswd")) {
                obj.setVcLoginPasswd(null);
            } else {
                obj.setVcLoginPasswd(json.getString("vcLoginPasswd"));
            }
        }
        if (json.has("vcLoginTicket")) {
            if (json.isNull("vcLoginTicket")) {
                obj.setVcLoginTicket(null);
            } else {
                obj.setVcLoginTicket(json.getString("vcLoginTicket"));
            }
        }
        if (json.has("vcUserName")) {
            if (json.isNull("vcUserName")) {
                obj.setVcUserName(null);
            } else {
                obj.setVcUserName(json.getString("vcUserName"));
            }
        }
        if (json.has("vcCustNo")) {
            if (json.isNull("vcCustNo")) {
                obj.setVcCustNo(null);
            } else {
                obj.setVcCustNo(json.getString("vcCustNo"));
            }
        }
        if (json.has("vcRealName")) {
            if (json.isNull("vcRealName")) {
                obj.setVcRealName(null);
            } else {
                obj.setVcRealName(json.getString("vcRealName"));
            }
        }
        if (json.has("vcSex")) {
            if (json.isNull("vcSex")) {
                obj.setVcSex(null);
            } else {
                obj.setVcSex(json.getString("vcSex"));
            }
        }
        if (json.has("vcIdNo")) {
            if (json.isNull("vcIdNo")) {
                obj.setVcIdNo(null);
            } else {
                obj.setVcIdNo(json.getString("vcIdNo"));
            }
        }
        if (json.has("vcMobileNmb")) {
            if (json.isNull("vcMobileNmb")) {
                obj.setVcMobileNmb(null);
            } else {
                obj.setVcMobileNmb(json.getString("vcMobileNmb"));
            }
        }
        if (json.has("vcPostAddr")) {
            if (json.isNull("vcPostAddr")) {
                obj.setVcPostAddr(null);
            } else {
                obj.setVcPostAddr(json.getString("vcPostAddr"));
            }
        }
        if (json.has("vcFullAddr")) {
            if (json.isNull("vcFullAddr")) {
                obj.setVcFullAddr(null);
            } else {
                obj.setVcFullAddr(json.getString("vcFullAddr"));
            }
        }
        // nCreditPoint is read with getString and stored in a STRING column like every other
        // field, matching the type initTable gives it.
        if (json.has("nCreditPoint")) {
            if (json.isNull("nCreditPoint")) {
                obj.setnCreditPoint(null);
            } else {
                obj.setnCreditPoint(json.getString("nCreditPoint"));
            }
        }
        if (json.has("vcUserType")) {
            if (json.isNull("vcUserType")) {
                obj.setVcUserType(null);
            } else {
                obj.setVcUserType(json.getString("vcUserType"));
            }
        }
        if (json.has("vcLeader")) {
            if (json.isNull("vcLeader")) {
                obj.setVcLeader(null);
            } else {
                obj.setVcLeader(json.getString("vcLeader"));
            }
        }
        if (json.has("vcDeptNo")) {
            if (json.isNull("vcDeptNo")) {
                obj.setVcDeptNo(null);
            } else {
                obj.setVcDeptNo(json.getString("vcDeptNo"));
            }
        }
        if (json.has("vcDeptName")) {
            if (json.isNull("vcDeptName")) {
                obj.setVcDeptName(null);
            } else {
                obj.setVcDeptName(json.getString("vcDeptName"));
            }
        }
        // On a reused row, fields missing from the JSON keep their earlier values; on a new object
        // they keep whatever the new row starts with.
        return obj;
    }

    /**
     * Always creates a new object through createObject, with no key lookup and no update, and then
     * applies each recognized name from one JSON object as it arrives. The reader must be
     * positioned just before a BEGIN_OBJECT token, and afterwards it sits past the matching end.
     * When a name occurs twice, the later value wins, because each occurrence calls the setter
     * again.
     */
    public static LoginBean createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        LoginBean obj = realm.createObject(LoginBean.class);
        reader.beginObject();
        // Loops over name-value pairs until the object's end. Each branch must consume exactly one
        // value, or the next nextName call would find a value instead of a name.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("vcLoginName")) {
                // A JSON null is consumed with skipValue before the setter runs. For this field,
                // the following setVcLoginName(null) then throws IllegalArgumentException.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setVcLoginName(null);
                } else {
                    // The key arrives only after createObject has already made the object, so the
                    // key column is filled in here once the name is seen in the stream.
                    obj.setVcLoginName(reader.nextString());
                }
            } else if (name.equals("vcLoginPasswd")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setVcLoginPasswd(null);
                } else {
                    obj.setVcLoginPasswd(reader.nextString());
                }
            } else if (name.equals("vcLoginTicket")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setVcLoginTicket(null);
                } else {
                    obj.setVcLoginTicket(reader.nextString());
                }
            } else if (name.equals("vcUserName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setVcUserName(null);
                } else {
                    obj.setVcUserName(reader.nextString());
                }
            } else if (name.equals("vcCustNo")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setVcCustNo(null);
                } else {
                    obj.setVcCustNo(reader.nextString());
                }
            } else if (name.equals("vcRealName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setVcRealName(null);
                } else {
                    obj.setVcRealName(reader.nextString());
                }
            } else if (name.equals("vcSex")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setVcSex(null);
                } else {
                    obj.setVcSex(reader.nextString());
                }
            } else if (name.equals("vcIdNo")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setVcIdNo(null);
                } else {
                    obj.setVcIdNo(reader.nextString());
                }
            } else if (name.equals("vcMobileNmb")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setVcMobileNmb(null);
                } else {
                    obj.setVcMobileNmb(reader.nextString());
                }
            } else if (name.equals("vcPostAddr")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setVcPostAddr(null);
                } else {
                    obj.setVcPostAddr(reader.nextString());
                }
            } else if (name.equals("vcFullAddr")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setVcFullAddr(null);
                } else {
                    obj.setVcFullAddr(reader.nextString());
                }
            } else if (name.equals("nCreditPoint")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setnCreditPoint(null);
                } else {
                    // nextString also accepts a numeric token and returns its text, so 12 and "12"
                    // both store the string 12. Other token types, such as objects, make it throw.
                    obj.setnCreditPoint(reader.nextString());
                }
            } else if (name.equals("vcUserType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setVcUserType(null);
                } else {
                    obj.setVcUserType(reader.nextString());
                }
            } else if (name.equals("vcLeader")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setVcLeader(null);
                } else {
                    obj.setVcLeader(reader.nextString());
                }
            } else if (name.equals("vcDeptNo")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setVcDeptNo(null);
                } else {
                    obj.setVcDeptNo(reader.nextString());
                }
            } else if (name.equals("vcDeptName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setVcDeptName(null);
                } else {
                    obj.setVcDeptName(reader.nextString());
                }
            } else {
                // Names outside the LoginBean layout are skipped together with their whole value,
                // nested objects and arrays included, so extra JSON properties are ignored.
                reader.skipValue();
            }
        }
        // Consumes the closing brace so that the caller's reader continues after this object.
        reader.endObject();
        return obj;
    }

    /**
     * Internal name of the backing table. The same literal is used by initTable and validateTable,
     * so all three must change together.
     */
    public static String getTableName() {
        return "class_LoginBean";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates and lays out class_LoginBean only when the transaction lacks it. An existing table
     * is returned as it is, without checking its columns; those checks are in validateTable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if(!transaction.hasTable("class_LoginBean")) {
            Table table = transaction.getTable("class_LoginBean");
            // The third argument sets nullability: false for the key column and true for the 15
            // others, and validateTable later requires exactly this split.
            table.addColumn(RealmFieldType.STRING, "vcLoginName", false);
            table.addColumn(RealmFieldType.STRING, "vcLoginPasswd", true);
            table.addColumn(RealmFieldType.STRING, "vcLoginTicket", true);
            table.addColumn(RealmFieldType.STRING, "vcUserName", true);
            table.addColumn(RealmFieldType.STRING, "vcCustNo", true);
            table.addColumn(RealmFieldType.STRING, "vcRealName", true);
            table.addColumn(RealmFieldType.STRING, "vcSex", true);
            table.addColumn(RealmFieldType.STRING, "vcIdNo", true);
            table.addColumn(RealmFieldType.STRING, "vcMobileNmb", true);
            table.addColumn(RealmFieldType.STRING, "vcPostAddr", true);
            table.addColumn(RealmFieldType.STRING, "vcFullAddr", true);
            table.addColumn(RealmFieldType.STRING, "nCreditPoint", true);
            table.addColumn(RealmFieldType.STRING, "vcUserType", true);
            table.addColumn(RealmFieldType.STRING, "vcLeader", true);
            table.addColumn(RealmFieldType.STRING, "vcDeptNo", true);
            table.addColumn(RealmFieldType.STRING, "vcDeptName", true);
            // The key column gets a search index and is then made the primary key. validateTable
            // rejects a table that lacks either one.
            table.addSearchIndex(table.getColumnIndex("vcLoginName"));
            table.setPrimaryKey("vcLoginName");
            return table;
        }
        // Existing table: it is fetched by the same name and its columns are left as they are.
        return transaction.getTable("class_LoginBean");
    }

    /**
     * Checks an existing class_LoginBean against this layout and returns its column info. At the
     * first mismatch it throws RealmMigrationNeededException carrying the file path. The checks
     * run in this order: the table exists, it has exactly 16 columns, and then, per field in
     * FIELD_NAMES order, the field is present, is STRING and has the right nullability.
     * vcLoginName must also be the primary key and have a search index. Example: a table with 17
     * columns fails on the count before any field is looked at.
     */
    public static LoginBeanRealmProxy$LoginBeanColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_LoginBean")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The LoginBean class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_LoginBean");
        final long columnCount = table.getColumnCount();
        // The count must match exactly, so an extra column fails just like a missing one, even
        // when all 16 expected names are present.
        if (columnCount != 16) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 16 but was " + columnCount);
        }
        // Maps each existing column name to its type, so each field check below is a map lookup by
        // name rather than by position.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // The column info is built before the per-field checks, from the same table. Its indices
        // feed the isColumnNullable calls below.
        final LoginBeanRealmProxy$LoginBeanColumnInfo columnInfo = new LoginBeanRealmProxy$LoginBeanColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("vcLoginName")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'vcLoginName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // The type is checked only after presence, so a missing field always produces the
        // missing-field message rather than the type message.
        if (columnTypes.get("vcLoginName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'vcLoginName' in existing Realm file.");
        }
        // For the key the nullability rule is reversed: its column must not be nullable.
        if (table.isColumnNullable(columnInfo.vcLoginNameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'vcLoginName' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'vcLoginName' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // Compares column numbers: the table's primary-key column must be the one named
        // vcLoginName.
        if (table.getPrimaryKey() != table.getColumnIndex("vcLoginName")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'vcLoginName' in existing Realm file. Add @PrimaryKey.");
        }
        // The search index is checked last for the key, after type, nullability and primary key
        // have passed.
        if (!table.hasSearchIndex(table.getColumnIndex("vcLoginName"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'vcLoginName' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("vcLoginPasswd")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'vcLoginPasswd' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("vcLoginPasswd") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'vcLoginPasswd' in existing Realm file.");
        }
        // Every non-key field must be nullable, matching the true flag in initTable. A
        // non-nullable column for any of them stops validation at this check or at the same check
        // further down.
        if (!table.isColumnNullable(columnInfo.vcLoginPasswdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'vcLoginPasswd' is required. Either set @Required to field 'vcLoginPasswd' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("vcLoginTicket")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'vcLoginTicket' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("vcLoginTicket") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'vcLoginTicket' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.vcLoginTicketIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'vcLoginTicket' is required. Either set @Required to field 'vcLoginTicket' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("vcUserName")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'vcUserName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("vcUserName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'vcUserName' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.vcUserNameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'vcUserName' is required. Either set @Required to field 'vcUserName' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("vcCustNo")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'vcCustNo' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("vcCustNo") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'vcCustNo' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.vcCustNoIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'vcCustNo' is required. Either set @Required to field 'vcCustNo' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("vcRealName")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'vcRealName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("vcRealName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'vcRealName' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.vcRealNameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'vcRealName' is required. Either set @Required to field 'vcRealName' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("vcSex")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'vcSex' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("vcSex") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'vcSex' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.vcSexIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'vcSex' is required. Either set @Required to field 'vcSex' or migrate using io.realm.internal.Table.convertColumnToNullable().");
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
        if (!columnTypes.containsKey("vcMobileNmb")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'vcMobileNmb' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("vcMobileNmb") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'vcMobileNmb' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.vcMobileNmbIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'vcMobileNmb' is required. Either set @Required to field 'vcMobileNmb' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("vcPostAddr")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'vcPostAddr' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("vcPostAddr") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'vcPostAddr' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.vcPostAddrIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'vcPostAddr' is required. Either set @Required to field 'vcPostAddr' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("vcFullAddr")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'vcFullAddr' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("vcFullAddr") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'vcFullAddr' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.vcFullAddrIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'vcFullAddr' is required. Either set @Required to field 'vcFullAddr' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("nCreditPoint")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'nCreditPoint' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // nCreditPoint is checked as STRING like the other fields, so a table that has a column of
        // this name with any other type fails here.
        if (columnTypes.get("nCreditPoint") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'nCreditPoint' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.nCreditPointIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'nCreditPoint' is required. Either set @Required to field 'nCreditPoint' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("vcUserType")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'vcUserType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("vcUserType") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'vcUserType' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.vcUserTypeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'vcUserType' is required. Either set @Required to field 'vcUserType' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("vcLeader")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'vcLeader' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("vcLeader") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'vcLeader' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.vcLeaderIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'vcLeader' is required. Either set @Required to field 'vcLeader' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("vcDeptNo")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'vcDeptNo' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("vcDeptNo") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'vcDeptNo' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.vcDeptNoIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'vcDeptNo' is required. Either set @Required to field 'vcDeptNo' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("vcDeptName")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'vcDeptName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("vcDeptName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'vcDeptName' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.vcDeptNameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'vcDeptName' is required. Either set @Required to field 'vcDeptName' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        // Reached only when all 16 fields have passed. The caller gets the indices already
        // resolved from this table.
        return columnInfo;
    }

    /**
     * Two proxies are equal when they are the same class and share realm path, table name and row
     * index; field values are never compared. So two proxies built separately for row 3 of
     * class_LoginBean in the same file are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because of the getClass comparison, a plain LoginBean is never equal to a proxy, even
        // with identical field values.
        if (o == null || getClass() != o.getClass()) return false;

        LoginBeanRealmProxy aLoginBean = (LoginBeanRealmProxy)o;

        String path = b.getPath();
        String otherPath = aLoginBean.b.getPath();
        // Null-tolerant string comparison: two null paths count as equal, and one null with one
        // non-null counts as different.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = a.getTable().getName();
        String otherTableName = aLoginBean.a.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (a.getIndex() != aLoginBean.a.getIndex()) return false;

        return true;
    }

    /**
     * Combines the same three values that equals compares, using the 17/31 scheme, so equal
     * proxies get equal hashes. A null string adds 0.
     */
    @Override
    public int hashCode() {
        int result = 17;
        String realmName = b.getPath();
        String tableName = a.getTable().getName();
        long rowIndex = a.getIndex();

        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int. For 5 the high half is 0, so 5 is added. For
        // 4294967297 (high half 1, low half 1) the XOR gives 4294967296, whose cast to int is 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }


    /**
     * Each getter reads its own column through the index in columnInfo, so the value comes from
     * the row, and b.b() runs before the read.
     */
    @Override
    public String getVcLoginName() {
        b.b();
        return a.getString(columnInfo.vcLoginNameIndex);
    }

    /**
     * The key setter refuses null, which matches the non-nullable key column. b.b() runs first, so
     * it has already happened when the exception is thrown.
     */
    @Override
    public void setVcLoginName(String value) {
        b.b();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field vcLoginName to null.");
        }
        a.setString(columnInfo.vcLoginNameIndex, value);
    }

    @Override
    public String getVcLoginPasswd() {
        b.b();
        return a.getString(columnInfo.vcLoginPasswdIndex);
    }

    /**
     * Nullable setters send null to setNull and return, so setString only ever receives a non-null
     * string.
     */
    @Override
    public void setVcLoginPasswd(String value) {
        b.b();
        if (value == null) {
            a.setNull(columnInfo.vcLoginPasswdIndex);
            return;
        }
        a.setString(columnInfo.vcLoginPasswdIndex, value);
    }

    @Override
    public String getVcLoginTicket() {
        b.b();
        return a.getString(columnInfo.vcLoginTicketIndex);
    }

    @Override
    public void setVcLoginTicket(String value) {
        b.b();
        if (value == null) {
            a.setNull(columnInfo.vcLoginTicketIndex);
            return;
        }
        a.setString(columnInfo.vcLoginTicketIndex, value);
    }

    @Override
    public String getVcUserName() {
        b.b();
        return a.getString(columnInfo.vcUserNameIndex);
    }

    @Override
    public void setVcUserName(String value) {
        b.b();
        if (value == null) {
            a.setNull(columnInfo.vcUserNameIndex);
            return;
        }
        a.setString(columnInfo.vcUserNameIndex, value);
    }

    @Override
    public String getVcCustNo() {
        b.b();
        return a.getString(columnInfo.vcCustNoIndex);
    }

    @Override
    public void setVcCustNo(String value) {
        b.b();
        if (value == null) {
            a.setNull(columnInfo.vcCustNoIndex);
            return;
        }
        a.setString(columnInfo.vcCustNoIndex, value);
    }

    @Override
    public String getVcRealName() {
        b.b();
        return a.getString(columnInfo.vcRealNameIndex);
    }

    @Override
    public void setVcRealName(String value) {
        b.b();
        if (value == null) {
            a.setNull(columnInfo.vcRealNameIndex);
            return;
        }
        a.setString(columnInfo.vcRealNameIndex, value);
    }

    @Override
    public String getVcSex() {
        b.b();
        return a.getString(columnInfo.vcSexIndex);
    }

    @Override
    public void setVcSex(String value) {
        b.b();
        if (value == null) {
            a.setNull(columnInfo.vcSexIndex);
            return;
        }
        a.setString(columnInfo.vcSexIndex, value);
    }

    @Override
    public String getVcIdNo() {
        b.b();
        return a.getString(columnInfo.vcIdNoIndex);
    }

    @Override
    public void setVcIdNo(String value) {
        b.b();
        if (value == null) {
            a.setNull(columnInfo.vcIdNoIndex);
            return;
        }
        a.setString(columnInfo.vcIdNoIndex, value);
    }

    @Override
    public String getVcMobileNmb() {
        b.b();
        return a.getString(columnInfo.vcMobileNmbIndex);
    }

    @Override
    public void setVcMobileNmb(String value) {
        b.b();
        if (value == null) {
            a.setNull(columnInfo.vcMobileNmbIndex);
            return;
        }
        a.setString(columnInfo.vcMobileNmbIndex, value);
    }

    @Override
    public String getVcPostAddr() {
        b.b();
        return a.getString(columnInfo.vcPostAddrIndex);
    }

    @Override
    public void setVcPostAddr(String value) {
        b.b();
        if (value == null) {
            a.setNull(columnInfo.vcPostAddrIndex);
            return;
        }
        a.setString(columnInfo.vcPostAddrIndex, value);
    }

    @Override
    public String getVcFullAddr() {
        b.b();
        return a.getString(columnInfo.vcFullAddrIndex);
    }

    @Override
    public void setVcFullAddr(String value) {
        b.b();
        if (value == null) {
            a.setNull(columnInfo.vcFullAddrIndex);
            return;
        }
        a.setString(columnInfo.vcFullAddrIndex, value);
    }

    @Override
    public String getnCreditPoint() {
        b.b();
        return a.getString(columnInfo.nCreditPointIndex);
    }

    /**
     * The value is stored as text; nothing here parses or checks it as a number.
     */
    @Override
    public void setnCreditPoint(String value) {
        b.b();
        if (value == null) {
            a.setNull(columnInfo.nCreditPointIndex);
            return;
        }
        a.setString(columnInfo.nCreditPointIndex, value);
    }

    @Override
    public String getVcUserType() {
        b.b();
        return a.getString(columnInfo.vcUserTypeIndex);
    }

    @Override
    public void setVcUserType(String value) {
        b.b();
        if (value == null) {
            a.setNull(columnInfo.vcUserTypeIndex);
            return;
        }
        a.setString(columnInfo.vcUserTypeIndex, value);
    }

    @Override
    public String getVcLeader() {
        b.b();
        return a.getString(columnInfo.vcLeaderIndex);
    }

    @Override
    public void setVcLeader(String value) {
        b.b();
        if (value == null) {
            a.setNull(columnInfo.vcLeaderIndex);
            return;
        }
        a.setString(columnInfo.vcLeaderIndex, value);
    }

    @Override
    public String getVcDeptNo() {
        b.b();
        return a.getString(columnInfo.vcDeptNoIndex);
    }

    @Override
    public void setVcDeptNo(String value) {
        b.b();
        if (value == null) {
            a.setNull(columnInfo.vcDeptNoIndex);
            return;
        }
        a.setString(columnInfo.vcDeptNoIndex, value);
    }

    @Override
    public String getVcDeptName() {
        b.b();
        return a.getString(columnInfo.vcDeptNameIndex);
    }

    @Override
    public void setVcDeptName(String value) {
        b.b();
        if (value == null) {
            a.setNull(columnInfo.vcDeptNameIndex);
            return;
        }
        a.setString(columnInfo.vcDeptNameIndex, value);
    }

    /**
     * Returns "Invalid object" when isValid() fails, without touching the row. Otherwise it lists
     * all 16 fields in FIELD_NAMES order, for example LoginBean =
     * [{vcLoginName:u1},{vcLoginPasswd:null},...].
     */
    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("LoginBean = [");
        stringBuilder.append("{vcLoginName:");
        // The key is appended without a null fallback; StringBuilder would print a null as null
        // anyway.
        stringBuilder.append(getVcLoginName());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{vcLoginPasswd:");
        // Each nullable getter is called twice, once for the test and once for the value, so each
        // of those fields is read from the row twice, each time through b.b().
        stringBuilder.append(getVcLoginPasswd() != null ? getVcLoginPasswd() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{vcLoginTicket:");
        stringBuilder.append(getVcLoginTicket() != null ? getVcLoginTicket() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{vcUserName:");
        stringBuilder.append(getVcUserName() != null ? getVcUserName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{vcCustNo:");
        stringBuilder.append(getVcCustNo() != null ? getVcCustNo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{vcRealName:");
        stringBuilder.append(getVcRealName() != null ? getVcRealName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{vcSex:");
        stringBuilder.append(getVcSex() != null ? getVcSex() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{vcIdNo:");
        stringBuilder.append(getVcIdNo() != null ? getVcIdNo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{vcMobileNmb:");
        stringBuilder.append(getVcMobileNmb() != null ? getVcMobileNmb() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{vcPostAddr:");
        stringBuilder.append(getVcPostAddr() != null ? getVcPostAddr() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{vcFullAddr:");
        stringBuilder.append(getVcFullAddr() != null ? getVcFullAddr() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nCreditPoint:");
        stringBuilder.append(getnCreditPoint() != null ? getnCreditPoint() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{vcUserType:");
        stringBuilder.append(getVcUserType() != null ? getVcUserType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{vcLeader:");
        stringBuilder.append(getVcLeader() != null ? getVcLeader() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{vcDeptNo:");
        stringBuilder.append(getVcDeptNo() != null ? getVcDeptNo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{vcDeptName:");
        stringBuilder.append(getVcDeptName() != null ? getVcDeptName() : "null");
        stringBuilder.append("}");
        // Closes the list. No comma follows the last field, since each separator is appended only
        // between two fields.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

}
