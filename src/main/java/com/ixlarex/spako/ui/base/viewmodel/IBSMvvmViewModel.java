/*
 * Contract every view model meets so that a view can drive it the same way: attach and detach,
 * save state, relay lifecycle calls and activity results, and observe its properties.
 */
package com.ixlarex.spako.ui.base.viewmodel;

import android.content.Intent;
import android.databinding.Observable;
import android.os.Bundle;
import android.view.View;

import com.ixlarex.spako.ui.base.view.BSMvvmView;

/**
 * Все модели представлений должны реализовывать данный интерфейс.
 * Это позволит единообразно взаимодействовать с ними из представления
 */
public interface IBSMvvmViewModel<V extends BSMvvmView> extends Observable {

    void attachView(V v, Bundle savedInstanceState);

    /**
     * Variant that also receives the root view of the inflated layout.
     */
    void attachView(V v, Bundle savedInstanceState, View container);

    void detachView();

    void isReady();

    void saveInstanceState(Bundle outState);

    void onPause();

    void onResume();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
