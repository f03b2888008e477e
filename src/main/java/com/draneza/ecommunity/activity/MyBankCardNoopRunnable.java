/*
 * Runnable that stores a MyBankCardActivity.WebInterface; its run body is empty, so running it has
 * no effect.
 */
package com.draneza.ecommunity.activity;

class MyBankCardNoopRunnable implements Runnable {
    final MyBankCardActivity.WebInterface holder;

    MyBankCardNoopRunnable(MyBankCardActivity.WebInterface webInterface){
        holder = webInterface;
    }
    @Override
    public void run() {
    }
}
