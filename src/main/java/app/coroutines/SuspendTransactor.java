/*
 * Extends SuspendQueryHost with a transaction runner and a readiness check.
 */
package app.coroutines;

public interface SuspendTransactor extends SuspendQueryHost {
    Object runInTransaction(TransactionBlock transactionBlock, yd.n_2 function2, pd.j_2 continuation);

    Boolean isReady(nd.c_2 continuation);
}
