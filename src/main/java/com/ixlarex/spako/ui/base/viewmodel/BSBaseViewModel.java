/*
 * Base view model that stores the attached view between attachView and detachView, starts in VIEW
 * mode, and gives empty defaults for the lifecycle and click hooks so subclasses override only
 * what they need. Both attachView forms behave the same and ignore the container.
 */
package com.ixlarex.spako.ui.base.viewmodel;

import android.content.Intent;
import android.databinding.BaseObservable;
import android.os.Bundle;
import android.view.View;

import com.ixlarex.spako.ui.base.IBSMVHandlers;
import com.ixlarex.spako.ui.base.view.BSMvvmView;

public abstract class BSBaseViewModel<V extends BSMvvmView> extends BaseObservable implements IBSMvvmViewModel<V>, IBSMVHandlers
{
    /**
     *  Реально существующий View, параметризированного типа
     */
    V view = null;

    private ViewMode viewMode = ViewMode.VIEW;

    /**
     * Hook for subclasses, called from attachView only when a saved bundle is passed; it reads the
     * entries that an override of saveInstanceState writes.
     */
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void attachView(V view, Bundle savedInstanceState) {
        this.view = view;
        if (savedInstanceState != null) {
            restoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void attachView(V view, Bundle savedInstanceState, View container) {
        this.view = view;
        if (savedInstanceState != null) {
            restoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void detachView() {
        // After this, getView returns null, so code that runs later must not use the view.
        view = null;
    }

    @Override
    public void saveInstanceState(Bundle outState) {

    }

    @Override
    public void isReady() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


    /**
     * Обработчик событий на кнопки
     */
    @Override
    public void onClickStart(View v) {}


    /**
     * Обработчик событий на кнопки
     */
    @Override
    public void onBtnClick(View v) {}


    // -------------------------------------------------------------------------------------------
    // получение вида

    protected V getView() {
        // Null before attachView and after detachView.
        return view;
    }

    public ViewMode getViewMode() {
        return viewMode;
    }

    public void setViewMode(ViewMode viewMode) {
        this.viewMode = viewMode;
    }

}
