// Stand-in for Realm: a query over the in-memory store, filtered by field values read by reflection.
package io.realm;

import java.util.Iterator;
import java.util.List;

public class RealmQuery<E extends RealmObject> {
    private final List<E> rows;

    RealmQuery(List<E> rows) {
        this.rows = rows;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        for (Iterator<E> it = rows.iterator(); it.hasNext(); ) {
            Object v = Realm.value(it.next(), fieldName);
            if (value == null ? v != null : !value.equals(v)) it.remove();
        }
        return this;
    }

    public RealmResults<E> findAll() {
        RealmResults<E> results = new RealmResults<>();
        results.addAll(rows);
        return results;
    }
}
