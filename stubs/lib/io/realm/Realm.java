// Stand-in for Realm (its engine is native): an in-memory store per configuration name, kept for the
// process; objects are stored by their @PrimaryKey field and queried by reflection.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Realm {
    private static final Map<String, Realm> OPEN = new HashMap<>();
    private final Map<Class<?>, Map<Object, RealmObject>> tables = new HashMap<>();

    public interface Transaction {
        void execute(Realm realm);

        /** Completion callback; the app passes null. */
        interface Callback {
        }
    }

    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        Realm realm = OPEN.get(configuration.name);
        if (realm == null) OPEN.put(configuration.name, realm = new Realm());
        return realm;
    }

    /** Runs the transaction at once; the returned task is already done. */
    public RealmAsyncTask executeTransaction(Transaction transaction, Transaction.Callback callback) {
        transaction.execute(this);
        return new RealmAsyncTask();
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        Map<Object, RealmObject> table = tables.get(object.getClass());
        if (table == null) tables.put(object.getClass(), table = new LinkedHashMap<>());
        Object key = object;
        for (Field f : object.getClass().getDeclaredFields()) {
            if (f.isAnnotationPresent(PrimaryKey.class)) key = value(object, f.getName());
        }
        table.put(key, object);
        return object;
    }

    /** The store stays for the process, as a file would; a later getInstance finds it again. */
    public void close() {
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        Map<Object, RealmObject> table = tables.get(clazz);
        return new RealmQuery<>(table == null ? new ArrayList<E>() : new ArrayList<>((Collection<E>) table.values()));
    }

    static Object value(Object object, String fieldName) {
        try {
            Field f = object.getClass().getDeclaredField(fieldName);
            f.setAccessible(true);
            return f.get(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(fieldName, e);
        }
    }
}
