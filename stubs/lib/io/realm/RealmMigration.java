// Stand-in for Realm: the migration hook (never called: the in-memory store has no old schema).
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
