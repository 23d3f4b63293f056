package app.announcement.flow;

import app.db.dao.ChatGroupHideDao;

/**
 * Holds one ChatGroupHideDao set at construction; the field is final.
 */
public final class StoreHolder {
    public final ChatGroupHideDao store;

    public StoreHolder(ChatGroupHideDao store) {
        this.store = store;
    }
}
