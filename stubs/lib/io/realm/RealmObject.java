// Stand-in for Realm: the base class of stored models; declares nothing.
package io.realm;

public abstract class RealmObject {
}
