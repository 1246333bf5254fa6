package com.selrovan.usersdk;

public abstract interface YYHAccountAccountFragment$OnAccountCallback
  {
    public abstract void onFinish();
    public abstract void onUpdate();
  }
