// Stand-in for Realm: the handle of a transaction (the stand-in runs transactions at once).
package io.realm;

public class RealmAsyncTask {
    private boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
