// Stand-in for Realm: the schema-level view handed to a migration; the app uses no member of it.
package io.realm;

public class DynamicRealm {
}
