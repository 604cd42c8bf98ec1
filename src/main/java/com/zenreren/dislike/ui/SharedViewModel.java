/*
 * A ViewModel holding one mutable LiveData of Subscription that any holder of this ViewModel can
 * set and observe.
 */
package com.zenreren.dislike.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zenreren.dislike.db.models.Subscription;

public class SharedViewModel extends ViewModel {
    public final MutableLiveData<Subscription> subscriptionLiveData = new MutableLiveData<>();

}
