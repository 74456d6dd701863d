/*
 * Keeps one shared helper that opens a Realm file per logged-in user, reads that user's LoginBean
 * from it and stores or updates LoginBean objects. Every access goes through getEtRealm, which
 * rebuilds the file name from the saved user_name, so calls made after a user switch reach the new
 * user's file.
 */
package com.et.module.db;

import com.et.beans.LoginBean;
import com.et.common.util.SPTool;
import com.et.common.util.UIUtils;

import io.realm.Realm;
import io.realm.RealmAsyncTask;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

public class RealmUtils {

    /*****  RealmConfig.schemaVersion  //数据库版本号
     *  SPTool.getString("user_name", "NULL")  //当前登录用户
     **/

    private static final String DB_PREFIX = "et_";

    private static final String DB_SUFFIX = "_et.realm";

    private Realm realm;
    private String realmName;
    private EtRealmMigration realmMigration=null;


    public static RealmUtils getInstance() {
        return RealmUtilsHolder.INSTANCE;
    }


    /**
     * Opens the Realm on first use and caches it. When user_name changes, the cached Realm is closed
     * and the current user's file is opened.
     */
    private Realm getEtRealm() {
        // For user_name "u1" this gives "et_u1_et.realm"; with no saved user the name is
        // "et_NULL_et.realm".
        String name = DB_PREFIX + SPTool.getString("user_name", "NULL") + DB_SUFFIX;
        if (realm != null && !name.equals(realmName)) {
            realm.close();
            realm = null;
        }
        if (realm == null) {
            // One migration object is created and reused each time the Realm is reopened.
            if(realmMigration==null) realmMigration=new EtRealmMigration();
            realm = Realm.getInstance(new RealmConfiguration.Builder(UIUtils.getContext()).name(name)
                    .schemaVersion(0)
                    .migration(realmMigration)
                    .build());
            realmName = name;
        }
        return realm;
    }
    public LoginBean QueryUser(){
        // Filters on the same saved user_name that chose the file and returns the first match, or
        // null when nothing matches.
        RealmResults<LoginBean> loginBean= getEtRealm().where(LoginBean.class).equalTo("vcLoginName",SPTool.getString("user_name", "NULL")).findAll();
        if (loginBean!=null&&loginBean.size()>0){
            return loginBean.get(0);
        }
        return null;
    }

    public RealmAsyncTask createLoginBean(LoginBean bean) {
      // copyToRealmOrUpdate inserts the bean or overwrites the stored object with the same primary
      // key.
      return   getEtRealm().executeTransaction(new StoreLoginBeanTransaction(this, bean),null);
    }


    static class StoreLoginBeanTransaction implements Realm.Transaction {
       final RealmUtils owner;
        final LoginBean bean;
        StoreLoginBeanTransaction(RealmUtils utils, LoginBean loginBean) {
            owner = utils;
            bean = loginBean;
        }

        @Override
        public void execute(Realm realm) {
            realm.copyToRealmOrUpdate(bean);
        }
    }

    /**
     * INSTANCE is built when this holder class is first loaded by getInstance, and class
     * initialization gives a single object.
     */
    static class RealmUtilsHolder {

        private RealmUtilsHolder() {
        }

        final static RealmUtils INSTANCE=new RealmUtils();
    }
}
