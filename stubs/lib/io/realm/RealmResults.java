// Stand-in for Realm: the result list of a query (a plain list of the stored objects).
package io.realm;

import java.util.ArrayList;

public class RealmResults<E extends RealmObject> extends ArrayList<E> {
}
