package app.announcement.flow;

import app.message.dao.MessageStore;

/**
 * Holds one MessageStore set at construction; the field is final.
 */
public final class StoreHolder {
    public final MessageStore store;

    public StoreHolder(MessageStore store) {
        this.store = store;
    }
}
