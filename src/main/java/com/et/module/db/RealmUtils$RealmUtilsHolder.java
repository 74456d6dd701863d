package com.et.module.db;

/**
 * The holder class loads on the first getInstance call, so INSTANCE is built once and lazily.
 */
class RealmUtils$RealmUtilsHolder {

    private RealmUtils$RealmUtilsHolder() {
    }

    final static RealmUtils INSTANCE=new RealmUtils();
}
