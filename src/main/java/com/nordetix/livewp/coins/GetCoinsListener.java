package com.nordetix.livewp.coins;

public interface GetCoinsListener {
    /**
     * coins earned; rcCoin tells where they came from.
     */
    void onCoinsGeted(int coins, int rcCoin);

    /**
     * The get-coins offer was taken.
     */
    void onDialogClicked();
}
