package com.et.module.db;

import com.et.beans.LoginBean;

import io.realm.Realm;

/**
 * Transaction body for createLoginBean: inserts the bean, or replaces the stored object with the
 * same primary key.
 */
class RealmUtils$1 implements Realm.Transaction {
   final RealmUtils owner;
    final LoginBean bean;
    RealmUtils$1(RealmUtils utils, LoginBean loginBean) {
        owner = utils;
        bean = loginBean;
    }

    @Override
    public void execute(Realm realm) {
        realm.copyToRealmOrUpdate(bean);
    }
}
