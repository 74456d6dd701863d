/*
 * Realm migration whose migrate step leaves the schema unchanged for any versions.
 */
package com.et.module.db;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

public class EtRealmMigration  implements RealmMigration {
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
    }
}
