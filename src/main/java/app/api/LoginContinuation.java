/*
 * Suspension state for the static ChatApi.submitLogin: it keeps no owner reference and offers
 * fields for an ApiResult, a String, an Integer and an int.
 */
package app.api;

import nd.Continuation;

import app.api.ChatApi;

import pd.ContinuationImpl;

// Suspension state of ChatApi.submitLogin.
public final class LoginContinuation extends ContinuationImpl {
   public ApiResult savedApiResult;
   public String savedString;
   public Integer savedInteger;
   public int savedInt;
   public Object result;
   public int label;

   public LoginContinuation(Continuation completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // sign bit marks a resumed call
      this.label |= Integer.MIN_VALUE;
      // submitLogin is static, so it is called on the class with two nulls and this continuation.
      return ChatApi.submitLogin(null, null, this);
   }
}
