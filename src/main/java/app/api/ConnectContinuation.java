package app.api;

import pd.ContinuationImpl;

// Suspension state of ChatSocketManager.connect.
public final class ConnectContinuation extends ContinuationImpl {
   public String savedText;
   public Object result;
   public int label;
   public final ChatSocketManager socketManager;

   public ConnectContinuation(ChatSocketManager socketManager, ContinuationImpl completion) {
      super(completion);
      this.socketManager = socketManager;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // sign bit marks a resumed call
      this.label |= Integer.MIN_VALUE;
      // connect takes a token holder and a user flow before the continuation; connect stores them,
      // so the current ones are passed, as its default arguments are. savedText keeps a local
      // across the suspension.
      return this.socketManager.connect(this.socketManager.getTokenProvider(), this.socketManager.getUserIdFlow(), this);
   }
}
